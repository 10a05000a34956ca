/*
 * Builds a bottom share sheet with two WeChat targets in a 5-column grid and a favourite toggle.
 * The favourite state lives in static fields shared by every dialog: showShare seeds it from its
 * argument, and the icon and label are drawn from it. A click on the toggle, only when a user ID
 * is set, sends the current state through setCollection. On a success code, setCollection flips
 * the state and updates the views. ShareAdapter holds the share title, text, link and image, maps
 * the clicked grid position to a friends or moments share, and then dismisses the dialog.
 */
package com.rennonix.talent.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ShareBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.wxapi.TalentShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗工具类
 */
public class ShareDialog {
    /**
     * Shared by every share dialog: 1 shows "已收藏", 2 shows "收藏", and 0 means not yet set. It is
     * taken from the collection argument while it is still 0 or when the dialog is for another item
     * than the last one. A later dialog for the same item ignores the argument and keeps the state
     * the last one set.
     */
    public static int myCollection = 0;
    /**
     * Key of the last item shown, built as type/id; for example type 3 and id "15" give "3/15".
     */
    private static String myCollectionItem = "";

    public static Dialog showShare(Context mContext, String title, String desrib, String url, String img, int collection, int type, int base_type, String id) {
        // Example: showing 3/15 with collection 1, toggling to 2, then showing 3/15 again with
        // collection 1 keeps 2 and draws "收藏".
        if (myCollection == 0 || !myCollectionItem.equals(type + "/" + id)) myCollection = collection;
        myCollectionItem = type + "/" + id;
        List<ShareBean> mDatas = new ArrayList<>();
        // Two entries in fixed order; ShareAdapter relies on position 0 being friends and position
        // 1 being moments.
        for (int i = 0; i < 2; i++) {
            ShareBean shareBean = new ShareBean();
            if (i == 0) {
                shareBean.setName("微信朋友");
                shareBean.setRes(R.drawable.icon_weixin_2);
            } else {
                shareBean.setName("朋友圈");
                shareBean.setRes(R.drawable.icon_friends);

            }
            mDatas.add(shareBean);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View inflate = View.inflate(mContext, R.layout.layout_share_dialog, null);

        // One fifth of the screen width, matching one cell of the 5-column grid.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (mContext.getResources().getDisplayMetrics().widthPixels / 5f), ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout ll_collect = inflate.findViewById(R.id.ll_collect);
        TextView tv_collcet = inflate.findViewById(R.id.tv_collcet);
        ImageView iv_collcet = inflate.findViewById(R.id.iv_collcet);

        // Any value other than 1, including 0 and 2, draws the not-collected icon and label.
        iv_collcet.setImageResource(myCollection == 1 ? R.drawable.icon_collection_1 : R.drawable.icon_collection);
        tv_collcet.setText(myCollection == 1 ? "已收藏" : "收藏");
        ll_collect.setLayoutParams(params);
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isNull(DataInfo.UID)) {
                    ToastUtil.myToastA(mContext, "请先登录");
                } else {
                    // The views are passed in so the network callback can update this dialog's
                    // icon and text once the request succeeds.
                    setCollection(type, base_type, id, iv_collcet, tv_collcet);
                }
            }
        });

        inflate.findViewById(R.id.tv_qvxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        RecyclerView mRecyclerView = inflate.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecyclerView.setAdapter(new ShareAdapter(R.layout.item_share, mDatas, title, desrib, url, img, alertDialog));

        // DialogUtil places the inflated view in the dialog's bottom window; showShare returns the
        // dialog for the caller to use.
        DialogUtil.setBottomWindow(alertDialog, inflate);
        return alertDialog;
    }

    // 收藏
    private static void setCollection(int type, int base_type, String id, ImageView iv_collcet, TextView tv_collcet) {
        // The request sends myCollection as it stands before the toggle. The state changes only in
        // _onNext on the success code, so a failed or non-success response leaves state, icon and
        // label as they were.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().Collection(type, base_type, id, myCollection), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    // A state of 2 becomes 1; a state of 1, or an unset 0, becomes 2.
                    if (myCollection == 2) {
                        myCollection = 1;
                        iv_collcet.setImageResource(R.drawable.icon_collection_1);
                        tv_collcet.setText("已收藏");
                    } else {
                        myCollection = 2;
                        iv_collcet.setImageResource(R.drawable.icon_collection);
                        tv_collcet.setText("收藏");

                    }

                }

            }
        });
    }

    /**
     * One instance per dialog, holding that dialog's share content so every item click shares the
     * same title, text, link and image.
     */
    static class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

        private String title;
        private String desrib;
        private String url;
        private String img;
        private AlertDialog alertDialog;

        public ShareAdapter(int layoutResId, @Nullable List<ShareBean> data, String title, String desrib, String url, String img, AlertDialog alertDialog) {
            super(layoutResId, data);
            this.title = title;
            this.desrib = desrib;
            this.url = url;
            this.img = img;
            this.alertDialog = alertDialog;
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareBean item) {
            helper.setText(R.id.tv_content, item.getName())
                    .setImageResource(R.id.iv_icon, item.getRes());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens; any position other than 0 or 1
                    // shares nothing but still dismisses the dialog.
                    switch (helper.getAdapterPosition()) {
                        case 0: // 分享微信好友
                            TalentShare.wxShare(mContext, title, desrib, url, img, false);
                            break;
                        case 1: // 分享朋友圈
                            TalentShare.wxShare(mContext, title, desrib, url, img, true);
                            break;
                    }
                    alertDialog.dismiss();

                }
            });
        }
    }
}
