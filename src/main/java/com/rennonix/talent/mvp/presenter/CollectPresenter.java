/*
 * Loads one page of the user's collection list of a given type and passes the raw HttpResult to
 * the view. The caller owns the page counter; NewsFragment, for example, asks for page 1 and then
 * increments on each load-more. Failures reach the view's onError.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

import io.reactivex.disposables.Disposable;

public class CollectPresenter extends BasePresenter<BaseView> {


    CommonModel model = CommonModel.getCommonModel();
    public CollectPresenter(BaseView mView) {
        super(mView);

    }


    /**
     * type and page go to myCollection as given. A failed page is not retried here, so handling
     * the page counter after a failure is the view's job.
     */
    public void getCollect(int type, int page) {
        RxManager.getInstance().doSubscribe(model.myCollection(type,page),new RxObserver<HttpResult>(false){

            @Override
            protected void _onNext(HttpResult value) {
                // Exceptions from the view's callback are caught and printed so they stay out of
                // the Rx callback.
                try {
                    mView.onSuccess(value);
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
