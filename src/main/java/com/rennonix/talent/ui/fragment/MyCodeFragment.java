/*
 * Requests a code image from getMyCode as soon as the view is bound and loads the URL found under
 * img_code in the response JSON into iv_code; initData does nothing and initPresenter returns
 * null.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.ImageLoader;

public class MyCodeFragment extends BaseFragment {
    @BindView(R.id.iv_code)
    ImageView iv_code;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_my_code;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Started in bindView, where iv_code is already bound, so the view is there when the
        // response arrives.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getMyCode(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The response has no null check here; the data string is parsed as a JSON object
                // on each call.
                ImageLoader.load(mContext, JSON.parseObject(httpResult.getData()).getString("img_code"), iv_code);
            }
        });
    }

    @Override
    public void initData() {

    }
}
