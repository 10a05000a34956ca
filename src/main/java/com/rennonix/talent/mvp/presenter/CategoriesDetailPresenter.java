/*
 * Fetches one category's detail by id through CommonModel and the shared RxManager, then hands the
 * HttpResult to the view's onSuccess, or calls onError when the request fails. Nothing is cached,
 * so each getData call starts a fresh subscription.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

import io.reactivex.disposables.Disposable;

public class CategoriesDetailPresenter extends BasePresenter<BaseView> {


    CommonModel model = CommonModel.getCommonModel();
    public CategoriesDetailPresenter(BaseView mView) {
        super(mView);

    }


    /**
     * The id string is passed straight to getCategoriesDetail; null or empty ids are not checked
     * here.
     */
    public void getData(String  id) {
        RxManager.getInstance().doSubscribe(model.getCategoriesDetail(id),new RxObserver<HttpResult>(false){

            @Override
            protected void _onNext(HttpResult value) {
                try {
                    mView.onSuccess(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                // An exception thrown by the view's own error handler is printed rather than
                // rethrown.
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
