/*
 * Searches job listings by eight text filters plus a page number and a recommend flag, returning
 * each page to the view. getJobsInfo saves the filters in a fixed-order array. This lets
 * getNextPage fetch later pages of the same search from just the page and recommend values.
 * getJobsInfo must therefore be called first.
 */
package com.rennonix.talent.mvp.presenter;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.BaseView;

import io.reactivex.disposables.Disposable;

public class JobsInfoPresenter extends BasePresenter<BaseView> {


    CommonModel model = CommonModel.getCommonModel();

    public JobsInfoPresenter(BaseView mView) {
        super(mView);

    }


    /** The filters of the last query, whose next pages load-more asks for. */
    private String[] filters;

    /**
     * The index order matches getJobsInfo's parameters: type, industry, workerinfo_name, province,
     * city, area, salary, welfare. recommend is not saved and must be given again. While filters
     * is still null, this throws NullPointerException.
     */
    public void getNextPage(int page, int recommend) {
        getJobsInfo(filters[0], filters[1], filters[2], filters[3], filters[4], filters[5], filters[6], filters[7], page, recommend);
    }

    public void getJobsInfo(String type, String industry, String workerinfo_name,String province,String city,String area,String salary,String welfare,int page, int recommend) {
        // The filters are saved before the request, so a later getNextPage reuses them even if
        // this page failed.
        filters = new String[]{type, industry, workerinfo_name, province, city, area, salary, welfare};
        RxManager.getInstance().doSubscribe(model.JobsInfo(type,industry,workerinfo_name,province,city,area,salary,welfare,page,recommend),new RxObserver<HttpResult>(false){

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
