/*
 * Shows a paged, refreshable list of job entries loaded through JobsInfoPresenter, with several
 * filter entry points: a sort popup, an area sheet, an industry popup, a salary and benefits
 * popup, and a function dialog. bindView sends the first query and starts three getAsk requests
 * that fill yuexinList, fuliList and hangyeList; the industry and salary popups refuse to open
 * until their lists have arrived. Each filter path sets page to 1 and calls getJobsInfo with only
 * its own filter argument filled and the rest as empty strings, so filters from different entry
 * points are not combined. Responses come back through onSuccess and onError, which hand the
 * shared page counter to CommonUtil helpers, while onLoadMoreRequested advances it.
 */
package com.rennonix.talent.ui.activity;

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
import com.rennonix.talent.bean.WorkInfoBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.presenter.JobsInfoPresenter;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.adapter.AskAdapter;
import com.rennonix.talent.ui.adapter.FuliAdapter;
import com.rennonix.talent.ui.adapter.JobAdapter;
import com.rennonix.talent.ui.adapter.WorkInfoAdapter;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.ui.fragment.AreaSheetDialogFragment2;
import com.rennonix.talent.ui.fragment.WorkDialogFragment;
import com.rennonix.talent.utils.AntiShake;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ToastUtil;
import com.rennonix.talent.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class WorkInfoActivity extends BaseActivity<JobsInfoPresenter> implements BaseView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, WorkDialogFragment.OnSeclectCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.mLL_area)
    LinearLayout mLL_area;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.tv_area)
    TextView tv_area;

    /**
     * Main list adapter; it is also the adapter given to the page helpers in onSuccess and
     * onError.
     */
    private WorkInfoAdapter workInfoAdapter;
    /**
     * Recreated every time the industry popup is built, so it is only usable after showJobWindow
     * has run once.
     */
    private JobAdapter jobAdapter;
    private CustomPopupWindow popupWindow;
    private CustomPopupWindow jobWindow;
    /**
     * Assigned only when the sort popup is built; the tv_recommend and tv_new click cases can only
     * fire from that popup, so they are set by then.
     */
    private TextView tv_recommend, tv_new;
    /**
     * Current result page: 1 after any new query or refresh, raised by load-more, and replaced by
     * whatever CommonUtil.pageFailed returns on error.
     */
    private int page = 1;
    /**
     * Sort mode sent with every query: 1 for the recommended sort, 2 for the newest sort, chosen
     * in the sort popup.
     */
    private int recommend = 1;
    /**
     * Comma-joined names of the selected industry options, rebuilt on each confirm.
     */
    private String hangyeText = "";
    private AskAdapter askAdapter;
    private FuliAdapter fuliAdapter;
    private CustomPopupWindow askWindow;
    private List<PopupBean> popupList;
    /**
     * Name of a single selected salary option; it keeps its previous value if no option is
     * selected at confirm time.
     */
    private String askText = "";
    private String fuliText = "";
    /**
     * Option lists filled by getAsk for types 1, 5 and 11. The popups show these same item
     * objects, so selected flags persist between openings of a popup.
     */
    private List<PopupBean> yuexinList = new ArrayList<>();
    private List<PopupBean> fuliList = new ArrayList<>();
    private List<PopupBean> hangyeList = new ArrayList<>();

    /**
     * Both dialogs are created once and reused for every click, so their callbacks are set only
     * once, in bindView.
     */
    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();
    private WorkDialogFragment workDialogFragment = new WorkDialogFragment();

    @OnClick({R.id.mLL_area, R.id.mLL_work_type, R.id.mLL_time_period, R.id.mLL_zhineng, R.id.mLL_salary, R.id.iv_back})
    void OnClick(View view) {
        // AntiShake.check is keyed by view id, so a quick second tap on the same filter row is
        // dropped before a second popup or dialog opens.
        if (AntiShake.check(view.getId())) return;   //判断是否多次点击
        switch (view.getId()) {
            case R.id.mLL_area:
                showPopupWindow(mLL_area);
                break;
            case R.id.mLL_work_type:
                sheetDialogFragment2.show(getSupportFragmentManager(), "workInfo");
                break;
            case R.id.mLL_time_period:
                // The industry popup and the salary popup are anchored under mLL_area too, so
                // every popup drops from the same row.
                showJobWindow(mLL_area);
                break;
            case R.id.mLL_zhineng:
                workDialogFragment.show(getSupportFragmentManager(), "zhineng");
                break;

            case R.id.mLL_salary:
                askWindow(mLL_area);
                break;
            case R.id.iv_back:
                finish();
                break;


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset2://重置

                // The adapters exist only after the salary popup has been built, and both lists
                // must be non-empty before the reset runs.
                if (askAdapter.getData().size() == 0 || fuliAdapter.getData().size() == 0)
                    return;
                List<PopupBean> askAdapterData = askAdapter.getData();
                for (int i = 0; i < askAdapterData.size(); i++) {
                    // Only the first option stays selected, the same default getAsk sets; for
                    // three items the flags become true, false, false.
                    askAdapterData.get(i).setSelected(i == 0);
                }
                askAdapter.setNewData(askAdapterData);

                List<PopupBean> fuliAdapterData = fuliAdapter.getData();
                for (int i = 0; i < fuliAdapterData.size(); i++) {
                    fuliAdapterData.get(i).setSelected(i == 0);
                }
                fuliAdapter.setNewData(fuliAdapterData);
                break;

            case R.id.tv_sure2://确定
                List<PopupBean> askList = askAdapter.getData();
                List<PopupBean> fuliList = fuliAdapter.getData();
                if (askList.size() == 0 || fuliList.size() == 0)
                    return;
                // If several options are selected, the last one in list order wins; with none
                // selected, askText is left unchanged.
                for (int i = 0; i < askList.size(); i++) {
                    if (askList.get(i).isSelected()) {
                        askText = askList.get(i).getDname();
                    }
                }

                fuliText = "";
                for (int i = 0; i < fuliList.size(); i++) {
                    if (fuliList.get(i).isSelected()) {
                        // Each selected name gets a trailing comma, so selecting "A" and "B"
                        // yields "A,B," before the trim below turns it into "A,B".
                        fuliText += fuliList.get(i).getDname() + ",";
                    }
                }
                if (!CommonUtil.isNull(fuliText)) {
                    fuliText = fuliText.substring(0, fuliText.length() - 1);
                }
                page = 1;
                // Restarts at page 1 and sends only the salary and benefit text; the other filter
                // arguments are empty, so earlier area or industry choices are dropped.
                mPresenter.getJobsInfo("", "", "", "", "", "", askText, fuliText, page, recommend);
                askWindow.dismiss();
                break;

            // The popup layouts use this full-area background frame; clicking it closes whichever
            // windows exist, and each null check covers a window that has not been opened yet.
            case R.id.mFl_content://popupwindow背景
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (jobWindow != null)
                    jobWindow.dismiss();
                if (askWindow != null)
                    askWindow.dismiss();
                break;

            case R.id.tv_reset://重置
                // Resets the stored list itself and hands it back to the adapter, leaving only the
                // first industry option selected.
                if (hangyeList == null || hangyeList.size() == 0)
                    return;
                for (int i = 0; i < hangyeList.size(); i++) {
                    hangyeList.get(i).setSelected(i == 0);
                }
                jobAdapter.setNewData(hangyeList);
                break;

            case R.id.tv_sure://确定
                // jobAdapter is created only inside showJobWindow, so this case can only come from
                // an open industry popup.
                if (jobAdapter.getData().size() == 0)
                    return;
                hangyeText = "";
                List<PopupBean> list = jobAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        hangyeText += list.get(i).getDname() + ",";
                    }
                }
                if (!CommonUtil.isNull(hangyeText)) {
                    // Drops the final comma, so two selected industries "X" and "Y" give "X,Y".
                    hangyeText = hangyeText.substring(0, hangyeText.length() - 1);
                }
                page = 1;
                // Only the industry text is sent, in the second filter argument, with page reset
                // to 1.
                mPresenter.getJobsInfo("", hangyeText, "", "", "", "", "", "", page, recommend);
                jobWindow.dismiss();

                break;

            case R.id.tv_recommend://推荐
                // Choosing a sort clears all filters, restarts at page 1, recolours the two
                // options and writes the sort name into tv_area.
                recommend = 1;
                page = 1;
                mPresenter.getJobsInfo("", "", "", "", "", "", "", "", page, recommend);
                tv_recommend.setTextColor(getResources().getColor(R.color.main_color));
                tv_new.setTextColor(getResources().getColor(R.color.black_32));
                tv_area.setText("推荐");
                popupWindow.dismiss();

                break;

            case R.id.tv_new://最新
                recommend = 2;
                page = 1;
                mPresenter.getJobsInfo("", "", "", "", "", "", "", "", page, recommend);
                tv_recommend.setTextColor(getResources().getColor(R.color.black_32));
                tv_new.setTextColor(getResources().getColor(R.color.main_color));
                tv_area.setText("最新");
                popupWindow.dismiss();

                break;


        }
    }

    @Override
    protected JobsInfoPresenter initPresenter() {
        return new JobsInfoPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_work_info;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        tv_title.setText("工作信息");
        mPresenter.getJobsInfo("", "", "", "", "", "", "", "", page, recommend);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        mSwipe.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        workInfoAdapter = new WorkInfoAdapter(R.layout.item_work_info, null);
        // Ties load-more to this RecyclerView, so reaching the list end calls onLoadMoreRequested.
        workInfoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(workInfoAdapter);
        getAsk(1);
        getAsk(5);
        getAsk(11);
        sheetDialogFragment2.setOnSeclectCallback(new AreaSheetDialogFragment2.OnSeclectCallback() {
            @Override
            public void callback(String provinceId, String cityId, String cityName, String selectName) {
                page = 1;
                LogUtil.e(cityName);
                // A selectName that contains "-" sends cityName in the fifth filter argument; "不限"
                // or "全国" clears the filters; any other name goes in the fourth argument.
                if (selectName.contains("-")){
                    mPresenter.getJobsInfo("", "", "", "", cityName, "", "", "", page, recommend);
                } else if (cityName.equals("不限")|| cityName.equals("全国")){
                    mPresenter.getJobsInfo("", "", "", "", "", "", "", "", page, recommend);
                } else {
                    mPresenter.getJobsInfo("", "", "", cityName, "", "", "", "", page, recommend);
                }
                // The area row label shows the chosen city name in every branch.
                tv_work_type.setText(cityName);
            }
        });
        workDialogFragment.setOnSeclectCallback(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isSwipeBack() {
        return true;
    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        // Stops the pull-to-refresh spinner, whichever request finished.
        mSwipe.setRefreshing(false);
        // Parses the response into WorkInfoBean items and gives them to CommonUtil.setFooter with
        // the current page, the adapter and "暂无数据" as the empty-list text.
        CommonUtil.setFooter(mContext, page, httpResult.parseList(WorkInfoBean.class), workInfoAdapter, "暂无数据");
    }

    @Override
    public void onError() {
        mSwipe.setRefreshing(false);
        // page takes the value pageFailed returns, so a failed load-more can change the counter
        // the next load-more builds on.
        page = CommonUtil.pageFailed(page, workInfoAdapter);
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current sort but clears every filter, so the area label goes back to
        // "不限".
        page = 1;
        mPresenter.getJobsInfo("", "", "", "", "", "", "", "", page, recommend);
        tv_work_type.setText("不限");
    }

    private void showPopupWindow(View view) {
        // A new window is built on each opening, so the option colours always match the current
        // recommend value.
        popupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_screen))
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
                        mFl_content.setOnClickListener(WorkInfoActivity.this);
                        tv_new.setOnClickListener(WorkInfoActivity.this);
                        tv_recommend.setOnClickListener(WorkInfoActivity.this);

                    }
                })
                .build();
        popupWindow.showAsDropDown(view);
    }

    private void showJobWindow(View view) {
        // Returns silently until getAsk(11) has delivered a non-empty industry list.
        if (hangyeList == null || hangyeList.size() == 0)
            return;
        jobWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_job))
                .isWrap(false)
                .isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        contentView.findViewById(R.id.mFl_content).setOnClickListener(WorkInfoActivity.this);
                        contentView.findViewById(R.id.tv_reset).setOnClickListener(WorkInfoActivity.this);
                        contentView.findViewById(R.id.tv_sure).setOnClickListener(WorkInfoActivity.this);
                        RecyclerView jobRecyclerView = contentView.findViewById(R.id.mRecyclerView);
                        jobRecyclerView.setLayoutManager(new FlowLayoutManager());//流式布局
                        jobRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(5)));//每个item的间隔
                        jobAdapter = new JobAdapter(R.layout.item_job, null);
                        jobRecyclerView.setAdapter(jobAdapter);
                        // The adapter gets the stored hangyeList, so selections made before
                        // reappear and tv_reset can change them through the same list.
                        jobAdapter.setNewData(hangyeList);
                    }
                })
                .build();
        jobWindow.showAsDropDown(view);
    }

    private void askWindow(View view) {
        // Opens only when both the salary list (type 1) and the benefit list (type 5) have arrived
        // and are non-empty.
        if (yuexinList == null || yuexinList.size() == 0 || fuliList == null || fuliList.size() == 0)
            return;
        askWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_ask))
                .isWrap(false)
                .isOutsideTouch(false)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        contentView.findViewById(R.id.mFl_content).setOnClickListener(WorkInfoActivity.this);
                        contentView.findViewById(R.id.tv_reset2).setOnClickListener(WorkInfoActivity.this);
                        contentView.findViewById(R.id.tv_sure2).setOnClickListener(WorkInfoActivity.this);
                        RecyclerView xRecyclerView = contentView.findViewById(R.id.xRecyclerView);
                        RecyclerView fRecyclerView = contentView.findViewById(R.id.fRecyclerView);
                        // Both option grids show four items per row.
                        xRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                        fRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                        askAdapter = new AskAdapter(R.layout.item_popup, null);
                        fuliAdapter = new FuliAdapter(R.layout.item_popup, null);
                        xRecyclerView.setAdapter(askAdapter);
                        fRecyclerView.setAdapter(fuliAdapter);
                        askAdapter.setNewData(yuexinList);
                        fuliAdapter.setNewData(fuliList);
                    }
                })
                .build();
        askWindow.showAsDropDown(view);
    }

    /**
     * Loads one option list by type through the shared RxManager; the three calls in bindView run
     * independently, so any popup may become available first.
     */
    private void getAsk(int type) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(type), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                List<PopupBean> askList = httpResult.parseList(PopupBean.class);
                for (int i = 0; i < askList.size(); i++) {
                    // The first option of every list starts selected, the same state both reset
                    // buttons return to.
                    askList.get(i).setSelected(i == 0);
                }
                // Types 1, 5 and 11 fill the salary, benefit and industry lists; any other type's
                // result is discarded.
                switch (type) {
                    case 1:
                        yuexinList = askList;
                        break;

                    case 5:
                        fuliList = askList;
                        break;

                    case 11:
                        hangyeList = askList;
                        break;
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Each load-more asks for the next page with the current filter and sort. Every other path
        // sets page back to 1 before it queries.
        page++;
        mPresenter.getNextPage(page, recommend);
    }

    @Override
    public void callback(String selectName) {
        page = 1;
        recommend = 1;
        ToastUtil.myToastA(mContext, "已为你筛选  " + selectName + " 的工作信息");
        mPresenter.getJobsInfo("", "", selectName, "", "", "", "", "", page, recommend);
    }
}
