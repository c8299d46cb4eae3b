package com.solrino.goodcar.fragment;

import android.os.Bundle;

import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.huanxin.ConversationListFragment;

/**
 * @ClassName: com.solrino.goodcar.fragment.IMFragment
 * @Description: 与用户的IM聊天主页面
 */
public class IMFragment extends BaseFragment {
	public static final String CHOSE_HUAN_IM = "chose_huan_im";

	@Override
	public int getResId() {
		return R.layout.fragment_im;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("用户聊天");
		initView();
	}

	private void initView() {
		if (getChildFragmentManager().findFragmentById(R.id.imFragment) != null) {
			return;
		}
		ConversationListFragment imFragment = new ConversationListFragment();
		// commitAllowingStateLoss lets the add go through even after the state is saved. A new
		// list fragment is added only when the container holds none yet.
		getChildFragmentManager().beginTransaction().add(R.id.imFragment, imFragment).show(imFragment).commitAllowingStateLoss();
	}

}
