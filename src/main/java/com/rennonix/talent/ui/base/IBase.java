/*
 * Screen contract: createView inflates getContentLayout, bindView prepares views, initData loads
 * data, getView returns the root.
 */
package com.rennonix.talent.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBase {

    View createView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState);

    void bindView(View view, Bundle savedInstanceState);

    View getView();

    void initData();

    int getContentLayout();
}
