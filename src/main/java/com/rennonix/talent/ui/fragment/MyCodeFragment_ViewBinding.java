/*
 * Looks up MyCodeFragment's iv_code in the inflated view when constructed and clears it in unbind
 * before the base binding releases its own views.
 */
package com.rennonix.talent.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment_ViewBinding;

public class MyCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyCodeFragment target;

  @UiThread
  public MyCodeFragment_ViewBinding(MyCodeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCodeFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_code = null;

    super.unbind();
  }
}
