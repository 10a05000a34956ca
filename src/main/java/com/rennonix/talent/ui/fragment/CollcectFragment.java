/*
 * Shows three child pages (CompanyFragment, WorkInfoFragment, NewsFragment) in a ViewPager, with a
 * MagicIndicator tab strip above it. bindView builds the pages and the pager adapter first, then
 * the indicator. ViewPagerHelper.bind links the two, so swipes move the indicator and a tap on a
 * title changes the page. The selected page index is recorded in curentIndex. There is no
 * presenter, and initData does nothing.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.rennonix.talent.R;
import com.rennonix.talent.mvp.presenter.NewsFragment;
import com.rennonix.talent.mvp.presenter.WorkInfoFragment;
import com.rennonix.talent.ui.adapter.TabPagerAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.widget.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CollcectFragment extends BaseFragment {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;


    private CommonNavigator commonNavigator;
    private LinePagerIndicator indicator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private SimplePagerTitleView simplePagerTitleView;
    /**
     * Tab titles, in the same order the pages are added in setmViewPager; their count sets the
     * indicator's title count and the pager's offscreen limit.
     */
    private String[] mTabs = new String[]{"企业风采", "工作信息", "新闻"};
    private TabPagerAdapter mAdapter;
    /**
     * Index i holds the page shown under mTabs[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();


    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this fragment works without a presenter.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_collcect;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        setmViewPager();
    }

    private void setmViewPager() {
        fragments.add(new CompanyFragment());
        fragments.add(new WorkInfoFragment());
        fragments.add(new NewsFragment());

        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle rather than the activity's.
        mAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(mTabs));
        mViewPager.setAdapter(mAdapter);
        // With the limit equal to the tab count (3), all pages stay alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mTabs.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The only state taken from page changes; the scroll callbacks are left empty.
                curentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        // The pivot 0.65 sets where the selected title sits in the strip; adjust mode makes the
        // three titles share the full width instead of scrolling.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is made on each call; the field keeps only the last one
                // created.
                simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(mTabs[index]);
                simplePagerTitleView.setNormalColor(_mActivity.getResources().getColor(R.color.tab__normal_color));
                simplePagerTitleView.setSelectedColor(_mActivity.getResources().getColor(R.color.main_color));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false switches to the tapped page without the smooth-scroll
                        // animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of the title's
                // width; dip2px turns dp into pixels, e.g. 20dp at density 2.0 gives 40px.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(ContextCompat.getColor(_mActivity, R.color.main_color));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets pager scroll and selection events drive the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void initData() {

    }

    /**
     * Starts at 0, the first tab, and changes only in onPageSelected.
     */
    public int curentIndex = 0;
}
