/*
 * Lists saved resumes by name and creation time. Tapping the row body opens SecondAtivity with
 * type 5, the item's url and its name as title. Tapping delete calls deleteJianli with the item's
 * id through RxManager; only a reply whose code equals DataInfo.SUCCESS_CODE removes the item and
 * refreshes the list.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ResumeMarkBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;

import java.util.List;

public class ResumeMarkAdapter extends BaseQuickAdapter<ResumeMarkBean, BaseViewHolder> {
    public ResumeMarkAdapter(int layoutResId, @Nullable List<ResumeMarkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ResumeMarkBean item) {
        // Both clickable parts have their listeners set on every bind, so each always acts on the
        // item the row shows at that moment.
        helper.setText(R.id.tv_name,item.getJianli_name())
                .setText(R.id.tv_time,item.getCreate_time());
        helper.setOnClickListener(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,SecondAtivity.class)
                        .putExtra("type",5)
                        .putExtra("url",item.getUrl())
                        .putExtra("title",item.getJianli_name())
                );
            }
        });
        helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only _onNext is overridden, so a failed request leaves the list as it was.
                RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().deleteJianli(item.getId()), new SimpleObserver<HttpResult>() {

                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        // Any other code leaves the row in place, so the user can tap delete
                        // again.
                        if (httpResult.getCode()==DataInfo.SUCCESS_CODE){
                            // The tapped resume is removed, wherever its row is when the reply arrives.
                            mData.remove(item);
                            // A full refresh is used after removal, so every row's position is
                            // recomputed.
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        });
    }
}
