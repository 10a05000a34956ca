/*
 * Shows one unpaged list of PrefectureBean entries from getServer, each with its logo and name,
 * and opens SecondAtivity when an entry is tapped. The list is fetched once in initData and
 * replaces the adapter's data as a whole. The error and dialog hooks are empty, so a failure
 * leaves the list as it was and shows nothing.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PrefectureBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.List;

//服务Fragment
public class ServerFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ServerAdapter mAdapter;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static ServerFragment newInstance() {
        Bundle args = new Bundle();
        ServerFragment fragment = new ServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_server;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ServerAdapter(R.layout.item_server, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    private void getData() {
        // RxObserver's error, dialog and subscribe hooks are all overridden with empty bodies, so
        // this request shows no dialog and reports no failure.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getServer(), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // setNewData replaces the whole list, so an empty reply clears it.
                mAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Declared as an inner class; the click handler below calls the enclosing fragment's
     * startActivity.
     */
    private class ServerAdapter extends BaseQuickAdapter<PrefectureBean, BaseViewHolder> {

        public ServerAdapter(int layoutResId, @Nullable List<PrefectureBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PrefectureBean item) {
            ImageLoader.load(mContext, item.getLogo(), helper.getView(R.id.iv_thumb));
            helper.setText(R.id.tv_name, item.getName());
            // A new listener is set on every bind, capturing the item now shown in that recycled
            // row.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entry id 70 opens SecondAtivity with type 32 and only its name as title.
                    // Every other entry opens type 13 and also passes its id; for example, id 12
                    // gives type 13 with id 12.
                    if (item.getId() == 70) {
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 32)
                                .putExtra("title", item.getName()));
                    } else {
                        startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 13).putExtra("title", item.getName()).putExtra("id", item.getId()));
                    }
                }
            });
        }
    }
}
