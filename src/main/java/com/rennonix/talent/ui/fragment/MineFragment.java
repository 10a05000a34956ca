/*
 * Shows the signed-in user's profile header and a flat menu list, fetching both again from getMine
 * on every onResume. The response's info object fills the avatar, names, identity label and work
 * status and saves the nickname and avatar URL through SPUtils. Its nav groups, a list of lists,
 * are flattened into sumList for MineAdapter. Tapping the icon or introduction row opens
 * SecondAtivity with type 21 for identity 2 and 9 otherwise, and the adapter's callback starts a
 * file picker whose result path is only logged.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.MineBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.adapter.MineAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_role_name)
    TextView tv_role_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_wstatus)
    TextView tv_wstatus;
    @BindView(R.id.tv_ren)
    TextView tv_ren;
    @BindView(R.id.raiv_head)
    ImageView raiv_head;

    private MineAdapter mineAdapter;

    /**
     * Reused across refreshes: cleared and refilled on each response, then handed to the adapter.
     */
    private List<MineBean.NavBean> sumList = new ArrayList<>();

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.mLL_icon, R.id.mLL_person_introduce})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLL_icon:
            case R.id.mLL_person_introduce:
                // Both identities get the same title; only the type extra differs.
                if (DataInfo.IDENTITY == 2) {//企业信息
                    startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 21).putExtra("title", "个人信息"));
                } else {
                    startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 9).putExtra("title", "个人信息"));
                }
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_mine;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is disabled, so this list takes no part in a parent's nested scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
        mineAdapter = new MineAdapter(R.layout.item_mine, null);
        mRecyclerView.setAdapter(mineAdapter);
        // The adapter calls make() to start the picker; any MIME type is accepted, and request
        // code 1 is not checked in onActivityResult, so any OK result is handled the same way.
        mineAdapter.CallBack(new MineAdapter.CallBack() {
            @Override
            public void make() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // The path is taken from the MediaStore DATA column of the first row and is only
            // logged here; a provider without that column, row or value gives no path.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = mContext.getContentResolver().query(uri, proj, null, null, null);
            int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String img_path = actual_image_column_index >= 0 && actualimagecursor.moveToFirst() ? actualimagecursor.getString(actual_image_column_index) : null;
            actualimagecursor.close();
            if (img_path != null) {
                File file = new File(img_path);
                LogUtil.e(file.toString());
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume brings the header and menu up to date after returning from the
        // screens opened by onClick.
        getData();
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getMine(DataInfo.UID), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // A null data field leaves the previous header and list as they were.
                if (httpResult.getData() != null) {
                    JSONObject info = JSON.parseObject(httpResult.getData()).getJSONObject("info");
                    ImageLoader.loadCircle(mContext, info.getString("img"), raiv_head);
                    tv_role_name.setText(info.getString("type_name"));
                    tv_name.setText(info.getString("nickname"));
                    // Identity 1 shows 个人信息 and any other value shows 企业信息.
                    tv_ren.setText(info.getInteger("identity") == 1 ? "个人信息" : "企业信息");
                    // Stored on every refresh, so the saved nickname and avatar follow the latest
                    // response.
                    SPUtils.getDefaultInstance().put("nickname", info.getString("nickname"));
                    SPUtils.getDefaultInstance().put("head_img", info.getString("img"));
                    tv_wstatus.setText(info.getString("work_status"));
                    // Cleared first so repeated resumes do not append the same entries again.
                    sumList.clear();
                    // The same data string is parsed a second time, now as MineBean, to reach nav.
                    List<List<MineBean.NavBean>> lists = httpResult.parseObject(MineBean.class).getNav();
                    // Groups are joined in order, e.g. nav [[A,B],[C]] becomes [A,B,C]; group
                    // boundaries are lost.
                    for (int i = 0; i < lists.size(); i++) {
                        sumList.addAll(lists.get(i));
                    }

                    mineAdapter.setNewData(sumList);
                }
            }
        });
    }
}
