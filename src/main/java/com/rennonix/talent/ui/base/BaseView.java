/*
 * Callback pair for a request's failure or its HttpResult.
 */
package com.rennonix.talent.ui.base;

import com.rennonix.talent.bean.HttpResult;

public interface BaseView {
    void onError();

    void onSuccess(HttpResult result);
}
