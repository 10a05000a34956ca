/*
 * Shows a service screen: a vertical list of nav entries under a header that shows two top
 * entries, each with a name and a circular logo. bindView asks the presenter for data, then builds
 * the list and header, and the presenter reports back through onSuccess. onSuccess fills the
 * adapter and the header views from the parsed ServerBean2. The header views and adapter are
 * assigned in bindView and read in onSuccess.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ServerBean2;
import com.rennonix.talent.mvp.presenter.ServicePresenter;
import com.rennonix.talent.ui.adapter.ServerAdapter2;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.ImageLoader;

import java.util.List;

public class ServerFragment2 extends BaseFragment<ServicePresenter> implements BaseView{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ServerAdapter2 mAdapter;

    private TextView tv_left,tv_right,tv_jindu;
    private ImageView iv_left,iv_right;
    private List<ServerBean2.TopNavBean> topNavList;

    /**
     * Attaches an empty Bundle as the arguments; no values are passed in.
     */
    public static ServerFragment2 newInstance() {
        Bundle args = new Bundle();
        ServerFragment2 fragment = new ServerFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_server;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // The request starts before the adapter and header exist. Its result is applied only in
        // onSuccess.
        mPresenter.Service();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with null data. Rows appear once onSuccess calls setNewData.
        mAdapter = new ServerAdapter2(R.layout.item_server_2,null);
        // Inflated with no parent and added as the adapter's header, so it scrolls with the list
        // rows.
        View header = View.inflate(mContext,R.layout.head_server,null);
        tv_left=header.findViewById(R.id.tv_left);
        tv_right=header.findViewById(R.id.tv_right);
        tv_jindu=header.findViewById(R.id.tv_jindu);
        iv_left=header.findViewById(R.id.iv_left);
        iv_right=header.findViewById(R.id.iv_right);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected ServicePresenter initPresenter() {
        return new ServicePresenter(this);
    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        // The nav list fills the rows, and the top_nav list fills the header.
        ServerBean2 serverBean2=httpResult.parseObject(ServerBean2.class);
        mAdapter.setNewData(serverBean2.getNav());
        topNavList=serverBean2.getTop_nav();
        // Entry 0 fills the left side. Entry 1 fills the right side, and its value goes to
        // tv_jindu. top_nav must hold at least two entries, or get throws
        // IndexOutOfBoundsException.
        tv_left.setText(topNavList.get(0).getName());
        ImageLoader.loadCircle(mContext,topNavList.get(0).getLogo(),iv_left);
        tv_right.setText(topNavList.get(1).getName());
        tv_jindu.setText(topNavList.get(1).getValue());
        ImageLoader.loadCircle(mContext,topNavList.get(1).getLogo(),iv_right);
    }

    @Override
    public void onError() {

    }
}
