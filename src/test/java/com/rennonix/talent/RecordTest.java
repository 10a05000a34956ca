/*
 * Robolectric tests for publishing jobs and job-seeking entries, the field editors, deliveries,
 * work experience and resumes, and the single-field InputActivity. Screens are opened as
 * SecondAtivity with a "type" extra, and results are checked in StandIn's server rows. The form
 * helpers write, pick and month tap a row and then drive what it opens: write answers the started
 * editor by hand and passes its result back with receiveResult, while pick and month drive the
 * latest dialog. Resumes and applications are created by posting forms to the server's HTML pages
 * with http(), in the way those pages' own forms post. The server is reset before every test.
 */
package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.waitForToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.ui.activity.InputActivity;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.WorkInfoActivity;
import com.rennonix.talent.ui.activity.TalentDetailActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Publishing and the personal records, with the editors they use. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Before
    public void seed() throws IOException {
        // The tests add rows (jobs, talents, deliveries, resumes), so each one starts from the
        // seed again.
        StandIn.server().reset();
    }

    @Test
    public void aCompanyPublishesAJobWithEveryFieldAndSeesItInItsReleasesAndInTheJobList() {
        StandIn.loginAs("1002");
        // The controller is kept so that pausing and resuming it later reloads the list.
        ActivityController<SecondAtivity> releases = second(14, "我的发布");
        StandIn.waitForText(releases.get().findViewById(R.id.mRecyclerView), "Java开发工程师");
        tapId(releases.get(), R.id.iv_plus);
        SecondAtivity form = StandIn.open(SecondAtivity.class, shadowOf(releases.get()).getNextStartedActivity());
        write(form, R.id.ll_gangwei, "Python开发工程师");
        write(form, R.id.ll_miaoshu, "负责数据平台。");
        write(form, R.id.ll_lianxi, "李经理");
        write(form, R.id.ll_phone, "13900000009");
        write(form, R.id.ll_detail, "海口市美兰区1号");
        pick(form, R.id.ll_type, "全职");
        pick(form, R.id.ll_gongzi, "8000-10000");
        pick(form, R.id.ll_fuli, "双休");
        pick(form, R.id.ll_xueli, "本科");
        pick(form, R.id.ll_jingyan, "1-3年");
        pick(form, R.id.ll_hangye, "互联网");
        pick(form, R.id.ll_renshu, "3");
        // A multi-level sheet needs one tap per level, then its own OK. rl_zhineng stores only the
        // last level (fun3 "PHP开发").
        tap(pick(form, R.id.rl_zhineng, "技术", "后端开发", "PHP开发").findViewById(R.id.iv_ok));
        // Of the areas tapped, the first becomes the province and the last becomes the city ("海南"
        // and "三亚" below).
        tap(pick(form, R.id.ll_work_address, "海南", "海口", "三亚").findViewById(R.id.iv_ok));
        // The picked count is shown with a "人" suffix.
        assertTrue(StandIn.texts(form.findViewById(R.id.container)).contains("3人"));
        tapId(form, R.id.btn_submit);
        StandIn.waitUntil(form::isFinishing);

        JSONObject job = StandIn.row("jobs", "workerinfo_name", "Python开发工程师");
        // All fields are joined with '|' so that one assertion shows every mismatch at once. The
        // picked type "全职" is stored as "1".
        assertEquals("1002|负责数据平台。|李经理|13900000009|海口市美兰区1号|1|8000-10000|双休|本科|1-3年|互联网|3|PHP开发|海南|三亚",
                String.join("|", job.getString("uid"), job.getString("description"), job.getString("linkman"),
                        job.getString("link_phone"), job.getString("paddress"), job.getString("type"), job.getString("salary"),
                        job.getString("welfare"), job.getString("education"), job.getString("seniority"), job.getString("industry"),
                        job.getString("workernum"), job.getString("fun3"), job.getString("province"), job.getString("city")));
        // The releases list reloads on resume, which brings in the new job.
        releases.pause().resume();
        StandIn.waitForText(releases.get().findViewById(R.id.mRecyclerView), "Python开发工程师");
        // A person logged in afterwards sees the company's new job in the public work list.
        StandIn.loginAs("1001");
        MainActivity main = StandIn.startApp();
        StandIn.tapText(main.findViewById(R.id.contentContainer), "工作信息");
        WorkInfoActivity list = StandIn.open(WorkInfoActivity.class, shadowOf(main).getNextStartedActivity());
        StandIn.waitForText(list.findViewById(R.id.mRecyclerView), "Python开发工程师");
    }

    @Test
    public void aRefusedPublishShowsTheServersMessageAndKeepsTheForm() {
        StandIn.loginAs("1002");
        // Type 15 opens the publishing form directly, with every field empty.
        SecondAtivity form = StandIn.open(SecondAtivity.class, intent(15, "发布需求"));
        tapId(form, R.id.btn_submit);
        // The server's refusal text reaches the user as a toast, and the form stays open.
        waitForToast("请填写工作岗位");
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPersonPublishesAJobSeekingEntryAndSeesItInItsReleases() {
        StandIn.loginAs("1003");
        ActivityController<SecondAtivity> releases = second(14, "我的发布");
        StandIn.waitForText(releases.get().findViewById(R.id.mRecyclerView), "酒店管理");
        tapId(releases.get(), R.id.iv_plus);
        SecondAtivity form = StandIn.open(SecondAtivity.class, shadowOf(releases.get()).getNextStartedActivity());
        write(form, R.id.ll_gangwei, "餐厅经理");
        write(form, R.id.ll_miaoshu, "管过两家餐厅。");
        write(form, R.id.ll_lianxi, "林木");
        write(form, R.id.ll_phone, "13800000003");
        pick(form, R.id.ll_type, "兼职");
        pick(form, R.id.ll_daogang, "一周内到岗");
        pick(form, R.id.ll_gongzi, "6000-8000");
        pick(form, R.id.ll_fuli, "包吃住");
        pick(form, R.id.ll_hangye, "酒店旅游");
        tap(pick(form, R.id.ll_work_address, "广东", "广州").findViewById(R.id.iv_ok));
        tapId(form, R.id.btn_submit);
        StandIn.waitUntil(form::isFinishing);

        // A person's entry goes to the talents table, with its description under "detail".
        JSONObject entry = StandIn.row("talents", "workerinfo_name", "餐厅经理");
        // The picked type "兼职" is stored as "2", and the picked arrival time goes to arrival_time.
        assertEquals("1003|管过两家餐厅。|林木|13800000003|2|一周内到岗|6000-8000|包吃住|酒店旅游|广东|广州",
                String.join("|", entry.getString("uid"), entry.getString("detail"), entry.getString("linkman"),
                        entry.getString("link_phone"), entry.getString("type"), entry.getString("arrival_time"),
                        entry.getString("salary"), entry.getString("welfare"), entry.getString("industry"),
                        entry.getString("province"), entry.getString("city")));
        releases.pause().resume();
        StandIn.waitForText(releases.get().findViewById(R.id.mRecyclerView), "餐厅经理");
    }

    @Test
    public void theTextEditorCutsEachFieldToItsLimitAndHandsItBackUnderItsCode() {
        // Each pair is an editor code and the character limit that code must enforce.
        int[][] limits = {{1001, 200}, {1002, 500}, {1003, 11}, {1004, 10}, {1005, 50}};
        for (int[] limit : limits) {
            // The starting name "12" uses two characters, so the counter starts at limit − 2. For
            // code 1001 that is 198.
            SecondAtivity editor = StandIn.open(SecondAtivity.class, intent(16, "编辑").putExtra("code", limit[0]).putExtra("name", "12"));
            TextView left = editor.findViewById(R.id.tv_name_length);
            assertEquals(String.valueOf(limit[1] - 2), left.getText().toString());
            EditText text = editor.findViewById(R.id.et_name);
            // Only code 1003 switches the field to number input.
            assertEquals(limit[0] == 1003, text.getInputType() == InputType.TYPE_CLASS_NUMBER);
            // Five characters over the limit are typed. The editor cuts the text to the limit, so
            // the counter shows 0.
            text.setText(new String(new char[limit[1] + 5]).replace('\0', '7'));
            assertEquals("0", left.getText().toString());
            tapId(editor, R.id.iv_queding);
            assertTrue(editor.isFinishing());
            // The result code returned is the code the editor was opened with.
            assertEquals(limit[0], shadowOf(editor).getResultCode());
            assertEquals(limit[1], shadowOf(editor).getResultIntent().getStringExtra("name").length());
        }
    }

    @Test
    public void aCompanySeesTheResumesDeliveredToItsJobAndOpensOne() throws IOException {
        // Job 1 is the company's "Java开发工程师", which the list below looks for.
        applyTo("1", "1001", "张海的简历");
        StandIn.loginAs("1002");
        SecondAtivity releases = StandIn.open(SecondAtivity.class, intent(14, "我的发布"));
        RecyclerView list = releases.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "Java开发工程师");
        tap(rowOf(StandIn.find(list, "Java开发工程师")).findViewById(R.id.tv_look_resume));
        Intent received = shadowOf(releases).getNextStartedActivity();
        // The resumes screen receives the job's id in "jid".
        assertEquals("1", received.getStringExtra("jid"));
        SecondAtivity resumes = StandIn.open(SecondAtivity.class, received);
        StandIn.waitForText(resumes.findViewById(R.id.mRecyclerView), "张海的简历");
        tap(rowOf(StandIn.find(resumes.findViewById(R.id.mRecyclerView), "张海的简历")).findViewById(R.id.content));
        Intent open = shadowOf(resumes).getNextStartedActivity();
        assertEquals("张海的简历", open.getStringExtra("title"));
        // The opened resume's URL is fetched from the server: getFile gives the path and query,
        // substring(1) drops the leading slash, and the page must hold the content that applyTo
        // posted.
        assertTrue(http(new URL(open.getStringExtra("url")).getFile().substring(1), null).contains("三年后端"));
    }

    @Test
    public void aPersonSeesTheJobsItAppliedToAndOpensOne() throws IOException {
        // Applying to job 2 means only that job should be listed among the person's deliveries.
        applyTo("2", "1001", "张海的简历");
        StandIn.loginAs("1001");
        SecondAtivity deliveries = StandIn.open(SecondAtivity.class, intent(41, "我的投递"));
        RecyclerView list = deliveries.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "酒店前台");
        assertFalse(StandIn.texts(list).contains("Java开发工程师"));
        tap(rowOf(StandIn.find(list, "酒店前台")));
        Intent detail = shadowOf(deliveries).getNextStartedActivity();
        // A delivery row opens the job's detail, with the job id in "web_id".
        assertEquals(TalentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("web_id"));
    }

    @Test
    public void aDeliveryPageThatFailsComesWhenTheListEndShowsAgain() {
        // Eleven delivery rows are put straight into the store before the screen opens, all of
        // them for the same user and job.
        for (int i = 0; i < 11; i++) {
            JSONObject delivery = new JSONObject();
            delivery.put("uid", "1001");
            delivery.put("jid", "2");
            StandIn.server().store.table("deliveries").add(delivery);
        }
        StandIn.loginAs("1001");
        // StandIn.aFailedPageComesLater checks that a failed page loads once the list end shows
        // again and that all 11 rows are eventually listed.
        StandIn.aFailedPageComesLater(StandIn.open(SecondAtivity.class, intent(41, "我的投递")).findViewById(R.id.mRecyclerView), 11);
    }

    @Test
    public void aWorkExperienceIsAddedWithItsMonthsAndDeletedFromTheHistory() {
        StandIn.loginAs("1001");
        ActivityController<SecondAtivity> history = second(36, "工作经历");
        tapId(history.get(), R.id.iv_plus);
        SecondAtivity add = StandIn.open(SecondAtivity.class, shadowOf(history.get()).getNextStartedActivity());
        write(add, R.id.mRL_work_company, "椰风科技");
        write(add, R.id.mRL_work_zhiye, "Java开发");
        write(add, R.id.mRL_work_content, "做预订系统的后端。");
        // The start month is one year back, in the current month.
        month(add, R.id.tv_start, 1, 0);
        // An end two years back comes before the start, so it is refused and the field is left
        // empty.
        month(add, R.id.tv_end, 2, 0);
        waitForToast("结束时间要大于开始时间");
        assertEquals("", ((TextView) add.findViewById(R.id.tv_end)).getText().toString());
        // Zero rows moved keeps the current year and month as the end.
        month(add, R.id.tv_end, 0, 0);
        tap(pick(add, R.id.mRL_work_type, "互联网").findViewById(R.id.iv_ok));
        tapId(add, R.id.btn_save);
        StandIn.waitUntil(add::isFinishing);

        history.pause().resume();
        RecyclerView list = history.get().findViewById(R.id.mRecyclerView);
        YearMonth now = YearMonth.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM");
        // The expected row text is the start month one year back, then "至", then the current
        // month, both as yyyy-MM, followed by the company, the job, the type and the content on
        // the next line.
        String line = now.minusYears(1).format(format) + "至" + now.format(format) + "  椰风科技  Java开发  互联网\n做预订系统的后端。";
        StandIn.waitUntil(() -> StandIn.find(list, line) != null);
        tap(rowOf(StandIn.find(list, line)).findViewById(R.id.tv_delete));
        StandIn.waitUntil(() -> StandIn.find(list, line) == null);
    }

    @Test
    public void aWorkExperienceNeedsEveryFieldAndMonthsInOrderAndNotInTheFuture() {
        StandIn.loginAs("1001");
        SecondAtivity add = StandIn.open(SecondAtivity.class, intent(37, "添加工作经历"));
        // Saving with every field empty is refused, and the screen stays open.
        tapId(add, R.id.btn_save);
        waitForToast("请填写完整信息");
        assertFalse(add.isFinishing());
        // With the end set one year back, a start in the current month comes after it and is
        // refused.
        month(add, R.id.tv_end, 1, 0);
        month(add, R.id.tv_start, 0, 0);
        waitForToast("开始时间要小于结束时间");
        assertEquals("", ((TextView) add.findViewById(R.id.tv_start)).getText().toString());
        // One month-wheel row below the middle is next month, which is in the future. Where that
        // row is missing (in December) the check is skipped.
        if (YearMonth.now().getMonthValue() < 12) {
            month(add, R.id.tv_end, 0, -1);
            waitForToast("不能大于当前时间");
            // After a future month is refused, the picker dialog stays open.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aResumeWrittenOnTheResumePageIsListedOpenedAndDeleted() throws IOException {
        StandIn.loginAs("1003");
        ActivityController<SecondAtivity> resumes = second(40, "我的简历");
        tapId(resumes.get(), R.id.iv_plus);
        SecondAtivity page = StandIn.open(SecondAtivity.class, shadowOf(resumes.get()).getNextStartedActivity());
        // The resume screen is a WebView. The URL it loaded is checked, and the page is then used
        // as the form would use it.
        URL url = new URL(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals(StandIn.server().baseUrl() + "index/index/resume?uid=1003", url.toString());
        assertTrue(http(url.getFile().substring(1), null).contains("name=\"jianli_name\""));
        // Posting the page's fields creates the resume, in the way the page's own form would.
        http(url.getFile().substring(1), "uid=1003&jianli_name=" + encode("林木的简历") + "&content=" + encode("八年酒店管理。"));

        // The resumes list reloads on resume, which brings in the new resume.
        resumes.pause().resume();
        RecyclerView list = resumes.get().findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "林木的简历");
        tap(rowOf(StandIn.find(list, "林木的简历")).findViewById(R.id.content));
        Intent open = shadowOf(resumes.get()).getNextStartedActivity();
        assertEquals("林木的简历", open.getStringExtra("title"));
        assertTrue(http(new URL(open.getStringExtra("url")).getFile().substring(1), null).contains("八年酒店管理。"));
        tap(rowOf(StandIn.find(list, "林木的简历")).findViewById(R.id.tv_delete));
        StandIn.waitUntil(() -> StandIn.find(list, "林木的简历") == null);
        // Account 1003 has no resume left after the delete.
        assertNull(StandIn.row("resumes", "uid", "1003"));
    }

    @Test
    public void twoResumesDeletedInQuickSuccessionLeaveTheThirdListed() throws Exception {
        StandIn.loginAs("1003");
        for (String name : new String[]{"甲简历", "乙简历", "丙简历"}) {
            // Three resumes are created before the list opens, so all three load together.
            http("index/index/resume?uid=1003", "uid=1003&jianli_name=" + encode(name) + "&content=" + encode("三年后端开发。"));
        }
        RecyclerView list = StandIn.open(SecondAtivity.class, intent(40, "我的简历")).findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "甲简历");
        View second = rowOf(StandIn.find(list, "乙简历")).findViewById(R.id.tv_delete);
        // performClick is used instead of tap, so that the main looper is not run here.
        rowOf(StandIn.find(list, "丙简历")).findViewById(R.id.tv_delete).performClick();
        // Waits at most 10 seconds for the first delete's answer to be queued.
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5); // until the first answer waits on the screen's looper, unread
        }
        // The second delete is sent while the first answer is still unread, so the two delete
        // requests overlap.
        second.performClick();
        // Both deletes must take effect; the list keeps only "甲简历".
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        StandIn.waitForText(list, "甲简历");
        assertEquals("甲简历", StandIn.row("resumes", "uid", "1003").getString("jianli_name"));
    }

    @Test
    public void theResumePageIsForWhoeverIsLoggedInNow() throws IOException {
        for (String uid : new String[]{"1001", "1003"}) {
            // The loop changes the login without rebuilding anything else, so the page URL must
            // follow whoever is logged in when it opens.
            StandIn.loginAs(uid);
            SecondAtivity resumes = StandIn.open(SecondAtivity.class, intent(40, "我的简历"));
            tapId(resumes, R.id.iv_plus);
            SecondAtivity page = StandIn.open(SecondAtivity.class, shadowOf(resumes).getNextStartedActivity());
            assertEquals("/index/index/resume?uid=" + uid,
                    new URL(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl()).getFile());
        }
    }

    @Test
    public void theSingleFieldInputChecksPhonesAndEmailsAndCountsWhatIsLeft() {
        // Edit type 101 with input type 4 shows the phone field.
        InputActivity phone = input(new Intent().putExtra("edit_type", 101).putExtra("input_type", 4));
        EditText phoneText = phone.findViewById(R.id.et_phone);
        // "12345" is refused, with a toast.
        phoneText.setText("12345");
        tapId(phone, R.id.iv_ok);
        waitForToast("请输入正确的手机号/座机号");
        assertFalse(phone.isFinishing());
        // A number with an area code and a dash is accepted; the result carries code 200, the
        // text, and the input_type it was given.
        phoneText.setText("0898-66000000");
        tapId(phone, R.id.iv_ok);
        assertEquals(200, shadowOf(phone).getResultCode());
        assertEquals("0898-66000000", shadowOf(phone).getResultIntent().getStringExtra("input"));
        assertEquals(4, shadowOf(phone).getResultIntent().getIntExtra("input_type", 0));

        // An input_length of 25 with the preset "hr@yefeng" (9 characters) leaves 16.
        InputActivity email = input(new Intent().putExtra("edit_type", 208).putExtra("input_length", 25).putExtra("input_content", "hr@yefeng"));
        EditText emailText = email.findViewById(R.id.et_name);
        assertEquals("16", ((TextView) email.findViewById(R.id.tv_name_length)).getText().toString());
        // Confirming the preset as it is gets refused with the email message, and the screen stays
        // open.
        tapId(email, R.id.iv_ok);
        waitForToast(email.getString(R.string.input_email_currect));
        assertFalse(email.isFinishing());
        emailText.setText("hr@yefeng.example");
        tapId(email, R.id.iv_ok);
        assertEquals("hr@yefeng.example", shadowOf(email).getResultIntent().getStringExtra("input"));
    }

    /** As the person: writes a resume on the resume page and applies with it on the job's page, as their forms post. */
    private static void applyTo(String jobId, String uid, String resumeName) throws IOException {
        // Posts a resume for the user on the resume page, the same way the WebView's form does.
        http("index/index/resume?uid=" + uid, "uid=" + uid + "&jianli_name=" + encode(resumeName) + "&content=" + encode("三年后端开发。"));
        // The job page's option for that resume carries its id in value="…" followed by the name,
        // and the id is captured from there.
        Matcher resume = Pattern.compile("value=\"(\\d+)\">" + resumeName).matcher(http("page/job/" + jobId + "?uid=" + uid, null));
        assertTrue(resume.find());
        // Applying posts the user and the resume id back to the job page, which answers with
        // "投递成功".
        assertTrue(http("page/job/" + jobId + "?uid=" + uid, "uid=" + uid + "&resume_id=" + resume.group(1)).contains("投递成功"));
    }

    private static String http(String pathAndQuery, String form) throws IOException {
        // baseUrl ends with a slash, so paths are given without a leading one.
        HttpURLConnection connection = (HttpURLConnection) new URL(StandIn.server().baseUrl() + pathAndQuery).openConnection();
        // When a form is given, the request becomes a URL-encoded POST. When form is null, a GET
        // is sent.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The delimiter \A matches only at the start of input, so next() returns the whole body.
        // An empty body gives "".
        try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.hasNext() ? all.next() : "";
        }
    }

    private static String encode(String text) throws IOException {
        // Encodes text as an application/x-www-form-urlencoded value in UTF-8 for the form bodies.
        return URLEncoder.encode(text, "UTF-8");
    }

    private static Intent intent(int type, String title) {
        // The extras that the Mine menu entries put on a SecondAtivity: type, which selects the
        // screen, and title.
        return new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class).putExtra("type", type).putExtra("title", title);
    }

    /** A screen opened as the Mine menu opens it, kept to be paused and resumed. */
    private static ActivityController<SecondAtivity> second(int type, String title) {
        StandIn.server();
        // setup() runs create, start and resume; the kept controller can later pause and resume
        // the same instance.
        ActivityController<SecondAtivity> screen = Robolectric.buildActivity(SecondAtivity.class, intent(type, title)).setup();
        // Runs the loads the screen posted while starting.
        idle();
        return screen;
    }

    private static InputActivity input(Intent extras) {
        // Opens InputActivity with only the given extras, as if some screen had started it.
        return StandIn.open(InputActivity.class, new Intent(RuntimeEnvironment.getApplication(), InputActivity.class).putExtras(extras));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapId(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a form's row, types the text in the editor it opens, confirms, and hands the editor's result back. */
    @SuppressWarnings("unchecked")
    private static void write(Activity form, int row, String text) {
        tapId(form, row);
        Intent request = shadowOf(form).getNextStartedActivity();
        Activity editor;
        try {
            // The editor's class is taken from the started intent, because a row may open
            // InputActivity or a SecondAtivity editor.
            editor = StandIn.open((Class<Activity>) Class.forName(request.getComponent().getClassName()), request);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ((EditText) editor.findViewById(R.id.et_name)).setText(text);
        // The two editors confirm with different buttons: iv_ok on InputActivity and iv_queding
        // otherwise.
        tapId(editor, editor instanceof InputActivity ? R.id.iv_ok : R.id.iv_queding);
        assertTrue(editor.isFinishing());
        // The editor's code and intent are handed back as if the system had delivered them to the
        // form.
        shadowOf(form).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        // After handling the result, the form shows the text in its container.
        assertTrue(StandIn.texts(form.findViewById(R.id.container)).contains(text));
    }

    /** Taps a form's row and, in the sheet it opens, the entries in turn; answers the sheet. */
    private static Dialog pick(Activity form, int row, String... entries) {
        tapId(form, row);
        // The sheet is the latest dialog shown by the row's tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (String entry : entries) {
            // The decor view is read again for each entry, since the sheet's contents change after
            // each tap.
            View root = sheet.getWindow().getDecorView();
            // Entries at a later level appear only after the previous level has been tapped, so
            // each one is waited for.
            StandIn.waitUntil(() -> StandIn.find(root, entry) != null);
            tap(StandIn.find(root, entry));
        }
        return sheet;
    }

    /** Opens a month picker, taps the year and month rows that many above the middle (now), and confirms. */
    private static void month(Activity form, int field, int yearsBack, int monthsBack) {
        tapId(form, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The year wheel is moved first, then the month wheel, and each starts at its middle row.
        wheel(dialog.findViewById(R.id.wheel_str_year), yearsBack);
        wheel(dialog.findViewById(R.id.wheel_str_month), monthsBack);
        tap(dialog.findViewById(R.id.iv_ok));
    }

    /** A finger's tap on the wheel row that many rows above its middle (below, when negative). */
    private static void wheel(View wheel, int rowsUp) {
        // Zero means the middle row, which needs no tap.
        if (rowsUp == 0) {
            return;
        }
        // One row is taken as 18sp × 2.2 in pixels. At a density of 1 that is 39.6 px, so one row
        // up on a 400 px wheel is a tap at y = 200 − 39.6 = 160.4.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.2f;
        float y = wheel.getHeight() / 2f - rowsUp * row;
        // A down and an up at the same point, 50 ms apart, make a tap and not a fling; x is 10 px
        // in from the left.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // Climbs the parents until the view's parent is the RecyclerView itself, so the view must
        // be inside one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

}
