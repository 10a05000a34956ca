/*
 * Feedback screen: an EditText with a live character count in tv_length, and a submit button that
 * sends the text through CommonModel.addIdea. The reply message is always toasted, and the host
 * activity is finished only when the reply code equals DataInfo.SUCCESS_CODE. No presenter is
 * used; the request goes straight through RxManager.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

public class IdeaFragment extends BaseFragment {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_length)
    TextView tv_length;

    @OnClick({R.id.btn_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Empty input shows the hint string as a toast and returns without sending
                // anything.
                if (TextUtils.isEmpty(et_name.getText())) {
                    ToastUtil.myToastA(mContext, getResources().getText(R.string.hint_idea_feedback).toString());
                    return;
                }
                suggest(et_name.getText().toString());
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this fragment has no presenter; suggest issues its own request.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_idea;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the number of characters typed so far, not the number left; typing "abc"
                // shows "3".
                tv_length.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    //意见反馈接口
    private void suggest(String content) {
        // Sends the content with a first argument of 1 to addIdea; the observer is built with
        // false.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().addIdea(1, content),
                new RxObserver<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        // The toast appears for every reply, so on a failure code the server
                        // message is shown and the screen stays open for another try.
                        ToastUtil.myToastA(mContext, httpResult.getMsg());
                        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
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
