/*
 * Runs the company-verification form: bindView asks the presenter for the stored record, requests
 * three option lists and wires the date, address and option pickers. Each picker choice or
 * single-photo upload writes one key into the shared map, and the form's text fields are copied
 * into it only at submit time. A tap on submit takes one of two paths. When authentication is 0 or
 * 1, uploadImgs runs: it uploads gallery pictures and then calls editcompanyConfirm. When
 * authentication is 2, 3 or 4, setDialog runs: it asks for confirmation, rebuilds the full map
 * from the screen, uploads only new pictures and sends. commitSuccess closes the host activity
 * when the server answers with the success code.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.widget.cross.CrossDatePicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PopupBean;
import com.rennonix.talent.bean.RenZhenQiyeBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.model.ImageModel;
import com.rennonix.talent.mvp.presenter.EditcompanyPresenter;
import com.rennonix.talent.mvp.view.CompanyAuthenView;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.ImageAddAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.SelectPhotoHelper;
import com.rennonix.talent.utils.ToastUtil;
import com.rennonix.talent.widget.BounceScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业认证申请
 */

public class CompanyApplyFragment extends BaseFragment<EditcompanyPresenter> implements CompanyAuthenView,View.OnClickListener, AuthenDialogFragment.OnSeclectCallback{
    @BindView(R.id.ll_main)
    BounceScrollView ll_main;

    /**
     * The text here reaches map under "username" only when a submission is built, not as the user
     * types.
     */
    @BindView(R.id.edt_user_name)
    EditText edt_user_name;

    /**
     * 营业执照号
     */
    @BindView(R.id.edt_licence_num)
    EditText edt_licence_num;
    /**
     * 营业执照照片
     */
    @BindView(R.id.raiv_licence)
    ImageView raiv_licence;
    /**
     * 公司logo
     */

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * 注册日期
     */
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;

    /**
     * 企业展示
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * 注册地址
     */
    @BindView(R.id.tv_register_addr)
    TextView tv_register_addr;

    /**
     * 工作地址
     */
    @BindView(R.id.tv_work_addr)
    TextView tv_work_addr;

    /**
     * 详细地址
     */
    @BindView(R.id.edt_detail_addr)
    EditText edt_detail_addr;

    /**
     * 企业规模
     */
    @BindView(R.id.tv_guimo)
    TextView tv_guimo;

    /**
     * 融资情况
     */
    @BindView(R.id.tv_rongzi)
    TextView tv_rongzi;

    /**
     * 所属行业
     */
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;

    /**
     * onSuccess relabels this button when the stored record has authentication 2, and OnClick
     * routes its taps by that same value.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * 认证失败字段
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**************************map参数*****************************************/
    private HashMap<String,String> map = new HashMap<>();

    /**
     * Holds gallery entries: picture paths or urls, plus a literal "add" entry for the add tile,
     * which every submission path removes before uploading.
     */
    private ImageAddAdapter imageAddAdapter;

    /**
     * There are two instances so that each keeps its own callback. registerAddrDialog fills
     * registered_address and workAddrDialog fills address.
     */
    private AreaSheetDialogFragment2 registerAddrDialog = new AreaSheetDialogFragment2();
    private AreaSheetDialogFragment2 workAddrDialog = new AreaSheetDialogFragment2();//注册地址、工作地址

    /**
     * One dialog serves all three option lists, shown under the tag "guimo", "rongzi" or "hangye";
     * the chosen name comes back through hangyeCallback with a type code.
     */
    private AuthenDialogFragment authenDialogFragment = new AuthenDialogFragment();


    /**
     * Both are built once by dateAllDialog from bindView, so they exist before the register-date
     * row can be tapped.
     */
    private AlertDialog timeDialog;
    private View timeView;
    /**
     * Stays null until the wheel first reports a selection; the ok button copies whatever it holds
     * into the label and map.
     */
    private String select_date;

    /**
     * Static, so they are shared by every instance of this fragment and stay set after it is gone;
     * getSalary fills them asynchronously.
     */
    public static List<PopupBean> guimoList;
    public static List<PopupBean> rongziList;
    public static List<PopupBean> hangyeList;




    /**
     * Stays 0 until onSuccess stores a value, and onSuccess returns before storing when the record
     * reports 1, so both 0 and 1 lead submit to uploadImgs.
     */
    private int authentication;//判断是否允许修改:2通过  3正在审核  4驳回

    @Override
    protected EditcompanyPresenter initPresenter() {
        return new EditcompanyPresenter(this);
    }
    @OnClick({R.id.btn_submit,R.id.raiv_licence,R.id.iv_logo,R.id.mRL_register_date,R.id.mRL_register_addr,R.id.mRL_work_addr,R.id.rl_guimo,
            R.id.rl_rongzi,R.id.rl_hangye})
    void OnClick(View view){
        switch (view.getId()) {
            case R.id.btn_submit:
                // These three values only come from a loaded record. Such edits go through the
                // confirm dialog, which reads the record's stored gallery urls.
                if (authentication==2 || authentication==3 ||authentication==4) {
                    if (renZhenQiyeBean != null) {
                        setDialog();
                    }
                } else {
                    uploadImgs();
                }
                break;
            case R.id.raiv_licence://营业执照
                // The type code picks both the ImageView to preview into and the map key
                // ("licence" for 1, "logo" for 2) that uploadImg fills.
                uploadMore(1);
                break;
            case R.id.iv_logo://公司logo
                uploadMore(2);
                break;
            case R.id.mRL_register_date://注册日期
                DialogUtil.setBottomWindow(timeDialog,timeView);
                break;
            case R.id.mRL_register_addr://注册地址
                // Both address dialogs use the tag "address"; the two separate instances and their
                // own callbacks keep the results apart.
                registerAddrDialog.show(getChildFragmentManager(),"address");
                break;
            case R.id.mRL_work_addr://工作地址
                workAddrDialog.show(getChildFragmentManager(),"address");
                break;
            case R.id.rl_guimo://企业规模
                // While getSalary's response has not arrived, the list is null and the tap does
                // nothing.
                if (guimoList!=null) {
                    authenDialogFragment.show(getChildFragmentManager(), "guimo");
                }
                break;
            case R.id.rl_rongzi://融资情况
                if (rongziList!=null) {
                    authenDialogFragment.show(getChildFragmentManager(), "rongzi");
                }
                break;
            case R.id.rl_hangye://所属行业
                if (hangyeList!=null) {
                    authenDialogFragment.show(getChildFragmentManager(), "hangye");
                }
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_company_apply;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // The stored record comes back later through onSuccess, or onError on failure.
        mPresenter.companyConfirm();//显示
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The 5 matches the gallery limit that onSuccess checks before appending the add tile.
        imageAddAdapter = new ImageAddAdapter(R.layout.item_add_img, null,5);
        mRecyclerView.setAdapter(imageAddAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        authenDialogFragment.setOnSeclectCallback(this);
        dateAllDialog();
        // Before the user acts, "id" is the only key in map; pickers, uploads, onSuccess and
        // submission add the rest.
        map.put("id", DataInfo.UID);
        workAddrDialog.setOnSeclectCallback(new AreaSheetDialogFragment2.OnSeclectCallback() {
            @Override
            public void callback(String provinceId, String cityId, String cityName, String selectName) {
                tv_work_addr.setText(selectName);
                map.put("address",selectName);
            }
        });
        registerAddrDialog.setOnSeclectCallback(new AreaSheetDialogFragment2.OnSeclectCallback() {
            @Override
            public void callback(String provinceId, String cityId, String cityName, String selectName) {
                tv_register_addr.setText(selectName);
                map.put("registered_address",selectName);
            }
        });
        // Three independent requests; each response fills only the static list for its type code.
        getSalary(11);
        getSalary(8);
        getSalary(7);
    }

    @Override
    public void initData() {

    }

    private RenZhenQiyeBean renZhenQiyeBean;

    @Override
    public void onSuccess(HttpResult httpResult) {
        renZhenQiyeBean = httpResult.parseObject(RenZhenQiyeBean.class);
        // For 1, nothing is filled and authentication is not stored, so the form stays blank and
        // submit uses the new-application path.
        if (renZhenQiyeBean.getAuthentication()==1){
            return;
        }
        // Once the record has a licence or logo, that image stops taking clicks, so uploadMore
        // cannot replace it.
        if (!CommonUtil.isNull(renZhenQiyeBean.getLicence())){
            raiv_licence.setEnabled(false);
        }
        if (!CommonUtil.isNull(renZhenQiyeBean.getLogo())){
            iv_logo.setEnabled(false);
        }
        ImageLoader.load(mContext, renZhenQiyeBean.getLicence(), raiv_licence);
        ImageLoader.load(mContext, renZhenQiyeBean.getLogo(), iv_logo);
        edt_user_name.setText(renZhenQiyeBean.getUsername());
        edt_licence_num.setText(renZhenQiyeBean.getLicencenum());
        tv_register_date.setText(renZhenQiyeBean.getEstablishdate());
        tv_register_addr.setText(renZhenQiyeBean.getRegistered_address());
        tv_work_addr.setText(renZhenQiyeBean.getAddress());
        edt_detail_addr.setText(renZhenQiyeBean.getDetail_address());
        tv_guimo.setText(renZhenQiyeBean.getScale());
        tv_rongzi.setText(renZhenQiyeBean.getFinancing());
        tv_hangye.setText(renZhenQiyeBean.getIndustry());

        // The add tile is appended unless five pictures are present. For example, 3 stored urls
        // give 4 entries with "add" last, and 5 give no tile.
        List<String> multiupload = renZhenQiyeBean.getMultiupload();
        if (multiupload.size()!=5){
            multiupload.add("add");
        }
        imageAddAdapter.setNewData(multiupload);

        // The views get getLicence/getLogo, while map gets the licence2/logo2 values; a later
        // uploadImg success overwrites these keys.
        map.put("licence",renZhenQiyeBean.getLicence2());
        map.put("logo",renZhenQiyeBean.getLogo2());
        // Stored only after the form is filled; OnClick reads it to choose between setDialog and
        // uploadImgs.
        authentication = renZhenQiyeBean.getAuthentication();
        switch (authentication) {
            case 2:
                btn_submit.setText("修改");
                break;
            case 3:
                ToastUtil.myToastA(mContext, "资料正在审核中");
                break;
            case 4:
                ToastUtil.myToastA(mContext, "认证信息被驳回");
                break;
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void commitSuccess(HttpResult httpResult) {
        // The server message is shown whatever the outcome, and only the success code closes the
        // activity.
        ToastUtil.myToastA(mContext, httpResult.getMsg());
        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
            _mActivity.finish();
        }
    }

    @Override
    public void commitError() {

    }

    /**
     * 上传图片弹框

     */
    private void uploadMore(int type) {
        // Casts mContext, so the fragment must be attached to an Activity context.
        SelectPhotoHelper.getPhoto((Activity) mContext, new SelectPhotoHelper.OnGetPhotoListener() {
            @Override
            public void onGetPhoto(Bitmap photo, String url) {
                // The preview comes from the local path at once. The map key changes only when
                // uploadImg gets the success code, so after a failed upload map keeps its earlier
                // value while the view shows the new picture.
                if (type == 1) {
                    ImageLoader.load(mContext, url, raiv_licence);
                    uploadImg(new File(url), type);
                } else if (type == 2) {
                    ImageLoader.load(mContext, url, iv_logo);
                    uploadImg(new File(url), type);
                }
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadImg(File file, final int type) {
        RxManager.getInstance().doSubscribe(new ImageModel().getImg(file), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    // The upload response's data is parsed as a JSON object whose "url" field
                    // becomes the map value.
                    JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                    if (type==1){
                        map.put("licence", jsonObject.getString("url"));
                    } else if (type==2){
                        map.put("logo", jsonObject.getString("url"));
                    }
                }
            }
        });
    }



    /**
     * 注册日期选择框
     */
    private void dateAllDialog() {
        timeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_all, null);
        timeDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        // The picker is only a local here; its listener is what carries the selection out, through
        // select_date.
        CrossDatePicker datePicker = timeView.findViewById(R.id.wheel_str_date);
        timeView.findViewById(R.id.iv_close).setOnClickListener(this);
        timeView.findViewById(R.id.iv_ok).setOnClickListener(this);
        datePicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }
            @Override
            public void onWheelSelected(int index, String data) {
                // Overwritten on each selection, so the ok button uses the last value the wheel
                // settled on.
                select_date = data;
            }
            @Override
            public void onWheelScrollStateChanged(int state) {
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                timeDialog.dismiss();
                break;
            case R.id.iv_ok:
                tv_register_date.setText(select_date);
                // Only the ok button writes "establishdate"; closing with iv_close leaves both
                // label and map unchanged.
                map.put("establishdate",select_date);
                timeDialog.dismiss();
                break;
        }

    }

    /**
     * 按类型获取选项列表
     */
    private void getSalary(final int type) {
        // Each response is parsed as a PopupBean list into the static field for its type; any
        // other type code is ignored.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(type), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                switch (type) {
                    case 11://所属行业
                        hangyeList = httpResult.parseList(PopupBean.class);
                        break;
                    case 8://企业规模
                        guimoList = httpResult.parseList(PopupBean.class);
                        break;
                    case 7://融资情况
                        rongziList = httpResult.parseList(PopupBean.class);
                        break;
                }

            }
        });
    }

    /**
     * type uses the same codes as getSalary; name is written both to the view and to map.
     */
    @Override
    public void hangyeCallback(String name, int type) {
        switch (type) {
            case 11://所属行业
                tv_hangye.setText(name);
                map.put("industry",name);
                break;
            case 8://企业规模
                tv_guimo.setText(name);
                map.put("scale",name);
                break;
            case 7://融资情况
                tv_rongzi.setText(name);
                map.put("financing",name);
                break;
        }
    }

    /**
     * A field, because the anonymous observer appends to it; uploadImgs resets it to "" before
     * each batch.
     */
    private String upload = "";

    /**
     * 上传照片,有多张
     */
    private void uploadImgs() {
        // A copy, so that the grid keeps its pictures and its "add" entry whatever the upload does.
        List<String> list = new ArrayList<>(imageAddAdapter.getData());
        // A single entry is taken as the add tile alone, so the form goes out without uploading.
        // Any other size strips "add" and uploads the rest first.
        if (list.size() == 1) {
            if (mPresenter != null) {
                map.put("username",edt_user_name.getText().toString());
                map.put("licencenum",edt_licence_num.getText().toString());
                map.put("detail_address",edt_detail_addr.getText().toString());
                mPresenter.editcompanyConfirm(map);
            }
        } else {
            // Removes the first element equal to "add", leaving only picture paths to upload.
            list.remove("add");
            upload = "";
            RxManager.getInstance().doSubscribe(new ImageModel().getImages(list), new SimpleObserver<HttpResult>() {
                @Override
                protected void _onNext(HttpResult httpResult) {
                    if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                        JSONArray jsonArray = JSON.parseArray(httpResult.getData());
                        // Joins the returned urls with commas. For example, a and b give "a,b,",
                        // and the trim below leaves "a,b".
                        for (int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                            String url = jsonObject.getString("url");
                            upload+=url+",";
                        }
                        if (upload.length()>0){
                            upload = upload.substring(0,upload.length()-1);//去掉最后一个,
                        }
                        if (mPresenter != null) {
                            // The text fields are read when the upload response arrives, not when
                            // submit was tapped.
                            map.put("username",edt_user_name.getText().toString());
                            map.put("licencenum",edt_licence_num.getText().toString());
                            map.put("detail_address",edt_detail_addr.getText().toString());
                            map.put("multiupload",upload);
                            mPresenter.editcompanyConfirm(map);
                        }

                    }
                }
            });
        }
    }



    /**
     * Confirms and sends an edit of an existing record, resending every field and deciding which
     * gallery pictures still need uploading.
     */
    private void setDialog() {
        DialogUtil.showOKCancelDialog(mContext, "", "是否确定修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button acts.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mPresenter != null) {
                        // A copy, so that the removals below leave the grid as shown.
                        List<String> list = new ArrayList<>(imageAddAdapter.getData());
                        // Every label is copied back into map, so values filled by onSuccess are
                        // resent even when untouched.
                        map.put("username",edt_user_name.getText().toString());
                        map.put("licencenum",edt_licence_num.getText().toString());
                        map.put("detail_address",edt_detail_addr.getText().toString());
                        map.put("establishdate",tv_register_date.getText().toString());
                        map.put("registered_address",tv_register_addr.getText().toString());
                        map.put("address",tv_work_addr.getText().toString());
                        map.put("scale",tv_guimo.getText().toString());
                        map.put("financing",tv_rongzi.getText().toString());
                        map.put("industry",tv_hangye.getText().toString());
                        String uploads = "";
                        list.remove("add");
                        // Compares the stored gallery with the pictures on screen. With equal
                        // counts the stored urls are resent as is: 3 stored and 3 shown give
                        // "u1,u2,u3". With 0 and 0, map goes out without a "multiupload" key.
                        int size = renZhenQiyeBean.getMultiupload2().size();
                        if (size==list.size()){
                            if (size==0){
                                mPresenter.editcompanyConfirm(map);
                            }else {
                                for (int i =0;i<size;i++){
                                    String url = renZhenQiyeBean.getMultiupload2().get(i);
                                    uploads+=url+",";
                                }
                                if (uploads.length()>0){
                                    uploads = uploads.substring(0,uploads.length()-1);//去掉最后一个,
                                    map.put("multiupload",uploads);
                                    mPresenter.editcompanyConfirm(map);
                                }
                            }
                        }else {
                            if (list.size() != size) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).contains("http")) {
                                        list.remove(i);
                                        i--;
                                    }
                                }
                                LogUtil.e(list);
                                RxManager.getInstance().doSubscribe(new ImageModel().getImages(list), new SimpleObserver<HttpResult>() {
                                    @Override
                                    protected void _onNext(HttpResult httpResult) {
                                        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                                            String upload = "";
                                            JSONArray jsonArray = JSON.parseArray(httpResult.getData());
                                            for (int i=0;i<jsonArray.size();i++){
                                                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                                                String url = jsonObject.getString("url");
                                                upload+=url+",";
                                            }
                                            for (int i=0;i<renZhenQiyeBean.getMultiupload2().size();i++){
                                                String url = renZhenQiyeBean.getMultiupload2().get(i);
                                                upload+=url+",";
                                            }
                                            LogUtil.e(upload);
                                            if (upload.length()>0){
                                                upload = upload.substring(0,upload.length()-1);//去掉最后一个,
                                            }
                                            map.put("multiupload",upload);
                                            mPresenter.editcompanyConfirm(map);
                                        }
                                    }
                                });
                            }
                        }


                    }
                }
            }
        });
    }
}
