/*
 * Builds the home screen: a list whose header holds an image banner, a four-column tab grid, a
 * single image link and a scrolling news marquee. bindView asks the presenter for data for
 * DataInfo.UID, builds the header and picks one of two list adapters from DataInfo.IDENTITY.
 * onSuccess parses the reply into homeIndexBean and fills the header and the chosen adapter. The
 * header views, the adapters and homeIndexBean are fields shared by onSuccess, the lifecycle
 * callbacks and the click handlers.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HomeIndexBean;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.presenter.HomeIndexPresenter;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.adapter.HomeAdapter;
import com.rennonix.talent.ui.adapter.HomeRencaiAdapter;
import com.rennonix.talent.ui.adapter.TabAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.widget.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseView so the presenter can report back through onSuccess and onError, and
 * OnClickListener for the two header targets wired in initHeader.
 */
public class HomeFragment extends BaseFragment<HomeIndexPresenter> implements BaseView, View.OnClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Only one of these two adapters is created per instance, chosen by DataInfo.IDENTITY, and the
     * other stays null, so any code that touches them must repeat the same IDENTITY check.
     */
    private HomeAdapter homeAdapter;
    private HomeRencaiAdapter rencaiAdapter;

    /**
     * Stays null until onSuccess runs; the marquee click handler reads it.
     */
    private HomeIndexBean homeIndexBean;
    private View headerView;
    private BGABanner mBanner;
    private RecyclerView tabRecyclerView;
    private TabAdapter tabAdapter;
    private ImageView iv_guoji;
    private TextView tv_tip;
    private MarqueeView marqueeView;
    /**
     * Marquee lines, cleared and rebuilt on every successful load so a reload does not append
     * duplicates.
     */
    List<String> newsInfo = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_home;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // onSuccess writes into the adapters and header created below, so it must not run before
        // this method has finished.
        mPresenter.getData(DataInfo.UID);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // IDENTITY 2 selects the talent adapter with the item_rencai layout; any other value
        // selects the work adapter. Both branches call initHeader first because headerView is null
        // until it is inflated there.
        if (DataInfo.IDENTITY == 2) {
            rencaiAdapter = new HomeRencaiAdapter(R.layout.item_rencai, null);
            mRecyclerView.setAdapter(rencaiAdapter);
            initHeader();
            rencaiAdapter.addHeaderView(headerView);
        } else {
            homeAdapter = new HomeAdapter(R.layout.item_work_info, null);
            mRecyclerView.setAdapter(homeAdapter);
            initHeader();
            homeAdapter.addHeaderView(headerView);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected HomeIndexPresenter initPresenter() {
        return new HomeIndexPresenter(this);
    }

    /**
     * Inflates the header with no parent so it can be handed to the adapter as a header view, then
     * caches its child views and wires their listeners. The banner and tab grid get adapters here
     * but no data until onSuccess.
     */
    private void initHeader() {
        headerView = View.inflate(mContext, R.layout.layout_head_home, null);
        mBanner = headerView.findViewById(R.id.mBanner);
        tabRecyclerView = headerView.findViewById(R.id.mRecyclerView);
        marqueeView = headerView.findViewById(R.id.marqueeView);
        iv_guoji = headerView.findViewById(R.id.iv_guoji);
        tv_tip = headerView.findViewById(R.id.tv_tip);

        headerView.findViewById(R.id.tv_more).setOnClickListener(this);
        iv_guoji.setOnClickListener(this);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The marquee position indexes the news list directly; this lines up because
                // onSuccess builds newsInfo with one line per news item, in the same order.
                List<HomeIndexBean.NewsBean> newsBeanList = homeIndexBean.getNews();
                if (newsBeanList.size() != 0) {
                    startActivity(new Intent(mContext, SecondAtivity.class)
                            .putExtra("type", 5)
                            .putExtra("title", newsBeanList.get(position).getTitle())
                            .putExtra("url", newsBeanList.get(position).getUrl()));
                }
            }
        });


        mBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeIndexBean.ImgBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable HomeIndexBean.ImgBean model, int position) {
                // CENTER_CROP makes each banner image fill its slot, cropping whatever overflows.
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(mContext, model.getLogo(), itemView);
            }
        });

        mBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeIndexBean.ImgBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable HomeIndexBean.ImgBean model, int position) {
                // Banners whose url CommonUtil.isNull rejects do nothing when tapped.
                if (!CommonUtil.isNull(model.getUrl())) {
                    // Uses the same type 5 screen as the news items, plus base_type "7", the
                    // banner id converted to a string, and zoom "1".
                    startActivity(new Intent(mContext, SecondAtivity.class)
                            .putExtra("type", 5)
                            .putExtra("title", "")
                            .putExtra("base_type", "7")
                            .putExtra("base_id", "" + model.getId())
                            .putExtra("url", model.getUrl())
                            .putExtra("zoom", "1"));
                }
            }
        });

        // Four columns, so a nav list of 8 entries fills two rows.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        tabAdapter = new TabAdapter(R.layout.item_tab, null);
        tabRecyclerView.setAdapter(tabAdapter);


    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        homeIndexBean = httpResult.parseObject(HomeIndexBean.class);
        // The banner takes the img list as its models; the second argument is passed as null.
        mBanner.setData(homeIndexBean.getImg(), null);
        tabAdapter.setNewData(homeIndexBean.getNav());

        // Repeats the IDENTITY check from bindView so setNewData goes to the adapter that actually
        // exists. Both adapters receive the same jobs list; only the tip text differs.
        if (DataInfo.IDENTITY == 2) {
            rencaiAdapter.setNewData(homeIndexBean.getJobs());
            tv_tip.setText("您可能喜欢的人才");
        } else {
            homeAdapter.setNewData(homeIndexBean.getJobs());
            tv_tip.setText("您可能喜欢的工作");
        }
        // Only the first nav2 entry is used, as the logo of the iv_guoji link.
        ImageLoader.load(mContext, homeIndexBean.getNav2().get(0).getLogo(), iv_guoji);

        newsInfo.clear();
        for (int i = 0; i < homeIndexBean.getNews().size(); i++) {
            // Each line is the news type in small red markup followed by a space and the title,
            // e.g. type "A" and title "B" give "<font color='#FF0000'><small>A</small></font> B".
            newsInfo.add("<font color='#FF0000'><small>" + homeIndexBean.getNews().get(i).getType() + "</small></font> " + homeIndexBean.getNews().get(i).getTitle());
        }
        // Restarts the marquee on the new list, sliding lines in from the bottom and out at the
        // top.
        marqueeView.startWithList(newsInfo, R.anim.anim_bottom_in, R.anim.anim_top_out);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping is paused in onStop and resumed here, so the marquee animates only while the
        // fragment is started.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void onClick(View view) {
        // The two ids handled here are the ones registered in initHeader: tv_more opens screen
        // type 7 and iv_guoji opens screen type 10, each with a fixed title.
        switch (view.getId()) {
            case R.id.tv_more:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                        .putExtra("type", 7)
                        .putExtra("title", "综合资讯"));
                break;
            case R.id.iv_guoji:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                        .putExtra("type", 10)
                        .putExtra("title", "国际人才专区"));
                break;
        }
    }
}
