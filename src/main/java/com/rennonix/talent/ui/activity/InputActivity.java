/*
 * Single-field editor screen: bindView reads the launching Intent's extras to choose which input
 * is shown (a plain text field, a phone field or an ID-card field), to prefill it or set hints,
 * and to set up a remaining-characters counter. The ok and search buttons both run submit, which
 * checks the visible field according to edit_type and then type. If the check passes, it returns
 * the text as extra input with DataInfo.INPUT_RESULT_CODE through setResult and finishes; if it
 * fails, it shows a toast and the screen stays open. The input_type extra read at start is sent
 * back in every result as input_type.
 */
package com.rennonix.talent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.IDCard;
import com.rennonix.talent.utils.ToastUtil;

import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

public class InputActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.tv_input_title)
    TextView tv_input_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    /**
     * Taken from the input_type extra (default 0); the value 1000 switches to the ID-card row and
     * its validation, and the value is returned with every result.
     */
    private int type;//类型
    private int search_type;
    @BindView(R.id.tv_name_length)
    TextView tv_name_length;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.gv_goods)
    GridView gv_goods;
    @BindView(R.id.mLL_IDCard)
    LinearLayout mLL_IDCard;
    @BindView(R.id.et_IDCard)
    EditText et_IDCard;
    /**
     * Maximum length from the input_length extra; the default -1, or any value of 0 or less,
     * leaves the remaining-characters counter untouched.
     */
    private int length;
    @BindView(R.id.mFL_input)
    FrameLayout mFL_input;
    @BindView(R.id.mFL_phone)
    FrameLayout mFL_phone;
    @BindView(R.id.line)
    View line;
    /**
     * From the edit_type extra (default 0); a nonzero value is applied as et_name's input type,
     * 101 switches to the phone frame, and 208 selects the e-mail check in submit.
     */
    private int edit_type;//输入框类型

    /**
     * The ok and search buttons share submit; the clear button empties only the phone field.
     */
    @OnClick({R.id.iv_close, R.id.iv_ok, R.id.tv_search, R.id.iv_clear})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_ok:
                submit();
                break;
            case R.id.tv_search:
                submit();
                break;
            case R.id.iv_clear:
                et_phone.setText("");
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_input;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        if (!CommonUtil.isNull(getIntent().getStringExtra("input_title")))
            tv_input_title.setText(getIntent().getStringExtra("input_title"));
        // When input_content is present, the same text goes into all three fields, so whichever
        // one is made visible below shows it; otherwise each field gets a hint, the name hint
        // being built from the title extra.
        if (!CommonUtil.isNull(getIntent().getStringExtra("input_content"))) {
            et_name.setText(getIntent().getStringExtra("input_content"));
            et_phone.setText(getIntent().getStringExtra("input_content"));
            et_IDCard.setText(getIntent().getStringExtra("input_content"));
        } else {
            et_name.setHint("请输入" + getIntent().getStringExtra("input_title"));
            et_phone.setHint("请输入手机号/座机号");
            et_IDCard.setHint("请输入身份证号");
        }
        type = getIntent().getIntExtra("input_type", 0);
        search_type = getIntent().getIntExtra("search_type", 0);
        edit_type = getIntent().getIntExtra("edit_type", 0);
        length = getIntent().getIntExtra("input_length", -1);
        // The initial counter is the limit minus the prefilled length; for example, a limit of 20
        // with the prefilled text "Alice" shows 15.
        if (length > 0) tv_name_length.setText(length - et_name.length() + "");
        if (edit_type != 0) et_name.setInputType(edit_type);
        // The two visibility checks run independently: edit_type 101 hides the plain frame and
        // shows the phone frame, and type 1000 hides the plain frame and shows the ID-card row, so
        // with both set, both of those are shown.
        if (edit_type == 101) {
            mFL_input.setVisibility(View.GONE);
            mFL_phone.setVisibility(View.VISIBLE);
            et_phone.setVisibility(View.VISIBLE);
        }
        if (type == 1000) {
            mFL_input.setVisibility(View.GONE);
            mLL_IDCard.setVisibility(View.VISIBLE);
        }

        // One-shot timer: 200 ms after bindView, on the Timer's own thread, it asks the input
        // method to show the keyboard for each of the three fields, then cancels the timer so that
        // thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_name, 0);
                InputMethodManager phoneInputMethod = (InputMethodManager) et_phone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                phoneInputMethod.showSoftInput(et_phone, 0);
                InputMethodManager IDCardMethod = (InputMethodManager) et_IDCard.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                IDCardMethod.showSoftInput(et_IDCard, 0);
                timer.cancel();
            }
        }, 200);
        // Places the cursor after any prefilled text in each field.
        et_name.setSelection(et_name.getText().toString().length());
        et_phone.setSelection(et_phone.getText().toString().length());
        et_IDCard.setSelection(et_IDCard.getText().toString().length());
        // Each field's keyboard action key is set to Done and routed to onEditorAction.
        et_name.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_IDCard.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_phone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_name.setOnEditorActionListener(this);
        et_IDCard.setOnEditorActionListener(this);
        et_phone.setOnEditorActionListener(this);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is recalculated from the full current text on every change; for
                // example, a limit of 10 with 4 characters typed gives 6.
                if (length > 0) {
                    tv_name_length.setText(String.valueOf(length - s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Returning false leaves the Done action unconsumed, so the framework's default handling
     * applies and submit is not run from the keyboard.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * edit_type is checked before type, so edit_type 101 or 208 takes precedence over type 1000.
     */
    private void submit() {
        if (edit_type == 101) {
            // An empty phone field skips validation and is returned as an empty string; a
            // non-empty one must pass isPhoneNumberValid.
            if (!CommonUtil.isNull(et_phone.getText().toString())) {
                if (CommonUtil.isPhoneNumberValid(et_phone.getText().toString())) {
                    setResult(DataInfo.INPUT_RESULT_CODE, new Intent()
                            .putExtra("input", et_phone.getText().toString())
                            .putExtra("input_type", type));
                    finish();
                } else {
                    ToastUtil.myToastA(mContext, "请输入正确的手机号/座机号");
                }
            } else {
                setResult(DataInfo.INPUT_RESULT_CODE, new Intent()
                        .putExtra("input", et_phone.getText().toString())
                        .putExtra("input_type", type));
                finish();
            }
        } else if (edit_type == 208){
            // E-mail mode reads et_name; the text is returned only when CommonUtil.isEmail accepts
            // it, otherwise the input_email_currect string is toasted.
            if (CommonUtil.isEmail(et_name.getText().toString())){
                setResult(DataInfo.INPUT_RESULT_CODE, new Intent()
                        .putExtra("input", et_name.getText().toString())
                        .putExtra("input_type", type));
                finish();
            }else{
                ToastUtil.myToastA(mContext, getResources().getText(R.string.input_email_currect).toString());
            }
        } else {
            if (type == 1000) {
                try {
                    // An empty result from IDCardValidate is treated as accepted; any other result
                    // is shown to the user as the message.
                    String str = IDCard.IDCardValidate(et_IDCard.getText().toString());
                    if ("".equals(str)) {
                        setResult(DataInfo.INPUT_RESULT_CODE, new Intent()
                                .putExtra("input", et_IDCard.getText().toString())
                                .putExtra("input_type", type));
                        finish();
                    } else {
                        ToastUtil.myToastA(mContext, str);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Every other case returns et_name's text without any check.
                setResult(DataInfo.INPUT_RESULT_CODE, new Intent()
                        .putExtra("input", et_name.getText().toString())
                        .putExtra("input_type", type));
                finish();
            }
        }
    }
}
