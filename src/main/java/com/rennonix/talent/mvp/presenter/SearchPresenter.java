/*
 * Runs a paged search through the shared CommonModel and hands the raw HttpResult to the view,
 * with success going to onSuccess and failure to onError. Any exception thrown by a view callback
 * is printed and swallowed, so it never propagates out of the observer.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

public class SearchPresenter extends BasePresenter<BaseView> {

    CommonModel model = CommonModel.getCommonModel();

    public SearchPresenter(BaseView baseView) {
        super(baseView);
    }

    /**
     * 搜索
     */
    public void getSearch(String content,int page)
    {
        RxManager.getInstance().doSubscribe(model.getSearch(content,page), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                try {
                    mView.onSuccess(httpResult);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, and only then is the view told; the Throwable
                // itself is never passed to the view.
                super.onError(e);
                try {
                    mView.onError();
                }catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }

        });
    }

}
