/*
 * Requests one page of the policy list of a given type through CommonModel.getPolicyList and the
 * shared RxManager. It hands the HttpResult to the view's onSuccess, or calls onError when the
 * request fails. Since the presenter stores neither type nor page between calls, callers track
 * paging.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

import io.reactivex.disposables.Disposable;

public class PolicyPresenter extends BasePresenter<BaseView> {


    CommonModel model = CommonModel.getCommonModel();

    public PolicyPresenter(BaseView mView) {
        super(mView);

    }


    /**
     * type and page are forwarded unchanged. Callers track and advance page themselves.
     */
    public void getData(String type, int page) {
        RxManager.getInstance().doSubscribe(model.getPolicyList(type,page),new RxObserver<HttpResult>(false){

            @Override
            protected void _onNext(HttpResult value) {
                try {
                    // An exception from the view's callback is printed and kept out of the
                    // observer.
                    mView.onSuccess(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    // The same holds on the error path: a throwing onError in the view is caught
                    // here.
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
