/*
 * Requests the service data from the shared CommonModel with no arguments and forwards the
 * HttpResult to the view's onSuccess, printing and swallowing any exception the view throws.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

public class ServicePresenter extends BasePresenter<BaseView> {

    CommonModel model = CommonModel.getCommonModel();

    public ServicePresenter(BaseView baseView) {
        super(baseView);
    }

    /**
     * 服务
     */
    public void Service()
    {
        // Only _onNext is overridden here, so errors are left to SimpleObserver's own handling and
        // the view's onError is not called from this presenter.
        RxManager.getInstance().doSubscribe(model.Service(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                try {
                    mView.onSuccess(httpResult);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }


        });
    }

}
