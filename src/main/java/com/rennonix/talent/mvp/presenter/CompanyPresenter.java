/*
 * Queries the company list by scale, financing and industry, one page at a time, and forwards each
 * result or failure to the view. getData stores the three filters in an array so that getNextPage
 * can ask for further pages of the same query with only a page number. Because of this, getData
 * must run before getNextPage.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

import io.reactivex.disposables.Disposable;

public class CompanyPresenter extends BasePresenter<BaseView> {


    CommonModel commonModel = CommonModel.getCommonModel();

    public CompanyPresenter(BaseView mView) {
        super(mView);

    }


    /** The filters of the last query, which load-more and refresh ask for again. */
    private String[] filters;

    /**
     * Reads the filters set by getData; before any getData call the array is null and this throws
     * NullPointerException. Example: after getData("a","b","c",1), getNextPage(2) requests
     * ("a","b","c",2).
     */
    public void getNextPage(int page) {
        getData(filters[0], filters[1], filters[2], page);
    }

    public void getData(String scale,String financing,String industry, int page) {
        // The filters are stored before subscribing, so they hold even if this request then fails.
        filters = new String[]{scale, financing, industry};
        RxManager.getInstance().doSubscribe(commonModel.companyList(scale,financing,industry,page),new RxObserver<HttpResult>(false){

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
