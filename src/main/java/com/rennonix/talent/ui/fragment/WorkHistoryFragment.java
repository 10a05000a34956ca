/*
 * Shows the user's work-history entries in a vertical list and lets them delete one. bindView sets
 * up the list with an empty adapter, and every onResume calls getData, which fetches the entries
 * through CommonModel.workHistory and replaces the adapter's whole list. Each row's delete control
 * calls delet with that item's id. When the server answers with the success code, delet calls
 * getData again, so the list shows the server's state after the removal. initData is empty, so all
 * loading is driven by onResume rather than done once at creation.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.WorkHistory;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class WorkHistoryFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in bindView; getData and the row click handlers dereference it, so they rely on
     * bindView having run before the first onResume.
     */
    private WorkHistoryAdapter mAdapter;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this fragment calls CommonModel directly and handles the results in its
        // own observers.
        return null;
    }


    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) );
        // Passing null data starts the list empty until the first getData result arrives.
        mAdapter=new WorkHistoryAdapter(R.layout.item_work_history,null);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {




    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the list each time the fragment comes back
        // to the foreground, for example after returning from another screen.
        getData();
    }

    private void getData() {

        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().workHistory(), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The whole list is swapped, not merged, so entries missing from the new response
                // disappear from the screen.
                mSimpleMultiStateView.showContent();
                mAdapter.setNewData(httpResult.parseList(WorkHistory.class));

            }

            // On failure nothing is changed, so the previous list and view state stay visible.
            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            // The Disposable is not stored here.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    /**
     * Sends the delete request for one entry, then reloads the list only when the response carries
     * the success code; other codes and errors leave the list as it was.
     */
    private void delet(String id) {

        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().deletWork(id), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {

                if (httpResult.getCode() == DataInfo.SUCCESS_CODE){

                    getData();
                }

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

    private class WorkHistoryAdapter extends BaseQuickAdapter<WorkHistory, BaseViewHolder>{

        public WorkHistoryAdapter(int layoutResId, @Nullable List<WorkHistory> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, WorkHistory item) {

            // Rows are recycled, so the text and click listener are set again on every bind to
            // match the current item.
            helper.setText(R.id.tv_content,item.getContent());
            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Concatenating with an empty string turns the id into text, for example 42
                    // becomes "42", as the delete request expects.
                    delet(item.getId()+"");

                }
            });
        }
    }
}
