/*
 * Shows a paged list of local service entries under a horizontal row of filter chips. bindView
 * asks for page 1 with no filter, loads the chip list from getScreen(4) and sets up both
 * RecyclerViews. A chip click resets page to 1 and reloads with that type. The load-more listener
 * raises page and reloads with the kept selectType. Every load goes through getData, which passes
 * the parsed page to CommonUtil.setFooter for display.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PolicyBean;
import com.rennonix.talent.bean.PrefectureBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.PolicyAdapter;
import com.rennonix.talent.ui.adapter.PolicySelectAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;

//城市服务
public class NativeServiceFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSelectRecycler)
    RecyclerView mSelectRecycler;


    private PolicyAdapter policyAdapter;
    private PolicySelectAdapter selectAdapter;

    /**
     * Next page to request, counted from 1; a filter click resets it to 1 and load-more raises it.
     */
    private int page = 1;
    // currently selected filter, kept for paging
    private String selectType = "";

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_policy_list;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        getData("");

        // The filter chips come from screen type 4, and each response replaces the select
        // adapter's whole data.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getScreen(4), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                selectAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        policyAdapter = new PolicyAdapter(R.layout.item_policy, null);
        mRecyclerView.setAdapter(policyAdapter);
        // Registers this fragment as the adapter's load-more listener, tied to mRecyclerView.
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mSelectRecycler.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
        selectAdapter = new PolicySelectAdapter(R.layout.item_server_list_select, null);
        mSelectRecycler.setAdapter(selectAdapter);

        selectAdapter.CallBack(new PolicySelectAdapter.onSelectClick() {
            @Override
            public void click(int type) {

                // A new filter starts again from the first page. The type is kept as a string, so
                // type 3 becomes "3", and later load-more pages reuse it.
                page = 1;
                selectType = type + "";
                getData(selectType);
            }
        });
    }

    private void getData(String type) {
        // The page is copied before the async call, so a later change to the field (say load-more
        // raising it from 2 to 3) does not alter the page this response reports.
        final int requestPage = page;
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().localServicelist(type, page), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                mSimpleMultiStateView.showContent();
                // setFooter receives the page this request asked for so it can tell a first page
                // from an appended one. "暂无数据" is the empty text.
                CommonUtil.setFooter(mContext, requestPage, httpResult.parseList(PolicyBean.class), policyAdapter, "暂无数据");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, page is replaced by whatever CommonUtil.pageFailed returns for it,
                // and the next load-more counts on from that value.
                page = CommonUtil.pageFailed(page, policyAdapter);
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after the first page, load-more sets page to 2 and asks again with the same
        // selectType.
        page++;
        getData(selectType);
    }
}
