/*
 * Base for pages that have a row of tab buttons over a paging container of child fragments. Call
 * init with the fragments, titles and starting index before the views are injected.
 * afterInjectViews then builds one equal-width RadioButton per title and binds the fragments
 * through a FragmentPagerAdapter. Swiping is turned off, so tab taps drive page changes:
 * onCheckedChanged moves the pager, and onPageSelected checks the matching tab and calls the
 * setTitle hook. setCount adds counts after the tab titles, and mark holds an arbitrary object for
 * callers.
 */
package com.solrino.goodcar.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.ViewUtils;
import com.solrino.view.LazyViewPager;
import com.solrino.view.RadioGroupUnderLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 自带TAB页面的fragment，主要用于共同的TAB标题逻辑
 */
public class TabBaseFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    @EViewById
    protected LazyViewPager vpTab;
    @EViewById
    protected RadioGroupUnderLine rgTab;
    @EViewById
    private View divider;
    protected List<String> mTitles;
    protected List<Fragment> mFragments;
    /**
     * Index of the tab to select; it is stored even before the views exist and applied in
     * afterInjectViews.
     */
    protected int mChecked;
    protected Object mark;
    /**
     * Must run before afterInjectViews, which reads mTitles and mFragments without a null check.
     */
    public void init(List<Fragment> fragments, List<String> titles, int checked) {
        this.mTitles = titles;
        this.mFragments = fragments;
        this.mChecked = checked;
    }

    protected void setChecked(int selectItem) {
        this.mChecked = selectItem;
        // Before the views are injected, only mChecked changes, and afterInjectViews applies it
        // later.
        if (rgTab != null) {
            rgTab.clearCheck();
            ViewUtils.setRadioGroupCheck(rgTab, mChecked);
        }
    }
    protected void setChecked(int selectItem, List<Fragment> fragments) {
        this.mChecked = selectItem;
        // Replaces the contents of the existing mFragments list in place, so mFragments must
        // already be set by init. A null fragments list keeps the current pages.
        if (fragments != null){
            this.mFragments.clear();
            this.mFragments.addAll(fragments);
        }
        if (rgTab != null) {
            rgTab.clearCheck();
            ViewUtils.setRadioGroupCheck(rgTab, mChecked);
        }
    }

    private List<RadioButton> mRadios;

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        mRadios = new ArrayList<>();
        int dividerW = DisplayUtils.dip2px(mActivity, 1);
        ColorStateList color = getResources().getColorStateList(R.color.gray_8c8c8c_ff5a37_selector);
        RadioGroup.LayoutParams dividerParams = new RadioGroup.LayoutParams(dividerW, RadioGroup.LayoutParams.MATCH_PARENT);
        dividerParams.topMargin = dividerParams.bottomMargin = dividerW * 10;
        // Width 0 with weight 1 gives every tab an equal share of the row, whatever its text
        // length.
        RadioGroup.LayoutParams wrapContent = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
        wrapContent.weight = 1;
        for (int i = 0; i < mTitles.size(); i++) {
            RadioButton radio = new RadioButton(mActivity);
            radio.setText(mTitles.get(i));
            radio.setTextSize(16);
            radio.setGravity(Gravity.CENTER);
            radio.setButtonDrawable(R.drawable.translate_0000_small);
            radio.setCompoundDrawables(null, null, null, null);
            radio.setTextColor(color);
            radio.setLayoutParams(wrapContent);
            rgTab.addView(radio);
            mRadios.add(radio);
        }
        // A single tab needs no tab row, so the row and its divider are hidden.
        if (mTitles.size() == 1) {
            rgTab.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Swiping between pages is disabled, so only tab selection changes the page.
        vpTab.setCanScroll(false);
        vpTab.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), mFragments, true));
        rgTab.setOnCheckedChangeListener(this);
        vpTab.addOnPageChangeListener(this);
        // Runs after both listeners are attached, so the first check also moves the pager to
        // mChecked.
        ViewUtils.setRadioGroupCheck(rgTab, mChecked);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_viewpager_tab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int p = ViewUtils.getRadioGroupCheck(group);
        // The index check stops the tab-to-page-to-tab round trip when onPageSelected re-checks
        // the same tab.
        if (p != vpTab.getCurrentItem()) {
            vpTab.setCurrentItem(p, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the scroll offset to the tab group, which moves its underline with the page.
        rgTab.onScroll(position, vpTab.getWidth(), positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        RadioButton checkRadio = ViewUtils.setRadioGroupCheck(rgTab, position);
        // Passes null text when no radio matches the position.
        setTitle(position, checkRadio != null ? checkRadio.getText().toString() : null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Empty hook called on every page change; subclasses can override it to react to the selected
     * title.
     */
    public void setTitle(int position, String text) {

    }

    public Object getMark() {
        return mark;
    }

    public void setMark(Object mark) {
        this.mark = mark;
    }

    /**
     * Each count updates the tab at start+i, so start+allCount.length must not exceed the number
     * of tabs. An empty count shows the bare title, and a count above 999 shows "(999+)". For
     * example, setCount(1, "5", "1200") sets tab 1 to its title plus "(5)" and tab 2 to its title
     * plus "(999+)".
     */
    public void setCount(int start, String... allCount) {
        if (allCount != null && allCount.length != 0) {
            for (int i = 0; i < allCount.length; i++) {
                int count = FormatUtils.parseInt(allCount[i]);
                String countString = TextUtils.isEmpty(allCount[i]) ? "" : (count > 999 ? "(999+)" : ("(" + allCount[i] + ")"));
                mRadios.get(start + i).setText(mTitles.get(start + i) + countString);
            }
        }
    }

}
