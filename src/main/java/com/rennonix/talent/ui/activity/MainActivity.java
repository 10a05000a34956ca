/*
 * Hosts the app's four bottom tabs and switches between the home, server, message and mine
 * fragments as the RadioGroup selection changes. While DataInfo.UID is empty, the message and mine
 * tabs send the user to LoginActivity instead. The header opens search, opens a city sheet whose
 * pick is saved under "address" and shown in tv_city, and opens a QR scanner. Scans started here
 * or by a "Scanning" RxBus event both return to onActivityResult, which loads detail for the app's
 * own user-code links through codeDetail and hands other content to the system viewer. Leaving
 * with back takes a second press within two seconds.
 */
package com.rennonix.talent.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.Action1;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.base.SupportFragment;
import com.rennonix.talent.ui.fragment.AreaSheetDialogFragment2;
import com.rennonix.talent.ui.fragment.HomeFragment;
import com.rennonix.talent.ui.fragment.MessageFragment;
import com.rennonix.talent.ui.fragment.MineFragment;
import com.rennonix.talent.ui.fragment.ServerFragment2;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.RxBus;
import com.rennonix.talent.utils.SPUtils;
import com.rennonix.talent.utils.ToastUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.main_bottom_tabs)
    RadioGroup group;

    /**
     * Indexed by tab in the same order as checkid: 0 home, 1 server, 2 message, 3 mine. bindView
     * fills it once, either with new fragments or with those the fragment manager restored.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * Index into mFragments chosen by onCheckedChanged; the login guard resets it to 0 before
     * returning.
     */
    private int tab;

    /**
     * Kept so onDestroy can unregister the exact observable that RxBus returned for the "Scanning"
     * tag.
     */
    private Observable<String> Scanning;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @BindView(R.id.main_home)
    RadioButton main_home;


    /**
     * Button ids per tab index; only checkid[0] is read, to preselect the home tab.
     */
    private int[] checkid = {R.id.main_home, R.id.main_server, R.id.main_message, R.id.main_mine};

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    /**
     * Shared by the scan icon and the RxBus path, so onActivityResult handles both with one check.
     */
    private int REQUEST_CODE_SCAN = 1001;

    @OnClick({R.id.et_search, R.id.mLL_city, R.id.iv_scan})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.mLL_city:
                // The same sheet instance is shown every time, so the callback attached in
                // bindView stays in effect.
                sheetDialogFragment2.show(getSupportFragmentManager(), "main");
                break;
            case R.id.iv_scan:


                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);

                break;
        }
    }

    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        group.setOnCheckedChangeListener(this);
        // Restores the last city picked in the sheet, or a fixed default name before any pick has
        // been made.
        tv_city.setText((String) SPUtils.getDefaultInstance().get("address", "海口"));
        setChecked(findViewById(checkid[0]));

        // On a fresh start the four roots are created and loaded with index 0 visible. After
        // recreation the fragment manager has already restored them, so they are looked up by
        // class rather than added a second time.
        if (savedInstanceState == null) {
            mFragments[0] = HomeFragment.newInstance();
            mFragments[1] = ServerFragment2.newInstance();
            mFragments[2] = MessageFragment.newInstance();
            mFragments[3] = MineFragment.newInstance();
            getSupportDelegate().loadMultipleRootFragment(R.id.contentContainer, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3]);
        } else {
            mFragments[0] = findFragment(HomeFragment.class);
            mFragments[1] = findFragment(ServerFragment2.class);
            mFragments[2] = findFragment(MessageFragment.class);
            mFragments[3] = findFragment(MineFragment.class);
        }

        // Lets other screens open the scanner by posting to the "Scanning" tag; the result still
        // arrives here because this activity is the one that starts CaptureActivity.
        Scanning = RxBus.get().register("Scanning", String.class);
        Scanning.subscribe(new Action1<String>() {
            @Override
            protected void call(String s) {
                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        sheetDialogFragment2.setOnSeclectCallback(new AreaSheetDialogFragment2.OnSeclectCallback() {
            @Override
            public void callback(String provinceId, String cityId, String cityName, String selectName) {
                // Persisted so bindView shows this city on the next launch.
                SPUtils.getDefaultInstance().put("address", cityName);
                tv_city.setText(cityName);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag and observable that bindView registered.
        RxBus.get().unregister("Scanning", Scanning);
    }

    @Override
    public void initData() {

    }

    /**
     * Maps the checked button to a fragment index and shows that fragment while hiding the others.
     * For message or mine without a UID it checks home instead and opens login. That setChecked
     * call reenters this listener with main_home, which shows the home fragment, so the outer call
     * returns early without switching.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_home:
                tab = 0;

                break;
            case R.id.main_server:
                tab = 1;

                break;
            case R.id.main_message:
                //判断是否登陆
                if (CommonUtil.isNull(DataInfo.UID)) {
                    tab = 0;
                    main_home.setChecked(true);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                tab = 2;
                break;
            case R.id.main_mine:
                //判断是否登陆
                if (CommonUtil.isNull(DataInfo.UID)) {
                    tab = 0;
                    main_home.setChecked(true);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                tab = 3;
                break;
        }
        group.setOnCheckedChangeListener(this);
        getSupportDelegate().showHideFragment(mFragments[tab]);
    }

    /**
     * Ignores a null button, so an id that is not found does nothing.
     */
    private void setChecked(RadioButton radioButton) {
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for a completed scan; a cancelled scan, another request code or a null result
        // intent is ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                //首先如果是内部二维码，直接跳转到详情页，不是的话就跳转到外部
                if (isInternalCode(content)) {
                    String id = Uri.parse(content).getQueryParameter("id");
                    codeDetail(id, content);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(content));
                    // If no installed app can view the content, such as plain text that is not a
                    // link, the raw content is shown as a toast instead.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.myToastA(mContext, content);
                    }
                }

            }

        }
    }

    /**
     * Accepts only links whose scheme is http in any case, whose host is the app's own host, whose
     * path is exactly the user-code detail path and that have no user-info part. Anything else,
     * including https or an extra trailing slash, is treated as external.
     */
    private boolean isInternalCode(String content) {
        Uri uri = Uri.parse(content);
        return "http".equalsIgnoreCase(uri.getScheme())
                && "www.app-host.example".equalsIgnoreCase(uri.getHost())
                && "/index/index/user_code_detail".equals(uri.getPath())
                && uri.getUserInfo() == null;
    }

    /**
     * Fetches detail for the scanned id. Only when the response code equals DataInfo.SUCCESS_CODE
     * does it open SecondAtivity, with type 33, the scanned link as url, the response's id as
     * web_id and the nested user_data id as id. _onError and the dialog hooks are empty here.
     */
    private void codeDetail(String id, final String content) {
        RxManager.getInstance().doSubscribe(new CommonModel().codeDetail(id), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult t) {
                if (t.getCode() == DataInfo.SUCCESS_CODE) {
                    JSONObject jsonObject = JSON.parseObject(t.getData());
                    JSONObject userObject = jsonObject.getJSONObject("user_data");
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                            .putExtra("type", 33)
                            .putExtra("title", "")
                            .putExtra("url", content)
                            .putExtra("web_id", jsonObject.getString("id")).putExtra("id", userObject.getString("id"))
                    );
                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    /**
     * 重写此方法之后当系统点击返回按钮时，调用此方法，首先会判断两次点击时间间隔是不是很大，如果是，提示用户，否则退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so key repeat cannot trigger the exit path.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exits only if the previous hinted press was at most 2000 ms ago. A press at 10000 ms shows
     * the hint; a second press at 11500 ms, 1500 ms later, finishes and ends the process, while
     * one at 12500 ms shows the hint again and restarts the window.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.myToastA(mContext, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


}
