/*
 * A bottom-anchored, full-screen dialog for picking a job function from a three-level list.
 * Creating the dialog binds its views and loads the first level. Tapping a first-level item shows
 * the second list and loads that item's children, and tapping a second-level item shows and loads
 * the third list. Only a tap at the third level records a classname in selectName. One fetch
 * method, getWork, serves all three levels: it calls workerinfoName with the parent id and routes
 * the result to a list by level number. The OK button refuses with a toast until a third-level
 * item has been chosen, then hands that name to the registered callback.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ZhiNengBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.ZhiNengAdapter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ToastUtil;

import java.util.List;

/**
 * 选择 职能fragment
 */


public class WorkDialogFragment extends DialogFragment {

    /**
     * Third-level list, filled by getWork(3, ...) and shown only after a second-level tap.
     */
    @BindView(R.id.RecyclerView3)
    RecyclerView RecyclerView3;
    /**
     * First-level list, filled at dialog creation by getWork(1, "").
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Second-level list, hidden again when the first-level item that opened it is tapped a second
     * time.
     */
    @BindView(R.id.cRecyclerView)
    RecyclerView cRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * The dialog built in onCreateDialog, kept so the buttons can dismiss it and onStart can size
     * its window.
     */
    private Dialog dialog;
    /**
     * One adapter per level, all using the same item layout.
     */
    private ZhiNengAdapter firstLevelAdapter, secondLevelAdapter, zhiNengAdapter;
    private OnSeclectCallback onSeclectCallback;
    /**
     * Classname of the chosen third-level item. Any tap at a higher level clears it, so a choice
     * never outlives a change of parent.
     */
    private String selectName;
    /**
     * Data behind the second and third adapters, replaced on every fetch of that level.
     */
    private List<ZhiNengBean> secondLevelList, zhinengList;
    /**
     * Id of the first-level item last opened. Together with the second list's visibility, it
     * decides whether a tap opens or collapses.
     */
    private String LastTimeId = "0";//上次选中的一级id
    /**
     * The same marker for the second level, checked against the third list's visibility.
     */
    private String LastTimeId2 = "0";

    /**
     * Must be set before OK is tapped for the choice to be delivered. With no callback set, OK
     * only dismisses the dialog.
     */
    public void setOnSeclectCallback(OnSeclectCallback onSeclectCallback){
        this.onSeclectCallback=onSeclectCallback;
    }

    @OnClick({R.id.iv_close, R.id.iv_ok})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing dismisses without calling the callback.
                dialog.dismiss();
                break;
            case R.id.iv_ok://确定
                if (CommonUtil.isNull(selectName)){
                    ToastUtil.myToastA(getContext(),"请选择具体职能");
                    return;
                }
                if (onSeclectCallback!=null){
                    onSeclectCallback.callback(selectName);
                }
                dialog.dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Puts the dialog_work_sheet layout into DialogFragment's default dialog. ButterKnife.bind
        // must run after setContentView and before getFirstLevel touches tv_title and the three
        // lists.
        dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_work_sheet, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        tv_title.setText("职能");
        // Cleared on every creation, so OK cannot pass on a leftover choice.
        selectName = "";
        getFirstLevel();
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window animation is set here, once the dialog exists; getDialog() returns the dialog
        // built in onCreateDialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background with MATCH_PARENT width and height lets the layout fill the
        // screen, anchored to the bottom.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.touming);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    //回调
    public interface OnSeclectCallback {
        /**
         * Receives the classname of the chosen third-level item.
         */
        void callback(String work);
    }

    /**
     * First-level data, filled by getWork(1, ""). Item taps read it by position, so it is set
     * before those taps can happen.
     */
    private List<ZhiNengBean> firstLevelList;

    /**
     * Wires all three lists and their tap handlers, then fetches only the first level; the lower
     * levels stay empty until their parent is tapped.
     */
    private void getFirstLevel() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        firstLevelAdapter = new ZhiNengAdapter(R.layout.lv_trades_big_item, null);
        mRecyclerView.setAdapter(firstLevelAdapter);

        cRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        secondLevelAdapter = new ZhiNengAdapter(R.layout.lv_trades_big_item, null);
        cRecyclerView.setAdapter(secondLevelAdapter);

        RecyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));
        zhiNengAdapter = new ZhiNengAdapter(R.layout.lv_trades_big_item, null);
        RecyclerView3.setAdapter(zhiNengAdapter);


        firstLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Resets every first-level colour first, so that at most one item ends up in
                // main_color.
                for (int i = 0; i < firstLevelList.size(); i++) {
                    firstLevelList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                }
                // Tapping the open item again while the second list is visible collapses it. Any
                // other tap highlights the item and opens the list. For example: tap A opens it
                // and sets LastTimeId to A, tap A again collapses it, tap B opens B.
                if (LastTimeId.equals(firstLevelList.get(position).getId()) && cRecyclerView.getVisibility() == View.VISIBLE) {
                    selectName = "";
                    cRecyclerView.setVisibility(View.GONE);
                    firstLevelList.get(position).setTextColors(getResources().getColor(R.color.tab_normal));
                } else {
                    firstLevelList.get(position).setTextColors(getResources().getColor(R.color.main_color));
                    selectName = "";
                    cRecyclerView.setVisibility(View.VISIBLE);
                    LastTimeId = firstLevelList.get(position).getId();
                }
                // The third list is hidden on every first-level tap, because its parent level has
                // changed.
                RecyclerView3.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // Fetches the second level for the tapped id even when the tap collapsed it, so
                // the hidden list still gets fresh data.
                getWork(2, firstLevelList.get(position).getId());

            }
        });
        secondLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < secondLevelList.size(); i++) {
                    secondLevelList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                }

                // The same open-or-collapse toggle as the first level, this time driving the third
                // list.
                if (LastTimeId2.equals(secondLevelList.get(position).getId()) && RecyclerView3.getVisibility() == View.VISIBLE) {
                    selectName = "";
                    RecyclerView3.setVisibility(View.GONE);
                    secondLevelList.get(position).setTextColors(getResources().getColor(R.color.tab_normal));
                } else {
                    secondLevelList.get(position).setTextColors(getResources().getColor(R.color.main_color));
                    selectName = "";
                    RecyclerView3.setVisibility(View.VISIBLE);
                    LastTimeId2 = secondLevelList.get(position).getId();
                }
                adapter.notifyDataSetChanged();
                // Loads the third level's children of the tapped second-level item.
                getWork(3, secondLevelList.get(position).getId());
            }
        });
        zhiNengAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < zhinengList.size(); i++) {
                    zhinengList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                }
                zhinengList.get(position).setTextColors(getResources().getColor(R.color.main_color));
                // The only place selectName gets a non-empty value; OK depends on it.
                selectName = zhinengList.get(position).getClassname();
                adapter.notifyDataSetChanged();
            }
        });
        getWork(1, "");
    }

    /**
     * The type argument picks the list to fill (1, 2 or 3), and id is the parent id, empty for the
     * top level. Each case resets every item to tab_normal before passing the list to its adapter,
     * so fresh data shows no highlight. Any other type value drops the result.
     */
    private void getWork(int type, String id) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().workerinfoName(id), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                switch (type) {
                    case 1:
                        firstLevelList = httpResult.parseList(ZhiNengBean.class);
                        for (int i = 0; i < firstLevelList.size(); i++) {
                            firstLevelList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                        }
                        firstLevelAdapter.setNewData(firstLevelList);
                        break;
                    case 2:
                        secondLevelList = httpResult.parseList(ZhiNengBean.class);
                        for (int i = 0; i < secondLevelList.size(); i++) {
                            secondLevelList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                        }
                        secondLevelAdapter.setNewData(secondLevelList);
                        break;
                    case 3:
                        zhinengList = httpResult.parseList(ZhiNengBean.class);
                        for (int i = 0; i < zhinengList.size(); i++) {
                            zhinengList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                        }
                        zhiNengAdapter.setNewData(zhinengList);
                        break;
                }
            }
        });
    }


}
