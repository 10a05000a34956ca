/*
 * Binds the three radio views of CompanyAuthenFragment from the source view, after the base class
 * binding has run. unbind clears them again.
 */
package com.rennonix.talent.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment_ViewBinding;

public class CompanyAuthenFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompanyAuthenFragment target;

  @UiThread
  public CompanyAuthenFragment_ViewBinding(CompanyAuthenFragment target, View source) {
    super(target, source);

    this.target = target;

    // Looks each view up by id and casts it to the given type; the quoted field text names the
    // field in the error raised when the view is absent.
    target.rg_auth = Utils.findRequiredViewAsType(source, R.id.rg_auth, "field 'rg_auth'", RadioGroup.class);
    target.rb_person = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rb_person'", RadioButton.class);
    target.rb_company = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rb_company'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CompanyAuthenFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_auth = null;
    target.rb_person = null;
    target.rb_company = null;

    super.unbind();
  }
}
