/*
 * Drives company verification with two independent requests, both answered through a
 * CompanyAuthenView. editcompanyConfirm submits a map of company fields and reports to
 * commitSuccess or commitError. companyConfirm takes no arguments and reports to onSuccess.
 * Because the callbacks differ, the view can tell a submission result from the other request's
 * result.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.view.CompanyAuthenView;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class EditcompanyPresenter extends BasePresenter<CompanyAuthenView> {


    CommonModel model = CommonModel.getCommonModel();

    public EditcompanyPresenter(CompanyAuthenView mView) {
        super(mView);
    }


    /**
     * The field map is passed through unchanged, and the result reaches commitSuccess, not
     * onSuccess.
     */
    public void editcompanyConfirm(Map<String, String> map) {
        RxManager.getInstance().doSubscribe(model.editcompanyConfirm(map),new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                try {
                    mView.commitSuccess(httpResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    mView.commitError();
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
     * Uses SimpleObserver and overrides only _onNext, so this presenter calls no view error
     * callback for this request.
     */
    public void companyConfirm() {
        RxManager.getInstance().doSubscribe(model.companyConfirm(),new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                try {
                    mView.onSuccess(httpResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }
}
