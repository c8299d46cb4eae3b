/*
 * Hosts one car-list fragment for followed cars under a common title bar whose left button closes
 * the activity. onCreate inflates the layout and then runs initView, initListener and initData in
 * that order, because the listener step needs the title view that initView looks up.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.fragment.UiAttentionCarListFragment;

public class UiAttentionFragment extends FragmentActivity {

	private MyCommonTitle mMyTitleLayout;
	private Fragment mAttentionCarListFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_attention_fragment);
		initView();
		initListener();
		initData();
	}

	protected void initView() {
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.ui_mytitle);
		mMyTitleLayout.setTitle("关注的车");
	}

	protected void initListener() {
		mMyTitleLayout.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {

			@Override
			public void rightViewClickCallBack() {

			}

			@Override
			public void leftViewClickCallBack() {
				finish();
			}
		});
	}

	protected void initData() {
		mAttentionCarListFragment = new UiAttentionCarListFragment();
		replaceFragment(R.id.container, mAttentionCarListFragment);
	}

	public void replaceFragment(int id, Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(id, fragment);
		// commitAllowingStateLoss lets the replace go through even after the activity state was
		// saved, at the cost that the change may be lost if that state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
