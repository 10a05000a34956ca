/*
 * Success and error callback pairs for a main request and a verify request.
 */
package com.rennonix.talent.mvp.view;

import com.rennonix.talent.bean.HttpResult;

public interface LoginView {

    void onSuccess(HttpResult httpResult);

    void verifySuccess(HttpResult httpResult);

    void verifyError();

    void onError();
}
