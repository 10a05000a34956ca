/*
 * Shows a horizontal row of filter categories above a vertical list of PolicyBean items. initData
 * reads the "id" argument, maps it to a screen type and requests the categories through
 * CommonModel.getScreen, which fill the filter row. Tapping a category with no sub-options records
 * its id in the shared filter map. A category with sub-options opens a drop-down popup, whose
 * chips record both the chip id and the parent id. The map, page and selectPosition fields are
 * shared by the fragment and its inner adapters, and each filter choice resets page to 1.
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
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PolicyBean;
import com.rennonix.talent.bean.PrefectureBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.widget.CustomPopupWindow;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The click listener serves the popup's backdrop view, and the load-more listener is attached to
 * the policy list.
 */
public class ServerListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSelectRecycler)
    RecyclerView mSelectRecycler;
    private ServerListAdapter mAdapter;
    private ServerSelectAdapter selectAdapter;
    private CustomPopupWindow jobWindow;

    /**
     * Page counter. It starts at 1, load-more increments it and every filter choice resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Filter parameters keyed "this_type" and "type". The map is cleared before each new choice,
     * so only the latest choice's keys remain.
     */
    private Map<String,String> map = new HashMap<>();


    private int id;
    private int type;
    /**
     * Position of the highlighted category in the filter row. -1 means none is highlighted,
     * because adapter positions start at 0.
     */
    private int selectPosition = -1;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_server_list;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mSelectRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        selectAdapter = new ServerSelectAdapter(R.layout.item_server_list_select,null);
        mSelectRecycler.setAdapter(selectAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ServerListAdapter(R.layout.item_policy,null);
        mRecyclerView.setAdapter(mAdapter);
        // Binds load-more to mRecyclerView so the adapter calls onLoadMoreRequested as the list
        // nears its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initData() {
        // getArguments must return a Bundle here, or this line throws NullPointerException. A
        // missing "id" key reads as 0.
        id = getArguments().getInt("id",0);
        // id 9 maps to screen type 5 and id 10 to type 6. Any other id leaves type unchanged,
        // which is 0 on the first call.
        if(id == 9){
            type = 5;
        }else if(id == 10){
            type = 6;
        }
        getScreen();
    }

    private void getScreen(){
        // Only _onNext acts: it replaces the filter row with the parsed PrefectureBean list. The
        // other callbacks are empty, so a failed request leaves the row as it was.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getScreen(type), new RxObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(HttpResult httpResult) {
                selectAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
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
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Only advances the page counter. For example, two load-more calls after a filter choice
        // take page from 1 to 3.
        page++;

    }

    /**
     * Non-static inner class, so it reads and writes the fragment's selectPosition, map, page and
     * jobWindow directly.
     */
    private class ServerSelectAdapter extends BaseQuickAdapter<PrefectureBean,BaseViewHolder>{

        /**
         * Holds the popup's chip adapter so a chip's click handler can refresh it.
         */
        private BaseQuickAdapter clickAdapter;

        public ServerSelectAdapter(int layoutResId, @Nullable List<PrefectureBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final PrefectureBean item) {
            helper.setText(R.id.tv_select,item.getName());
            // Compares each row's position with the fragment's selectPosition. For example, after
            // position 2 is tapped and the list is refreshed, only row 2 gets main_color.
            if(helper.getAdapterPosition() == selectPosition){
                helper.setTextColor(R.id.tv_select,getResources().getColor(R.color.main_color));
            }else{
                helper.setTextColor(R.id.tv_select,getResources().getColor(R.color.tab_normal));
            }
            helper.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before branching. In the popup branch the new highlight appears only
                    // after a chip click calls notifyDataSetChanged on this adapter.
                    selectPosition = helper.getAdapterPosition();
                    // A null or empty click list counts as a category with no sub-options, so it
                    // is applied at once without a popup.
                    if(item.getClick() == null || item.getClick().size() == 0){
                        map.clear();
                        map.put("this_type",item.getId()+"");
                        notifyDataSetChanged();
                        page = 1;
                    }else{
                        showJobWindow(helper.itemView, item);
                    }

                }
            });
        }

        /**
         * Builds a new popup on every call and reassigns jobWindow, which the backdrop click and
         * chip clicks then dismiss.
         */
        private void showJobWindow(View view, final PrefectureBean data) {
            jobWindow = CustomPopupWindow.builder()
                    .contentView(CustomPopupWindow.inflateView(mContext, R.layout.popup_tuanjian))
                    .isWrap(false)
                    .isOutsideTouch(false)
                    .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                        @Override
                        public void initPopupView(View contentView) {
                            // A tap on the backdrop goes to the fragment's onClick, which
                            // dismisses jobWindow.
                            contentView.findViewById(R.id.mFl_content).setOnClickListener(ServerListFragment.this);
                            RecyclerView jobRecyclerView = contentView.findViewById(R.id.mRecyclerView);
                            jobRecyclerView.setLayoutManager(new FlowLayoutManager());

                            // 5 dp between chips, converted to pixels for the decoration.
                            jobRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(5.0F)));

                            clickAdapter = new BaseQuickAdapter<PrefectureBean.ClickBean, BaseViewHolder>(
                                    R.layout.lv_trades_big_item,data.getClick()) {
                                // Shadows the fragment's selectPosition. It tracks the highlighted
                                // chip in this popup only, and it starts again at -1 each time the
                                // popup is rebuilt.
                                private int selectPosition = -1;
                                @Override
                                protected void convert(final BaseViewHolder helper, final PrefectureBean.ClickBean item) {
                                    helper.setText(R.id.tv_big_trade,item.getName());
                                    if(helper.getAdapterPosition() == selectPosition){
                                        helper.setTextColor(R.id.tv_big_trade,getResources().getColor(R.color.main_color));
                                    }else{
                                        helper.setTextColor(R.id.tv_big_trade,getResources().getColor(R.color.tab_normal));
                                    }
                                    helper.setOnClickListener(R.id.tv_big_trade, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Clears the map first so no key from an earlier
                                            // choice survives, then stores the chip and parent
                                            // ids. For example, parent id 3 with chip id 7 gives
                                            // {this_type=7, type=3}.
                                            map.clear();
                                            map.put("this_type",item.getId()+"");
                                            map.put("type",data.getId()+"");
                                            page = 1;
                                            selectPosition = helper.getAdapterPosition();
                                            // Refreshes the chip list for its new highlight, then
                                            // the category row, so the parent position set on its
                                            // tap is shown.
                                            clickAdapter.notifyDataSetChanged();
                                            ServerSelectAdapter.this.notifyDataSetChanged();
                                            jobWindow.dismiss();
                                        }
                                    });
                                }
                            };
                            jobRecyclerView.setAdapter(clickAdapter);
                        }
                    })
                    .build();
            jobWindow.showAsDropDown(view);
        }
    }

    /**
     * Binds a policy's image, title and creation time. Tapping a row opens SecondAtivity with type
     * 5 and the item's title and url.
     */
    private class ServerListAdapter extends BaseQuickAdapter<PolicyBean,BaseViewHolder>{

        public ServerListAdapter(int layoutResId, @Nullable List<PolicyBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PolicyBean item) {
            ImageLoader.load(mContext,item.getImg(),helper.getView(R.id.iv_thumb));
            helper.setText(R.id.tv_title,item.getTitle())
                    .setText(R.id.tv_time,item.getCreate_time());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                            .putExtra("title",item.getTitle())
                            .putExtra("type",5)
                            .putExtra("url",item.getUrl()));
                }
            });
        }
    }

    /**
     * Only the popup backdrop is handled here. Other view ids fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mFl_content:
                jobWindow.dismiss();
                break;
        }
    }
}
