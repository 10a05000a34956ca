package com.rennonix.talent.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.ServerBean2;
import com.rennonix.talent.widget.NineDividerItemDecoration;

import java.util.List;

/**
 * @ClassName ServerAdapter2
 */
public class ServerAdapter2 extends BaseQuickAdapter<ServerBean2.NavBean, BaseViewHolder> {

    public ServerAdapter2(@LayoutRes int layoutResId, @Nullable List<ServerBean2.NavBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerBean2.NavBean item) {
        helper.setText(R.id.tv_service, item.getName());
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // The column count here and the one given to NineDividerItemDecoration must stay equal (3
        // and 3), or the dividers will not line up with the grid. A recycled row keeps the divider
        // of its first bind.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(new NineDividerItemDecoration(mContext, 3));
        // The child adapter is rebuilt from item.getChild() on every bind.
        mRecyclerView.setAdapter(new ServiceChildAdapter(R.layout.item_server_child, item.getChild()));
    }


}
