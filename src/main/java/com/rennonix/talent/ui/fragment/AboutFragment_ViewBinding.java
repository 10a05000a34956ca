/*
 * Wires the tv_xieyi view of an AboutFragment to its OnClick method through a debouncing click
 * listener. It builds on the base fragment bindings and clears its own listener and references
 * before it releases them.
 */
package com.rennonix.talent.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment_ViewBinding;

public class AboutFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AboutFragment target;

    private View tvXieyiView;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when source has no tv_xieyi; the message names the method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'OnClick'");
        tvXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvXieyiView.setOnClickListener(null);
        tvXieyiView = null;

        super.unbind();
    }
}
