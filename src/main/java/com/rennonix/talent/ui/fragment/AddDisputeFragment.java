/*
 * Form for reporting a person: name, phone and content are typed in InputActivity and returned
 * through onActivityResult, the place comes from an area picker dialog, and images are picked in a
 * three-column grid. Submit first uploads the chosen images and joins the returned URLs into the
 * comma-separated upload field. Only a successful upload calls submit, which checks that the four
 * fields are filled and sends the report. A success reply finishes the host activity.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.model.ImageModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.activity.InputActivity;
import com.rennonix.talent.ui.adapter.ImageAddAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddDisputeFragment extends BaseFragment {

    @BindView(R.id.tv_name)TextView tv_name;
    @BindView(R.id.tv_phone)TextView tv_phone;
    @BindView(R.id.tv_address)TextView tv_address;
    @BindView(R.id.tv_content)TextView tv_content;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the picked image paths; its data may include an "add" entry, which uploadImgs removes
     * before uploading.
     */
    private ImageAddAdapter imageAddAdapter;

    @OnClick({R.id.mLL_name, R.id.mLL_phone, R.id.mLL_address, R.id.mLL_content, R.id.btn_submit}) void onClick(View v) {
        switch (v.getId()){
            case R.id.mLL_name:
                // Each request passes the current text, a title and an input_type code;
                // onActivityResult uses that code to route the returned text to the matching
                // field.
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_name.getText().toString())
                        .putExtra("input_title", "被曝光人姓名")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 1), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.mLL_phone:
                // The phone request adds edit_type 101 and sets no input_length.
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_phone.getText().toString())
                        .putExtra("input_title", "被曝光人电话")
                        .putExtra("edit_type", 101)
                        .putExtra("input_type", 2), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.mLL_address:
                // The place comes from the area dialog; the callback registered in bindView writes
                // the chosen name into tv_address.
                sheetDialogFragment2.show(getChildFragmentManager(), "dialog");
                break;
            case R.id.mLL_content:
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_content.getText().toString())
                        .putExtra("input_title", "曝光内容")
                        .putExtra("input_length", 500)
                        .putExtra("input_type", 4), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.btn_submit:
                // Only the upload starts here; submit runs from the upload's success callback.
                uploadImgs();
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_add_dispute;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // The adapter starts with no data.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAddAdapter = new ImageAddAdapter(R.layout.item_add_img, null, 5);
        mRecyclerView.setAdapter(imageAddAdapter);

        // Only the display name is kept; the province and city ids are dropped.
        sheetDialogFragment2.setOnSeclectCallback(new AreaSheetDialogFragment2.OnSeclectCallback() {
            @Override
            public void callback(String province_id, String city_id, String cityName, String selectName) {
                tv_address.setText(selectName);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Created when the fragment is constructed, before bindView, so the dialog exists when
     * bindView registers its callback.
     */
    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result leaves the fields as they are.
        if(requestCode == DataInfo.INPUT_REQUEST_CODE && resultCode == DataInfo.INPUT_RESULT_CODE){
            // The echoed input_type picks the field; any other value, including the default 0,
            // changes nothing.
            switch (data.getIntExtra("input_type", 0)){
                case 1:
                    tv_name.setText(data.getStringExtra("input"));
                    break;
                case 2:
                    tv_phone.setText(data.getStringExtra("input"));
                    break;
                case 3:
                    tv_address.setText(data.getStringExtra("input"));
                    break;
                case 4:
                    tv_content.setText(data.getStringExtra("input"));
                    break;
            }
        }
    }

    /**
     * Comma-separated image URLs, written by the upload callback and read by submit.
     */
    private String upload = "";

    /**
     * 上传图片
     */
    private void uploadImgs() {
        List<String> list = imageAddAdapter.getData();
        // remove(Object) drops only the first "add" entry.
        list.remove("add");
        RxManager.getInstance().doSubscribe(new ImageModel().getImages(list), new RxObserver<HttpResult>(true){

            @Override
            protected void _onNext(HttpResult httpResult) {
                // On any other code nothing follows and submit is never called.
                if(httpResult.getCode() == DataInfo.SUCCESS_CODE){
                    // Expects an array of objects with a url; [{"url":"a"},{"url":"b"}] builds
                    // "a,b," and the trim gives "a,b".
                    JSONArray jsonArray = JSON.parseArray(httpResult.getData());
                    // Reset first, so URLs from an earlier attempt do not pile up.
                    upload = "";
                    for(int i = 0; i < jsonArray.size(); i ++){
                        String url = ((JSONObject) jsonArray.get(i)).getString("url");
                        upload = upload + url + ",";
                    }
                    // Removes the trailing comma; an empty array leaves upload empty.
                    if(upload.length() > 0){
                        upload = upload.substring(0, upload.length()-1);
                    }
                    submit();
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

    private void submit() {
        // Rebuilds the list without the entries CommonUtil.isNull flags; String.split already
        // drops trailing empty pieces.
        if(!CommonUtil.isNull(upload)){
            String[] uploads = upload.split(",");
            upload = "";
            for(String url : uploads){
                if(!CommonUtil.isNull(url)){
                    upload = upload + url + ",";
                }
            }
            if(upload.length() > 0){
                upload = upload.substring(0, upload.length()-1);
            }
        }
        // Fields are checked in the order name, phone, place, content; the first empty one shows a
        // toast and nothing is sent, while images are optional.
        if(CommonUtil.isNull(tv_name.getText().toString())) {
            ToastUtil.myToastA(mContext, "被曝光人姓名不为空");
        }else if(CommonUtil.isNull(tv_phone.getText().toString())){
            ToastUtil.myToastA(mContext, "被曝光人电话不为空");
        }else if(CommonUtil.isNull(tv_address.getText().toString())){
            ToastUtil.myToastA(mContext, "事发地点不为空");
        }else if(CommonUtil.isNull(tv_content.getText().toString())){
            ToastUtil.myToastA(mContext, "曝光内容不为空");
        }else {
            // Argument order is name, phone, content, place, images, so content comes before
            // place.
            RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().addDispute(tv_name.getText().toString(),
                    tv_phone.getText().toString(), tv_content.getText().toString(), tv_address.getText().toString(), upload), new RxObserver<HttpResult>(false){

                @Override
                protected void _onNext(HttpResult httpResult) {
                    // The server message is shown whatever the code; only a success code finishes
                    // the host activity.
                    ToastUtil.myToastA(mContext, httpResult.getMsg());
                    if(httpResult.getCode() == DataInfo.SUCCESS_CODE){
                        _mActivity.finish();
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
    }
}
