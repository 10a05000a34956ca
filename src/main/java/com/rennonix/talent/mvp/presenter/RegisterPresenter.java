/*
 * Handles registration and SMS code requests for a LoginView, the same view type LoginPresenter
 * drives. Register sends identity, phone, password, the repeated password and the code to
 * CommonModel.Register, then reports to onSuccess or onError. sendVerify requests a code for a
 * phone and type and reports to verifySuccess or verifyError. Its sendVerify matches
 * LoginPresenter's call for call, so both use the same model method.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.view.LoginView;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class RegisterPresenter extends BasePresenter<LoginView> {


    CommonModel model = CommonModel.getCommonModel();

    public RegisterPresenter(LoginView mView) {
        super(mView);
    }


    /**
     * Both passwords are forwarded unchanged and are not compared here. A null or empty code is
     * also sent as given.
     */
    public void Register(int identity, String phone, String password,String again_password,String smsverify) {
        RxManager.getInstance().doSubscribe(model.Register(identity,phone,password,again_password,smsverify),new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {

                try {
                    // The try-catch keeps an exception in the view's handler from escaping into
                    // the observer.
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
     * Result and failure go to verifySuccess and verifyError, apart from registration's onSuccess
     * and onError. This way the view can tell a sent code from a finished registration.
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
                    // An exception from the view's verifyError is printed and goes no further.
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
