/*
 * Connects RegisterActivity to its layout. Each required view is looked up in the source view,
 * cast to its field type and stored on the activity. Click views are routed to the activity's
 * OnClick, and et_phone's text changes reach edtPhoneTextChanged. Every view given a listener is
 * also kept in a field here, so unbind can detach that listener and clear all references in one
 * pass. Views used only for clicks, namely tv_login, iv_close, iv_look, iv_look_1 and agreement,
 * get no field on the activity.
 */
package com.rennonix.talent.ui.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private RegisterActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View cbWorkerView;

  private View cbWorkerHeadView;

  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View tvCodeView;

  private View cbAgreeView;

  private View btnSaveView;

  private View tvLoginView;

  private View ivCloseView;

  private View ivLookView;

  private View ivLook1View;

  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binding from an activity uses its whole decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The base binding runs first, so base-class fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the field and method in its message,
    // so a layout missing any of these views fails here rather than later.
    view = Utils.findRequiredView(source, R.id.cb_worker, "field 'cb_worker' and method 'OnClick'");
    target.cb_worker = Utils.castView(view, R.id.cb_worker, "field 'cb_worker'", ImageView.class);
    cbWorkerView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view to OnClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_worker_head, "field 'cb_worker_head' and method 'OnClick'");
    target.cb_worker_head = Utils.castView(view, R.id.cb_worker_head, "field 'cb_worker_head'", ImageView.class);
    cbWorkerHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views without listeners are fetched and cast in one step and are not kept here, since unbind
    // only has to null the activity fields for them.
    target.tv_woker = Utils.findRequiredViewAsType(source, R.id.tv_woker, "field 'tv_woker'", TextView.class);
    target.tv_qiye = Utils.findRequiredViewAsType(source, R.id.tv_qiye, "field 'tv_qiye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'edtPhoneTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback the activity
    // declares; the other two methods are left empty.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.edtPhoneTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_ag = Utils.findRequiredViewAsType(source, R.id.et_password_ag, "field 'et_password_ag'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'OnClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cb_agree' and method 'OnClick'");
    target.cb_agree = Utils.castView(view, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    cbAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'OnClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_login and the views bound after it are used for clicks only.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'OnClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look, "method 'OnClick'");
    ivLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_1, "method 'OnClick'");
    ivLook1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'OnClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails at once instead of reaching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, which the countdown handler's tv_code
    // check on 1001 ticks guards against.
    target.cb_worker = null;
    target.cb_worker_head = null;
    target.tv_woker = null;
    target.tv_qiye = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_password_ag = null;
    target.et_code = null;
    target.tv_code = null;
    target.cb_agree = null;
    target.btn_save = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    cbWorkerView.setOnClickListener(null);
    cbWorkerView = null;
    cbWorkerHeadView.setOnClickListener(null);
    cbWorkerHeadView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    cbAgreeView.setOnClickListener(null);
    cbAgreeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivLookView.setOnClickListener(null);
    ivLookView = null;
    ivLook1View.setOnClickListener(null);
    ivLook1View = null;
    agreementView.setOnClickListener(null);
    agreementView = null;

    // The base binding is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
