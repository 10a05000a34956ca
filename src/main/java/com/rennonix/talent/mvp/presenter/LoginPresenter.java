/*
 * Handles login and SMS code requests for a LoginView. Login sends identity, phone, password,
 * login_mode and smsverify to CommonModel.login and reports to onSuccess or onError. sendVerify
 * asks the model for a code for a phone and type and reports to verifySuccess or verifyError.
 * Because the two flows use separate view callbacks, a code result never lands in the login
 * handler.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.view.LoginView;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<LoginView> {


    CommonModel model = CommonModel.getCommonModel();

    public LoginPresenter(LoginView mView) {
        super(mView);

    }


    /**
     * The parameters go to the model in this order with no checks, so an empty password or code is
     * still sent. This observer is built with true, while every other RxObserver in these
     * presenters gets false; what that flag controls is decided inside RxObserver.
     */
    public void Login(int  identity, String phone, String password, int login_mode, String smsverify) {
        RxManager.getInstance().doSubscribe(model.login(identity, phone, password, login_mode, smsverify), new RxObserver<HttpResult>(true) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                try {
                    // Exceptions from the view's success handling are printed, not rethrown.
                    mView.onSuccess(httpResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    mView.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    /**
     * This flow is separate from Login: its result goes to verifySuccess and verifyError, so the
     * view can handle code sending on its own.
     */
    public void sendVerify(String phone, String type) {
        RxManager.getInstance().doSubscribe(model.sendVerify(phone,type), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {

                try {
                    mView.verifySuccess(httpResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    // A throwing verifyError in the view is caught and printed here.
                    mView.verifyError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
