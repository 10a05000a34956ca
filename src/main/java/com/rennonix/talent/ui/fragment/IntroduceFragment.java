/*
 * Loads and edits a user's text introduction through the editIntroduce endpoint, which serves both
 * purposes. initData calls it with null to fetch the current text into the EditText, and the save
 * button calls it with the typed text, finishing the host activity once the server reports
 * success. A TextWatcher keeps a character counter up to date while the text is at most 200
 * characters and shows a toast once it is longer.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

public class IntroduceFragment extends BaseFragment {


    @BindView(R.id.et_introduce)
    EditText et_introduce;
    @BindView(R.id.tv_zishu)
    TextView tv_zishu;


    @OnClick({R.id.btn_save})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Guarded so a null Editable sends nothing; an empty field still sends an empty
                // string, which counts as a save, not a load.
                if (et_introduce.getText() != null) {
                    getData(et_introduce.getText().toString());
                }
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_introduce;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

        et_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is read from the field, not from s; at 201 characters the counter keeps
                // its last value and a toast appears, but the extra text is not removed.
                if (et_introduce.getText().length() <= 200) {
                    tv_zishu.setText(et_introduce.getText().length() + "");
                } else {
                    ToastUtil.myToastA(mContext, "请输入少于200字内容");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        getData(null);
    }

    // A null content loads the current introduction; otherwise the given text is saved.
    private void getData(final String content) {
        // The dialog and error hooks below are empty, so a failed request leaves the screen as it
        // is.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().editIntroduce(content), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Any code other than DataInfo.SUCCESS_CODE is ignored in both the load and the
                // save case.
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    if (content == null) {
                        // A null body (no introduction yet) leaves the field empty.
                        et_introduce.setText(httpResult.getData());
                    } else {
                        // Only reached after a non-null content was saved successfully.
                        _mActivity.finish();
                    }
                }
            }

            // Left empty, so the Disposable is not kept and this subscription cannot be cancelled
            // from here.
            @Override
            public void onSubscribe(Disposable d) {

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
}
