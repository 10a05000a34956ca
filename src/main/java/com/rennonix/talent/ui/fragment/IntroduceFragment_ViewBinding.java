/*
 * Binds IntroduceFragment's EditText, counter TextView and save button from the inflated view,
 * sending save clicks to onClick through a debouncing listener, and undoes all of it in unbind
 * before the base binding releases its own views.
 */
package com.rennonix.talent.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment_ViewBinding;

public class IntroduceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IntroduceFragment target;

  private View btnSaveView;

  @UiThread
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    super(target, source);
    this.target = target;

    // The description string names the field in the error raised when the view is not found.
    target.et_introduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'et_introduce'", EditText.class);
    target.tv_zishu = Utils.findRequiredViewAsType(source, R.id.tv_zishu, "field 'tv_zishu'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroduceFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_introduce = null;
    target.tv_zishu = null;

    // The listener is removed before the reference is dropped so the button stops calling into the
    // fragment.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
