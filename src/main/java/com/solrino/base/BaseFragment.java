/*
 * Base fragment that mirrors BaseActivity. The final onCreateView inflates getResId(), registers
 * the fragment at the front of the shared fragment list, runs the injectViews hook, wires the
 * optional title, back and right buttons, then calls afterInjectViews and forwards any pending
 * host payload to onActivityNotify. Navigation and activity launches go through the attached
 * activity with the same slide transitions, and resume and pause report the page to the analytics
 * agent.
 */
package com.solrino.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 支持Fragment使用Activity的viewHolder<br>
 * fragment提供了对rootView的findViewById的方法，不用去每次inflate view <br>
 *
 */
public abstract class BaseFragment extends Fragment implements
        View.OnClickListener,ForwardAct{

    private View rootView;

    /**
     * Set in onAttach; finish, onBackPressed and the transition calls depend on it.
     */
    protected Activity mActivity;

    protected TextView tvTitle;
    protected Button btBack;
    protected Button btNext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(getResId(), container, false);
        // 加入自己列表，用于依次关闭
        ActivityManager.getInstance().getFragmentList().add(0, this);
        injectViews();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Views with these ids must be Buttons here, or the cast fails.
        btBack = (Button) findViewById(R.id.btn_back);
        btNext = (Button) findViewById(R.id.btn_right);
        if (btBack != null) {
            btBack.setOnClickListener(this);
        }
        if (btNext != null) {
            btNext.setOnClickListener(this);
        }

        Log.i("Activitys", "Fragment ----- " + getClass().getSimpleName());
        afterInjectViews(savedInstanceState);
        // The host must be a BaseActivity; its object field lets a payload set before this view
        // existed reach the fragment once its views are ready.
        if (((BaseActivity) getActivity()).object != null) {
            onActivityNotify(((BaseActivity) getActivity()).object);
        }
        return rootView;
    }

    /**
     * Only valid after onCreateView has set rootView.
     */
    public final View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    public void onActivityNotify(Object msg) {
    }

    public void injectViews() {
    }

    public abstract int getResId();

    public abstract void afterInjectViews(Bundle savedInstanceState);

    /**
     * Finishes the whole host activity, not just this fragment, and unregisters the fragment from
     * the shared list.
     */
    public void finish() {
        mActivity.finish();
        ActivityManager.getInstance().getFragmentList().remove(this);
    }

    public void onBackPressed() {
        mActivity.onBackPressed();
        mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag());
    }

    protected final String tag() {
        return getClass().getSimpleName();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
