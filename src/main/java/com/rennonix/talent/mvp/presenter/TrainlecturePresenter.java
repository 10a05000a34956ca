/*
 * Loads one page of the getTrainlecture list for a type string from the shared CommonModel and
 * reports the HttpResult to the view's onSuccess, or calls the view's onError on failure.
 * Exceptions thrown by either view callback are printed and swallowed.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

import io.reactivex.disposables.Disposable;

public class TrainlecturePresenter extends BasePresenter<BaseView>{

    CommonModel model = CommonModel.getCommonModel();

    public TrainlecturePresenter(BaseView baseView) {
        super(baseView);
    }

    /**
     * 培训讲座列表
     */
    public void getData(String type,int page)
    {
        // Passing false means RxObserver never calls _showDialog, so the empty dialog hooks below
        // exist only to satisfy its abstract methods; _dialogDismiss is still invoked after every
        // event.
        RxManager.getInstance().doSubscribe(model.getTrainlecture(type,page), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                try {
                    mView.onSuccess(httpResult);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // No Throwable reaches this hook, because RxObserver has already dismissed loading and
            // does its own logging before calling it.
            @Override
            protected void _onError() {
                try {
                    mView.onError();
                }catch (Exception e)
                {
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
