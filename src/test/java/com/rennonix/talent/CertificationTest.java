/*
 * Drives the certification forms of SecondAtivity, reached from the Mine page. Each test logs a
 * user in with StandIn.loginAs, fills the form and attaches photos through ProfileTest's helpers.
 * It then submits, reads the row the server stored, and reopens the form to see it prefilled under
 * review. The colour given to each photo comes back through assertImage on the stored path, which
 * ties every photo slot to the field it was saved in. Setup is borrowed from ProfileTest, and
 * nothing in this class resets the server's store between tests.
 */
package com.rennonix.talent;

import static com.rennonix.talent.ProfileTest.assertImage;
import static com.rennonix.talent.ProfileTest.input;
import static com.rennonix.talent.ProfileTest.pickPhoto;
import static com.rennonix.talent.ProfileTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.waitForToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.ui.activity.InputActivity;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;

import java.io.IOException;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Personal and company certification, with their photos and the company's photo grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationTest {

    @Before
    public void setUp() throws IOException {
        // Runs ProfileTest's setup, so these tests start as that class's tests do before its photo
        // helpers are used.
        new ProfileTest().setUp();
    }

    @Test
    public void personalCertificationChecksTheIdNumberAndGoesUnderReview() {
        StandIn.loginAs("1003");
        SecondAtivity form = certification("实名认证");
        // Submitting the still-empty form must be refused with the name toast.
        tap(form.findViewById(R.id.btn_submit));
        waitForToast("请输入真实姓名");

        ((EditText) form.findViewById(R.id.edt_user_name)).setText("林木");
        tap(form.findViewById(R.id.rb_man));
        tap(form.findViewById(R.id.mRL_idcard));
        // Peeked, not taken, before the input screen opens, because its intent is needed again to
        // hand that screen's result back to the form.
        ShadowActivity.IntentForResult started = shadowOf(form).peekNextStartedActivityForResult();
        // This number and the one typed below differ only in their last digit, so the rejection
        // rests on that digit alone; the input screen shows a toast and stays open.
        InputActivity input = input(form, "460100199003071238");
        waitForToast("身份证无效，不是合法的身份证号码");
        assertFalse(input.isFinishing());
        ((EditText) input.findViewById(R.id.et_IDCard)).setText("460100199003071237");
        tap(input.findViewById(R.id.iv_ok));
        // Robolectric does not route results between activities, so the input screen's result code
        // and intent are delivered to the form by hand.
        shadowOf(form).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("460100199003071237", ((TextView) form.findViewById(R.id.tv_idcard)).getText().toString());

        // Each photo gets its own colour; assertImage later matches the image at each stored path
        // to its colour, proving front and back landed in the right fields.
        takePhoto(form, form.findViewById(R.id.iv_idcard_front), 0xFF1565C0);
        pickPhoto(form, form.findViewById(R.id.iv_idcard_back), 0xFFEF6C00);
        ProfileTest.uploaded(2);
        tap(form.findViewById(R.id.btn_submit));
        StandIn.waitUntil(form::isFinishing);
        waitForToast("成功");
        // The confirms row for uid 1003 holds what was sent; sex is 1 after the rb_man tap.
        JSONObject row = StandIn.row("confirms", "uid", "1003");
        assertEquals("林木", row.getString("username"));
        assertEquals("1", row.getString("sex"));
        assertEquals("460100199003071237", row.getString("idcardnum"));
        assertImage(row.getString("idcardiconf"), 0xFF1565C0);
        assertImage(row.getString("idcardiconb"), 0xFFEF6C00);

        // Opened again directly with type 18, the form reports the pending review and fills itself
        // from the stored row.
        form = StandIn.open(SecondAtivity.class, new Intent(form, SecondAtivity.class).putExtra("type", 18));
        waitForToast("资料正在审核中");
        StandIn.waitForText(form.findViewById(R.id.tv_idcard), "460100199003071237");
        assertEquals("林木", ((EditText) form.findViewById(R.id.edt_user_name)).getText().toString());
    }

    @Test
    public void aCompanyCertifiesWithLicenceLogoAndPhotosAndThenIsUnderReview() {
        // A user with identity 2 is added to the users table, so this test has a company account
        // of its own under uid 2001.
        JSONObject user = new JSONObject();
        user.put("id", "2001");
        user.put("phone", "13800002001");
        user.put("password", "123456");
        user.put("identity", 2);
        user.put("nickname", "蓝湾酒店");
        user.put("img", "");
        StandIn.server().store.table("users").add(user);
        StandIn.loginAs("2001");
        SecondAtivity form = certification("企业认证");
        ((EditText) form.findViewById(R.id.edt_user_name)).setText("蓝湾酒店管理有限公司");
        ((EditText) form.findViewById(R.id.edt_licence_num)).setText("91460100MA5T000009");
        pickPhoto(form, form.findViewById(R.id.raiv_licence), 0xFF6A1B9A);
        takePhoto(form, form.findViewById(R.id.iv_logo), 0xFF00838F);
        RecyclerView grid = form.findViewById(R.id.mRecyclerView);
        pickPhoto(form, grid.getChildAt(0), 0xFF9E9D24);
        assertEquals(2, grid.getAdapter().getItemCount() - 1);
        ProfileTest.uploaded(2);
        tap(form.findViewById(R.id.btn_submit));
        StandIn.waitUntil(form::isFinishing);
        waitForToast("成功");
        JSONObject row = StandIn.row("companies", "uid", "2001");
        // authentication must read 3 after the submit; the form reopened below shows the review
        // toast for that row.
        assertEquals(3, row.getIntValue("authentication"));
        assertEquals("蓝湾酒店管理有限公司", row.getString("username"));
        assertEquals("91460100MA5T000009", row.getString("licencenum"));
        assertImage(row.getString("licence"), 0xFF6A1B9A);
        assertImage(row.getString("logo"), 0xFF00838F);
        assertEquals(1, row.getJSONArray("multiupload").size());
        assertImage(row.getJSONArray("multiupload").getString(0), 0xFF9E9D24);

        form = StandIn.open(SecondAtivity.class, new Intent(form, SecondAtivity.class).putExtra("type", 19));
        waitForToast("资料正在审核中");
        StandIn.waitForText(form.findViewById(R.id.edt_user_name), "蓝湾酒店管理有限公司");
        // While the data is under review, the licence picker is disabled.
        assertFalse(form.findViewById(R.id.raiv_licence).isEnabled());
    }

    @Test
    public void theCertifiedCompanyModifiesItsCertificationKeepingWhatItDoesNotChange() {
        // User 1002's company is already certified in the store, so the button reads the modify
        // label and the fields come prefilled.
        StandIn.loginAs("1002");
        SecondAtivity form = certification("企业认证");
        StandIn.waitForText(form.findViewById(R.id.btn_submit), "修改");
        assertEquals("海南椰风科技有限公司", ((EditText) form.findViewById(R.id.edt_user_name)).getText().toString());
        // Only the first grid photo is replaced; licence number, establish date and industry are
        // left alone and must survive the save unchanged.
        pickPhoto(form, ((RecyclerView) form.findViewById(R.id.mRecyclerView)).getChildAt(0), 0xFF4E342E);
        confirmModify(form);
        JSONObject row = StandIn.row("companies", "uid", "1002");
        assertEquals(3, row.getIntValue("authentication"));
        assertEquals("91460100MA5T000001", row.getString("licencenum"));
        assertEquals("2015-06-01", row.getString("establishdate"));
        assertEquals("互联网", row.getString("industry"));
        String photo = row.getJSONArray("multiupload").getString(0);
        assertImage(photo, 0xFF4E342E);

        // under review now: modified again with the photos unchanged, they are sent back as they are
        form = StandIn.open(SecondAtivity.class, new Intent(form, SecondAtivity.class).putExtra("type", 19));
        waitForToast("资料正在审核中");
        StandIn.waitForText(form.findViewById(R.id.edt_user_name), "海南椰风科技有限公司");
        ((EditText) form.findViewById(R.id.edt_user_name)).setText("海南椰风科技集团");
        confirmModify(form);
        row = StandIn.row("companies", "uid", "1002");
        assertEquals("海南椰风科技集团", row.getString("username"));
        // The photo list must still hold just the earlier path, nothing added or dropped.
        assertEquals(Collections.singletonList(photo), row.getJSONArray("multiupload").toJavaList(String.class));
    }

    /** From the Mine page's certification entry, its form. */
    private static SecondAtivity certification(String entry) {
        MainActivity main = ProfileTest.mine();
        StandIn.waitForText(main.findViewById(R.id.contentContainer), entry);
        StandIn.tapText(main.findViewById(R.id.contentContainer), entry);
        return StandIn.open(SecondAtivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Submitting a modification asks for confirmation first; the positive button sends it, and the
     * form finishing followed by the success toast marks the save.
     */
    private static void confirmModify(SecondAtivity form) {
        tap(form.findViewById(R.id.btn_submit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定修改", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(form::isFinishing);
        waitForToast("成功");
    }
}
