/*
 * A general single-field text editor. The "code" argument selects a length cap (and numeric-only
 * input for 1003), and the "name" argument pre-fills the field. A counter shows how many
 * characters are left. RightClick returns the text to the host activity under the extra "name",
 * with the request code as the result code, and finishes it.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

public class InputFragment extends BaseFragment {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_name_length)
    TextView tv_name_length;

    /**
     * One of 1001 to 1005; it also serves as the result code in RightClick.
     */
    private int requestCode;
    /**
     * With a code outside 1001 to 1005 this default of 200 still drives the counter, but no length
     * filter is installed.
     */
    private int maxLengsh = 200;//最大输入量，默认200

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_input;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        requestCode = getArguments().getInt("code");
        // The codes map to caps: 1001 to 200, 1002 to 500, 1003 to 11 digits, 1004 to 10, and 1005
        // to 50.
        switch (requestCode) {
            case 1001:
                maxLengsh = 200;
                tv_name_length.setText(String.valueOf(maxLengsh));
                et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengsh)});//最大输入量
                break;
            case 1002:
                maxLengsh = 500;
                tv_name_length.setText(String.valueOf(maxLengsh));
                et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengsh)});//最大输入量
                break;
            case 1003:
                maxLengsh = 11;
                tv_name_length.setText(String.valueOf(maxLengsh));
                // Only code 1003 switches the keyboard to numeric input.
                et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengsh)});//最大输入量
                break;
            case 1004:
                maxLengsh = 10;
                tv_name_length.setText(String.valueOf(maxLengsh));
                et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengsh)});//最大输入量
                break;
            case 1005:
                maxLengsh = 50;
                tv_name_length.setText(String.valueOf(maxLengsh));
                et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengsh)});//最大输入量
                break;
        }
        // Set after the filters are installed, so the LengthFilter also trims pre-filled text that
        // is longer than the cap.
        et_name.setText(getArguments().getString("name"));
    }

    //字数统计
    @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback
            .AFTER_TEXT_CHANGED)
    void onAfterTextChanged(CharSequence text) {
        // Remaining characters equal the cap minus the current length; with code 1003 and four
        // digits typed the counter shows 7.
        tv_name_length.setText(String.valueOf(maxLengsh - text.length()));
    }

    @Override
    public void initData() {

    }

    //返回输入的内容
    public void RightClick() {
        // For a code outside 1001 to 1005, no result is set and the activity stays open.
        switch (requestCode) {
            case 1001:
                _mActivity.setResult(1001, new Intent().putExtra("name", et_name.getText().toString()));
                _mActivity.finish();
                break;
            case 1002:
                _mActivity.setResult(1002, new Intent().putExtra("name", et_name.getText().toString()));
                _mActivity.finish();
                break;
            case 1003:
                _mActivity.setResult(1003, new Intent().putExtra("name", et_name.getText().toString()));
                _mActivity.finish();
                break;
            case 1004:
                _mActivity.setResult(1004, new Intent().putExtra("name", et_name.getText().toString()));
                _mActivity.finish();
                break;
            case 1005:
                _mActivity.setResult(1005, new Intent().putExtra("name", et_name.getText().toString()));
                _mActivity.finish();
                break;
        }
    }
}
