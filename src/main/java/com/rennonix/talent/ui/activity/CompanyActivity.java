/*
 * Shows a paged, pull-to-refresh list of companies with three filter popups. On bind it requests
 * page 1 with no filters and preloads three option lists through getSalary with codes 7, 8 and 11.
 * In each list the first entry starts selected. A header tap opens a popup over the matching
 * cached list. Confirming joins the selected names with commas and requests page 1 with that
 * string in the presenter argument slot for that code. The fields page and type are shared by the
 * click handlers, the popup callbacks, load-more and the presenter callbacks.
 */
package com.rennonix.talent.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.CompanyBean;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PopupBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.presenter.CompanyPresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.adapter.CompanyAdapter;
import com.rennonix.talent.ui.adapter.PopupAdapter;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends BaseActivity<CompanyPresenter> implements BaseView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mLL_area)
    LinearLayout mLL_area;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Replaced by a new window on every showPopupWindow call, so dismiss in onClick always acts on
     * the most recently opened popup.
     */
    private CustomPopupWindow popupWindow;
    private CompanyAdapter companyAdapter;
    /**
     * One-based page of the current request. It is reset to 1 on refresh and on filter confirm,
     * and incremented on load-more. On error it takes whatever CommonUtil.pageFailed returns.
     */
    private int page = 1;
    /**
     * Holds whichever option list getSalary received last, whatever its code; reset only checks
     * that it is non-empty.
     */
    private List<PopupBean> popupList;
    private PopupAdapter popupAdapter;
    /**
     * Comma-joined names of the selected options, rebuilt on every confirm.
     */
    private String tempText = "";
    /**
     * All three start empty and are later replaced by new lists rather than filled, so a popup
     * opened before its response arrives keeps the empty list it was given.
     */
    private List<PopupBean> rongziList = new ArrayList<>(), guimoList = new ArrayList<>(), hangyeList = new ArrayList<>();

    /**
     * Each header records its code in type for the reset and confirm handlers; the popup itself is
     * built from the argument. All three popups drop down below mLL_area.
     */
    @OnClick({R.id.mLL_area, R.id.mLL_work_type, R.id.mLL_time_period, R.id.iv_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mLL_area:
                showPopupWindow(mLL_area, 7);
                type = 7;
                break;
            case R.id.mLL_work_type:
                showPopupWindow(mLL_area, 8);
                type = 8;
                break;
            case R.id.mLL_time_period:
                showPopupWindow(mLL_area, 11);
                type = 11;
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Receives clicks from the popup's background, reset and confirm views, which initPopupView
     * registers with this activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFl_content:
                popupWindow.dismiss();
                break;
            case R.id.tv_reset:
                if (popupList == null || popupList.size() == 0) {
                    return;
                }
                // Reset reselects only the first entry of the current code's list; a four-item
                // list ends as true, false, false, false. The list is then set again so the
                // adapter redraws it.
                if (type == 7) {
                    for (int i = 0; i < rongziList.size(); i++) {
                        rongziList.get(i).setSelected(i == 0);
                    }
                    popupAdapter.setNewData(rongziList);
                } else if (type == 8) {
                    for (int i = 0; i < guimoList.size(); i++) {
                        guimoList.get(i).setSelected(i == 0);
                    }
                    popupAdapter.setNewData(guimoList);
                } else if (type == 11) {
                    for (int i = 0; i < hangyeList.size(); i++) {
                        hangyeList.get(i).setSelected(i == 0);
                    }
                    popupAdapter.setNewData(hangyeList);
                }
                break;
            case R.id.tv_sure:
                if (popupAdapter.getData().size() == 0) {
                    return;
                }
                // With "A" and "C" selected the loop builds "A,C,", and the substring below drops
                // the trailing comma to give "A,C".
                tempText = "";
                List<PopupBean> list = popupAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        tempText += list.get(i).getDname() + ",";
                    }
                }

                if (!CommonUtil.isNull(tempText)) {
                    tempText = tempText.substring(0, tempText.length() - 1);
                }
                // A new filter starts a fresh list at page 1. Only the current popup's string is
                // sent; the other two slots are passed empty. Code 8 fills the first argument, 7
                // the second and 11 the third.
                page = 1;
                if (type == 7) {
                    mPresenter.getData("", tempText, "", page);
                } else if (type == 8) {
                    mPresenter.getData(tempText, "", "", page);
                } else if (type == 11) {
                    mPresenter.getData("", "", tempText, page);
                }

                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected CompanyPresenter initPresenter() {
        return new CompanyPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_company;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        tv_title.setText("企业风采");
        // Initial unfiltered request for page 1; its result arrives through onSuccess or onError.
        mPresenter.getData("", "", "", page);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        mSwipe.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data, and load-more is bound to the list's RecyclerView.
        companyAdapter = new CompanyAdapter(R.layout.item_company, null);
        companyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(companyAdapter);
        // Preloads the three option lists so the popups can show them without a request of their
        // own.
        getSalary(7);
        getSalary(8);
        getSalary(11);
    }

    @Override
    public boolean isSwipeBack() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        // Stops the refresh spinner, then hands the page number, the parsed CompanyBean list and
        // the empty-list text to CommonUtil.setFooter, which updates the adapter.
        mSwipe.setRefreshing(false);
        CommonUtil.setFooter(mContext, page, httpResult.parseList(CompanyBean.class), companyAdapter, "暂无数据");
    }

    @Override
    public void onError() {
        mSwipe.setRefreshing(false);
        // Stops the spinner and stores back the page that pageFailed derives from the failed one.
        page = CommonUtil.pageFailed(page, companyAdapter);
    }

    /**
     * Code of the last popup opened (7, 8 or 11); reset and confirm read it to pick the list and
     * the argument slot.
     */
    private int type;

    /**
     * The type parameter shadows the field. Code 11 uses the popup_job layout with a flow layout
     * of item_job chips. The other codes use a four-column grid with a 50dp bottom margin. The
     * shared popupAdapter field is replaced each time.
     */
    private void showPopupWindow(View view, final int type) {
        popupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(mContext, type == 11 ? R.layout.popup_job : R.layout.popup_recyclerview))
                .isWrap(false)
                .isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        RecyclerView mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
                        if (type == 11) {
                            mRecyclerView.setLayoutManager(new FlowLayoutManager());
                            mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(5)));
                            popupAdapter = new PopupAdapter(R.layout.item_job, null);
                        } else {
                            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.bottomMargin = CommonUtil.dip2px(mContext, 50);
                            mRecyclerView.setLayoutParams(layoutParams);
                            popupAdapter = new PopupAdapter(R.layout.item_popup, null);
                        }
                        mRecyclerView.setAdapter(popupAdapter);
                        contentView.findViewById(R.id.mFl_content).setOnClickListener(CompanyActivity.this);
                        contentView.findViewById(R.id.tv_reset).setOnClickListener(CompanyActivity.this);
                        contentView.findViewById(R.id.tv_sure).setOnClickListener(CompanyActivity.this);
                        // Passes the cached list object itself, so the selection flags that reset
                        // and confirm read live in these cached lists.
                        switch (type) {
                            case 7:
                                popupAdapter.setNewData(rongziList);
                                break;
                            case 8:
                                popupAdapter.setNewData(guimoList);
                                break;
                            case 11:
                                popupAdapter.setNewData(hangyeList);
                                break;
                        }
                    }
                }).build();

        popupWindow.showAsDropDown(view);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getNextPage(page);
    }

    /**
     * Fetches the option list for a code. On each response it selects only the first entry, keeps
     * the list in popupList and stores it in the list for that code. Responses may arrive in any
     * order.
     */
    private void getSalary(final int type) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(type), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                popupList = httpResult.parseList(PopupBean.class);
                for (int i = 0; i < popupList.size(); i++) {
                    popupList.get(i).setSelected(i == 0);
                }
                switch (type) {
                    case 7:
                        rongziList = popupList;
                        break;
                    case 8:
                        guimoList = popupList;
                        break;
                    case 11:
                        hangyeList = popupList;
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mPresenter.getNextPage(page);
    }
}
