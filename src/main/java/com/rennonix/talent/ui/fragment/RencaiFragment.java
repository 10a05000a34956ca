/*
 * Shows a paged list fetched by rencaiList(page, map), with swipe-to-refresh and load-more. Four
 * filter controls sit along the top: a recommended/newest popup, an area bottom sheet, an industry
 * popup and a salary-and-welfare popup. Options for the three popups are fetched once in bindView
 * through getAsk and kept in PopupBean lists, whose selected flags survive from one opening to the
 * next. Every filter change clears the shared map, sets page back to 1 and calls getData, so only
 * the latest filter group is sent. Load-more reuses the map and only advances page.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.rennonix.talent.ui.adapter.FuliAdapter;
import com.rennonix.talent.ui.adapter.JobAdapter;
import com.rennonix.talent.ui.adapter.RencaiAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener three ways: onRefresh for the swipe gesture, onClick for every button
 * inside the popups, and onLoadMoreRequested for the adapter's end-of-list callback.
 */
public class RencaiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    private RencaiAdapter mAdapter;
    @BindView(R.id.mLL_area)
    LinearLayout mLL_area;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    /**
     * 1-based page of the next request; reset to 1 by every filter change and by refresh, and
     * incremented only by load-more.
     */
    private int page = 1;
    /**
     * Each window is rebuilt every time it opens; these references let onClick dismiss whichever
     * one is currently shown.
     */
    private CustomPopupWindow popupWindow, askWindow, jobWindow;
    /**
     * 1 while the tv_recommend option is chosen and 2 for tv_new; showPopupWindow reads it to
     * colour the two options.
     */
    private int recommend = 1;
    /**
     * Salary and welfare values last sent. askText is only overwritten when a salary item is
     * selected, while fuliText is rebuilt from empty on every confirm.
     */
    private String askText = "", fuliText = "";
    /**
     * Option lists for salary (getAsk type 1), welfare (type 5) and industry (type 11); they start
     * empty and are replaced, not filled, when each response arrives.
     */
    private List<PopupBean> xinziList = new ArrayList<>();
    private List<PopupBean> fuliList = new ArrayList<>();
    private List<PopupBean> hangyeList = new ArrayList<>();
    private AskAdapter askAdapter;
    private FuliAdapter fuliAdapter;
    /**
     * Query parameters sent to rencaiList besides the page; created in initData and cleared before
     * each new filter is put in.
     */
    private Map<String, String> map;
    private JobAdapter jobAdapter;
    /**
     * Options inside the recommend popup, looked up again each time that popup is built.
     */
    private TextView tv_recommend, tv_new;
    /**
     * One instance is reused for every opening of the area picker; its callback is installed once
     * in bindView.
     */
    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_rencai;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mSwipe.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RencaiAdapter(R.layout.item_rencai, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        sheetDialogFragment2.setOnSeclectCallback(new AreaSheetDialogFragment2.OnSeclectCallback() {
            @Override
            public void callback(String provinceId, String cityId, String cityName, String selectName) {
                // Choosing an area replaces any other filter: page goes back to 1 and the map is
                // emptied first.
                page = 1;
                map.clear();
                // A selectName containing a dash is sent as city, otherwise as province, and
                // cityName is the value in both cases; for example, a selectName of "A-B" sends
                // city=cityName.
                if (selectName.contains("-")){//城市
                    map.put("city", cityName);
                }else {//省份
                    map.put("province", cityName);
                }
                getData();
                tv_work_type.setText(cityName);
            }
        });
        // The three option lists are requested independently. Until a reply lands its list stays
        // empty, so the salary confirm and reset return early and the industry popup does not
        // open.
        getAsk(1);
        getAsk(5);
        getAsk(11);
    }

    @Override
    public void initData() {
        // The map is created here, before the first getData below reads it.
        map = new HashMap<>();
        getData();
    }

    @OnClick({R.id.mLL_area, R.id.mLL_work_type, R.id.mLL_time_period, R.id.mLL_salary})
    void OnClick(View view) {
        // All three popups are anchored below mLL_area, even those opened from the other header
        // buttons, so each drops from the same place.
        switch (view.getId()) {
            case R.id.mLL_area://推荐 最新
                showPopupWindow(mLL_area);
                break;
            case R.id.mLL_work_type://城市
                sheetDialogFragment2.show(getChildFragmentManager(), "workInfo");
                break;
            case R.id.mLL_time_period://行业
                showJobWindow(mLL_area);
                break;
            case R.id.mLL_salary://薪资
                askWindow(mLL_area);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops every filter, returns to the recommended list and resets both
        // header labels to their defaults.
        page = 1;
        recommend = 1;
        map.clear();
        map.put("recommend", "1");
        getData();
        tv_work_type.setText("不限");
        tv_area.setText("推荐");
    }

    private void getData() {
        // Copies page so that the success path passes setFooter the page this request was sent
        // for, even if page changes through load-more or refresh before the response arrives.
        final int requestPage = page;
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().rencaiList(page, map), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The spinner is stopped when the response arrives, or in onError when none comes.
                mSwipe.setRefreshing(false);
                // The parsed rows go to CommonUtil.setFooter together with that page and an
                // empty-state text.
                CommonUtil.setFooter(mContext, requestPage, httpResult.parseList(RencaiBean.class), mAdapter, "暂无数据");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSwipe.setRefreshing(false);
                // On failure, page is replaced with whatever CommonUtil.pageFailed returns for the
                // current page and adapter.
                page = CommonUtil.pageFailed(page, mAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommend://推荐
                // Both options send recommend explicitly (1 or 2) as the only filter, highlight
                // the chosen label and close the popup.
                recommend = 1;
                page = 1;
                map.clear();
                map.put("recommend", recommend + "");
                getData();
                tv_recommend.setTextColor(getResources().getColor(R.color.main_color));
                tv_new.setTextColor(getResources().getColor(R.color.black_32));
                tv_area.setText("推荐");
                popupWindow.dismiss();
                break;
            case R.id.tv_new:
                recommend = 2;
                page = 1;
                map.clear();
                map.put("recommend", recommend + "");
                getData();
                tv_recommend.setTextColor(getResources().getColor(R.color.black_32));
                tv_new.setTextColor(getResources().getColor(R.color.main_color));
                tv_area.setText("最新");
                popupWindow.dismiss();
                break;
            // mFl_content is the outer frame in all three popup layouts. Tapping it closes every
            // window created so far, and the null checks cover windows never opened.
            case R.id.mFl_content:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (askWindow != null) {
                    askWindow.dismiss();
                }
                if (jobWindow != null) {
                    jobWindow.dismiss();
                }
                break;
            case R.id.tv_sure2:
                // Confirm needs both option lists loaded; if either is still empty, nothing is
                // sent and the window stays open.
                List<PopupBean> askList = askAdapter.getData();
                List<PopupBean> fuliList = fuliAdapter.getData();
                if (askList.size() == 0 || fuliList.size() == 0) {
                    return;
                }
                // The loop keeps the last selected salary item. With one item selected, askText
                // becomes its name; with none, askText keeps its earlier value.
                for (int i = 0; i < askList.size(); i++) {
                    if (askList.get(i).isSelected()) {
                        askText = askList.get(i).getDname();
                    }
                }
                fuliText = "";
                // Welfare names are joined with a trailing comma that is cut below; selecting "A"
                // and "B" builds "A,B," and then "A,B".
                for (int i = 0; i < fuliList.size(); i++) {
                    if (fuliList.get(i).isSelected()) {
                        fuliText += fuliList.get(i).getDname() + ",";
                    }
                }
                if (!CommonUtil.isNull(fuliText)) {
                    fuliText = fuliText.substring(0, fuliText.length() - 1);
                }
                page = 1;
                map.clear();
                // Salary and welfare are sent together and replace any area, industry or recommend
                // filter.
                map.put("salary", askText);
                map.put("welfare", fuliText);
                getData();
                askWindow.dismiss();
                break;
            case R.id.tv_reset2:
                // Reset only marks the first item of each list as selected and redraws; nothing is
                // requested until confirm is pressed.
                if (askAdapter.getData().size() == 0 || fuliAdapter.getData().size() == 0) {
                    return;
                }
                List<PopupBean> askAdapterData = askAdapter.getData();
                for (int i = 0; i < askAdapterData.size(); i++) {
                    askAdapterData.get(i).setSelected(0 == i);
                }
                askAdapter.setNewData(askAdapterData);
                List<PopupBean> fuliAdapterData = fuliAdapter.getData();
                for (int i = 0; i < fuliAdapterData.size(); i++) {
                    fuliAdapterData.get(i).setSelected(0 == i);
                }
                fuliAdapter.setNewData(fuliAdapterData);
                break;
            case R.id.tv_reset:
                // Applies the same first-item reset to the industry list. jobAdapter was given
                // hangyeList in showJobWindow, so setting it again redraws the chips with the new
                // flags.
                if (hangyeList == null || hangyeList.size() == 0) {
                    return;
                }
                for (int i = 0; i < hangyeList.size(); i++) {
                    hangyeList.get(i).setSelected(0 == i);
                }
                jobAdapter.setNewData(hangyeList);
                break;
            case R.id.tv_sure:
                if (jobAdapter.getData().size() == 0) return;
                // hangyeText is rebuilt from empty and joined like the welfare names; a single
                // selected item "A" gives "A," and then "A".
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
                map.clear();
                // The industry filter replaces all other filters.
                map.put("industry", hangyeText);
                getData();
                jobWindow.dismiss();
                break;
        }
    }

    private void showPopupWindow(View view) {
        // A new window is inflated on every opening, and the text colours come from recommend so
        // the active choice is highlighted.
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
                        mFl_content.setOnClickListener(RencaiFragment.this);
                        tv_new.setOnClickListener(RencaiFragment.this);
                        tv_recommend.setOnClickListener(RencaiFragment.this);
                    }
                }).build();
        popupWindow.showAsDropDown(view);
    }

    private void askWindow(View view) {
        // New adapters are made on every opening but are fed the same xinziList and fuliList
        // objects, so earlier selections still show; both grids use four columns.
        askWindow = CustomPopupWindow.builder().contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_ask))
                .isWrap(false)
                .isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        contentView.findViewById(R.id.mFl_content).setOnClickListener(RencaiFragment.this);
                        contentView.findViewById(R.id.tv_reset2).setOnClickListener(RencaiFragment.this);
                        contentView.findViewById(R.id.tv_sure2).setOnClickListener(RencaiFragment.this);
                        RecyclerView xRecyclerView = contentView.findViewById(R.id.xRecyclerView);
                        RecyclerView fRecyclerView = contentView.findViewById(R.id.fRecyclerView);
                        xRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                        fRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                        askAdapter = new AskAdapter(R.layout.item_popup, null);
                        fuliAdapter = new FuliAdapter(R.layout.item_popup, null);
                        xRecyclerView.setAdapter(askAdapter);
                        fRecyclerView.setAdapter(fuliAdapter);
                        askAdapter.setNewData(xinziList);
                        fuliAdapter.setNewData(fuliList);
                    }
                }).build();
        askWindow.showAsDropDown(view);
    }

    private void showJobWindow(View view) {
        // The industry popup opens only after getAsk(11) has returned a non-empty list.
        if (hangyeList == null || hangyeList.size() == 0) {
            return;
        }
        jobWindow = CustomPopupWindow.builder().contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_job)).isWrap(false).isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        contentView.findViewById(R.id.mFl_content).setOnClickListener(RencaiFragment.this);
                        contentView.findViewById(R.id.tv_reset).setOnClickListener(RencaiFragment.this);
                        contentView.findViewById(R.id.tv_sure).setOnClickListener(RencaiFragment.this);
                        RecyclerView jobRecyclerView = contentView.findViewById(R.id.mRecyclerView);
                        // The flow layout wraps industry chips of varying width, spaced by 5dp
                        // converted to pixels.
                        jobRecyclerView.setLayoutManager(new FlowLayoutManager());
                        jobRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(5f)));
                        jobAdapter = new JobAdapter(R.layout.item_job, null);
                        jobRecyclerView.setAdapter(jobAdapter);
                        jobAdapter.setNewData(hangyeList);
                    }
                }).build();
        jobWindow.showAsDropDown(view);
    }

    private void getAsk(final int type) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(type), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Each list starts with its first item selected, which is the same state the reset
                // buttons restore.
                List<PopupBean> askList = httpResult.parseList(PopupBean.class);
                for (int i = 0; i < askList.size(); i++) {
                    askList.get(i).setSelected(i == 0);
                }
                // type decides which field receives the list; a reply for any other type is parsed
                // and then dropped.
                if (type == 1) {
                    xinziList = askList;
                } else if (type == 5) {
                    fuliList = askList;
                } else if (type == 11) {
                    hangyeList = askList;
                }
            }
        });
    }

    /**
     * Comma-joined industry names from the last confirm, sent as industry.
     */
    private String hangyeText = "";

    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page with the map unchanged, so load-more keeps the active filter.
        page++;
        getData();
    }
}
