/*
 * Success and error callback pairs for a load request and a commit request; the success callbacks
 * receive HttpResult.
 */
package com.rennonix.talent.mvp.view;

import com.rennonix.talent.bean.HttpResult;

public interface CompanyAuthenView {
    void onSuccess(HttpResult httpResult);

    void commitSuccess(HttpResult httpResult);

    void commitError();

    void onError();
}
