/*
 * Shows a paged list of entries that can be sorted or filtered through three drop-down popups,
 * with pull-to-refresh and load-more. bindView loads two option lists through getAsk and the first
 * page through getData, which records its arguments in filters so onRefresh and
 * onLoadMoreRequested repeat the last query. Each popup is built anew when opened, anchored under
 * mLL_area, and sends its clicks to this fragment's onClick. Applying one popup's choice sends
 * only that filter, with the other two arguments empty, and restarts at page 1.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PopupBean;
import com.rennonix.talent.bean.RencaiBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.AskAdapter;
import com.rennonix.talent.ui.adapter.JobAdapter;
import com.rennonix.talent.ui.adapter.RencaiAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才
 */
public class ExpertFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLL_area)
    LinearLayout mLL_area;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;

    private RencaiAdapter mAdapter;
    /**
     * tv_recommend and tv_new belong to the latest sort popup and are set in its initPopupView.
     */
    private CustomPopupWindow popupWindow;
    private TextView tv_recommend;
    private TextView tv_new;
    private int page = 1;
    /**
     * Either 1 or 2, the sort picked in the first popup. It is sent as the string "1" or "2" and
     * used to color the two choices when that popup opens.
     */
    private int recommend = 1;

    /**
     * mLL_time_period opens the hangye popup and mLL_salary the pingjia popup. All three open
     * beneath mLL_area.
     */
    @OnClick({R.id.mLL_area, R.id.mLL_time_period, R.id.mLL_salary})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mLL_area:
                showPopupWindow(mLL_area);
                break;
            case R.id.mLL_time_period:
                showJobWindow(mLL_area);
                break;
            case R.id.mLL_salary:
                showPingJiaWindow(mLL_area);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset2:
                // Reset selects only the first option. With three options the flags become true,
                // false, false. Nothing is requested until tv_sure2.
                if (pingjiaList != null && pingjiaList.size() != 0) {
                    for (int i = 0; i < pingjiaList.size(); i++) {
                        pingjiaList.get(i).setSelected((i == 0));
                    }
                    askAdapter.setNewData(pingjiaList);
                }
                break;
            case R.id.tv_sure2:
                // The last selected option's name wins: with options 2 and 4 selected, pingjiaText
                // is option 4's name. With none selected, pingjiaText keeps its earlier value,
                // which is null before any choice.
                List<PopupBean> askList = askAdapter.getData();
                // An empty list sends nothing and leaves the popup open.
                if (askList.size() != 0) {
                    for (int i = 0; i < askList.size(); i++) {
                        if (askList.get(i).isSelected()) {
                            pingjiaText = askList.get(i).getDname();
                        }
                    }
                    page = 1;
                    getData("", "", pingjiaText);
                    pingjiaWindow.dismiss();
                }
                break;
            case R.id.mFl_content:
                // the background of every popup closes whichever one is open
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (jobWindow != null) {
                    jobWindow.dismiss();
                }
                if (pingjiaWindow != null) {
                    pingjiaWindow.dismiss();
                }
                break;
            case R.id.tv_reset:
                if (hangyeList != null && hangyeList.size() != 0) {
                    for (int i = 0; i < hangyeList.size(); i++) {
                        hangyeList.get(i).setSelected((i == 0));
                    }
                    jobAdapter.setNewData(hangyeList);
                }
                break;
            case R.id.tv_sure:
                if (jobAdapter.getData().size() != 0) {
                    // Selected names are joined with commas and the trailing comma is cut, so "A"
                    // and "C" give "A,C," and then "A,C". With nothing selected the text stays
                    // empty and the industry argument goes out blank.
                    hangyeText = "";
                    List<PopupBean> list = jobAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            hangyeText += list.get(i).getDname() + ",";
                        }
                    }
                    if (!CommonUtil.isNull(hangyeText)) {
                        hangyeText = hangyeText.substring(0, hangyeText.length() - 1);
                    }
                    page = 1;
                    getData("", hangyeText, "");
                    jobWindow.dismiss();
                }
                break;
            case R.id.tv_recommend:
                // These cases use tv_recommend, tv_new and popupWindow from showPopupWindow, the
                // only place these two views get this click listener.
                recommend = 1;
                page = 1;
                getData(recommend + "", "", "");
                tv_recommend.setTextColor(getResources().getColor(R.color.main_color));
                tv_new.setTextColor(getResources().getColor(R.color.black_32));
                tv_area.setText("推荐");
                popupWindow.dismiss();
                break;
            case R.id.tv_new:
                recommend = 2;
                page = 1;
                getData(recommend + "", "", "");
                tv_recommend.setTextColor(getResources().getColor(R.color.black_32));
                tv_new.setTextColor(getResources().getColor(R.color.main_color));
                tv_area.setText("最新");
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_expert;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RencaiAdapter(R.layout.item_rencai, null, 1);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSwipe.setOnRefreshListener(this);

        // The first page loads with no filters. Until each option list arrives, its popup does not
        // open.
        getAsk(11);
        getAsk(15);
        getData("", "", "");
    }

    /** The filters of the last query, which refresh and load-more ask for again. */
    private String[] filters;

    private void getData(String recommend, String industry, String star_rank) {
        // Recorded before the request, so a failed load-more is retried with the same filters.
        // bindView calls this at once, so filters is set by the time a refresh or load-more can
        // run.
        filters = new String[]{recommend, industry, star_rank};
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().expertList(page, recommend, industry, star_rank), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                mSwipe.setRefreshing(false);
                CommonUtil.setFooter(mContext, page, httpResult.parseList(RencaiBean.class), mAdapter, "暂无数据");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The spinner stops, and a load-more page that did not come is asked for again at
                // the next list end.
                mSwipe.setRefreshing(false);
                page = CommonUtil.pageFailed(page, mAdapter);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        // Refresh keeps the chosen sort or filter, which the header and popups still show.
        page = 1;
        getData(filters[0], filters[1], filters[2]);
    }

    @Override
    public void onLoadMoreRequested() {
        // After a filter choice and one load-more, page is 2 and the chosen filter is asked for
        // again.
        page++;
        getData(filters[0], filters[1], filters[2]);
    }

    /**
     * Shows the sort popup, with the choice matching recommend drawn in main_color and the other
     * in black_32. The background and both choices call back into onClick.
     */
    private void showPopupWindow(View view) {
        popupWindow = CustomPopupWindow.builder().contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_screen))
                .isWrap(false)
                .isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        FrameLayout mFl_content = contentView.findViewById(R.id.mFl_content);
                        tv_recommend = contentView.findViewById(R.id.tv_recommend);
                        tv_new = contentView.findViewById(R.id.tv_new);

                        tv_recommend.setTextColor(getResources().getColor(recommend == 1 ? R.color.main_color : R.color.black_32));
                        tv_new.setTextColor(getResources().getColor(recommend == 2 ? R.color.main_color : R.color.black_32));

                        mFl_content.setOnClickListener(ExpertFragment.this);
                        tv_new.setOnClickListener(ExpertFragment.this);
                        tv_recommend.setOnClickListener(ExpertFragment.this);
                    }
                }).build();
        popupWindow.showAsDropDown(view);
    }

    private CustomPopupWindow jobWindow;
    private List<PopupBean> hangyeList = new ArrayList<>();
    private JobAdapter jobAdapter;

    /**
     * Nothing opens until the type 11 list has loaded. The popup and its JobAdapter are rebuilt on
     * each opening and filled from hangyeList, so reset and sure act on the newest adapter.
     */
    private void showJobWindow(View view) {
        if (hangyeList == null || hangyeList.size() == 0) {
            return;
        }
        jobWindow = CustomPopupWindow.builder().contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_job))
                .isWrap(false)
                .isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        contentView.findViewById(R.id.mFl_content).setOnClickListener(ExpertFragment.this);
                        contentView.findViewById(R.id.tv_reset).setOnClickListener(ExpertFragment.this);
                        contentView.findViewById(R.id.tv_sure).setOnClickListener(ExpertFragment.this);

                        RecyclerView jobRecyclerView = contentView.findViewById(R.id.mRecyclerView);
                        jobRecyclerView.setLayoutManager(new FlowLayoutManager());
                        jobRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(5)));
                        jobAdapter = new JobAdapter(R.layout.item_job, null);
                        jobRecyclerView.setAdapter(jobAdapter);

                        jobAdapter.setNewData(hangyeList);
                    }
                }).build();
        jobWindow.showAsDropDown(view);
    }

    private List<PopupBean> pingjiaList = new ArrayList<>();
    private CustomPopupWindow pingjiaWindow;
    private AskAdapter askAdapter;
    private String hangyeText = "";
    private String pingjiaText;

    /**
     * Works like showJobWindow but for pingjiaList, loaded with type 15. tv_reset2 and tv_sure2
     * act on its AskAdapter.
     */
    private void showPingJiaWindow(View view) {
        if (pingjiaList == null || pingjiaList.size() == 0) {
            return;
        }
        pingjiaWindow = CustomPopupWindow.builder().contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_pingjia))
                .isWrap(false)
                .isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        contentView.findViewById(R.id.mFl_content).setOnClickListener(ExpertFragment.this);
                        contentView.findViewById(R.id.tv_reset2).setOnClickListener(ExpertFragment.this);
                        contentView.findViewById(R.id.tv_sure2).setOnClickListener(ExpertFragment.this);

                        RecyclerView jobRecyclerView = contentView.findViewById(R.id.mRecyclerView);
                        jobRecyclerView.setLayoutManager(new FlowLayoutManager());
                        jobRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(5)));
                        askAdapter = new AskAdapter(R.layout.item_job, null);
                        jobRecyclerView.setAdapter(askAdapter);

                        askAdapter.setNewData(pingjiaList);
                    }
                }).build();
        pingjiaWindow.showAsDropDown(view);
    }

    /**
     * Loads one option list and marks only its first entry selected, so for entries A, B and C
     * only A is selected. Type 11 replaces hangyeList and type 15 replaces pingjiaList, and any
     * other type is parsed and dropped. The two calls from bindView may finish in either order,
     * since each writes its own list.
     */
    private void getAsk(int type) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(type), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                List<PopupBean> askList = httpResult.parseList(PopupBean.class);
                for (int i = 0; i < askList.size(); i++) {
                    askList.get(i).setSelected(i == 0);
                }
                switch (type) {
                    case 11: {
                        hangyeList = askList;
                    }
                    break;
                    case 15: {
                        pingjiaList = askList;
                    }
                    break;
                }
            }
        });
    }

}
