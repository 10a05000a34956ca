/*
 * Sends a map of fields to CommonModel.edituserConfirm through the shared RxManager and reports
 * the outcome to a BaseView. A result goes to onSuccess and a failure to onError. Apart from the
 * model singleton, the presenter keeps no state of its own.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AuthenPresenter extends BasePresenter<BaseView> {


    /**
     * Shared CommonModel instance from its static accessor; the request below goes through it.
     */
    CommonModel model = CommonModel.getCommonModel();

    public AuthenPresenter(BaseView mView) {
        super(mView);
    }


    /**
     * The map is handed to the model as given, and each call starts its own subscription.
     */
    public void edituserConfirm(Map<String, String> map) {
        RxManager.getInstance().doSubscribe(model.edituserConfirm(map),new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // An exception thrown inside the view's handler is printed and goes no further, so
                // it does not escape into the observer.
                try {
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
}
