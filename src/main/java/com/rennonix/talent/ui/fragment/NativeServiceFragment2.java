/*
 * Shows the local service entries as a three-column grid, loaded in a single request. bindView
 * starts the load and then sets up the grid and its adapter. The response is parsed as
 * ServerBean2.NavBean.ChildBean items and passed to CommonUtil.setFooter.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ServerBean2;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.GuojiServiceAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.widget.NineDividerItemDecoration;

public class NativeServiceFragment2 extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private GuojiServiceAdapter guojiServiceAdapter;


    /**
     * Nothing here changes this value, so setFooter always receives 1.
     */
    private int page = 1;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview_line;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        getData("");


        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The divider decoration gets the same column count, 3, as the grid layout.
        mRecyclerView.addItemDecoration(new NineDividerItemDecoration(mContext, 3));
        guojiServiceAdapter = new GuojiServiceAdapter(R.layout.item_server_child, null);
        mRecyclerView.setAdapter(guojiServiceAdapter);
    }

    /**
     * The type argument is not used; localService() takes no filter, so every call requests the
     * same list.
     */
    private void getData(String type) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().localService(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Switches the multi-state view to its content before the list is filled.
                mSimpleMultiStateView.showContent();
                CommonUtil.setFooter(mContext, page, httpResult.parseList(ServerBean2.NavBean.ChildBean.class), guojiServiceAdapter, "暂无数据");
            }
        });
    }


    @Override
    public void initData() {

    }


}
