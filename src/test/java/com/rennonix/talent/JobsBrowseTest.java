/*
 * Robolectric tests open WorkInfoActivity, the job list, through jobList and drive its header
 * filters, its paging and refresh, the job detail in TalentDetailActivity with its share sheet,
 * and my collections. Popups and dialogs appear asynchronously, so header and shareSheet keep
 * tapping until something new shows. Likewise, row and jobList wait for a text before reading the
 * list. State lives in the server's store, which is reset before each test along with the static
 * ShareDialog.myCollection. Collection tests check both the sheet's label and the row count of the
 * collections table.
 */
package com.rennonix.talent;

import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.tapText;
import static com.rennonix.talent.StandIn.texts;
import static com.rennonix.talent.StandIn.waitForText;
import static com.rennonix.talent.StandIn.waitForToast;
import static com.rennonix.talent.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.bean.WorkInfoBean;
import com.rennonix.talent.ui.activity.ChatActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.TalentDetailActivity;
import com.rennonix.talent.ui.activity.WorkInfoActivity;
import com.rennonix.talent.ui.adapter.WorkInfoAdapter;
import com.rennonix.talent.utils.ShareDialog;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Browsing jobs, the job detail, the share sheet, and the area and function pickers. */
@RunWith(RobolectricTestRunner.class)
public class JobsBrowseTest {

    @Before
    public void seed() throws Exception {
        StandIn.server().reset();
        // myCollection is a static field of ShareDialog and so outlives a test; it is zeroed so
        // that one test's collected state cannot show in the next.
        ShareDialog.myCollection = 0;
    }

    @Test
    public void filteringJobsByACityShowsOnlyThatCitysJobs() {
        WorkInfoActivity list = jobList();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The unfiltered list holds both seeded jobs.
        assertTrue(texts(rows).contains("酒店前台"));

        // The work-type header opens a sheet with a province list and a city list. Picking 海南 then
        // 海口 and confirming keeps only the 海口 job and writes the city into the header.
        header(list, R.id.mLL_work_type);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(sheet, "海南");
        tapText(sheet, "海口");
        tap(sheet.findViewById(R.id.iv_ok));
        waitUntil(() -> !texts(rows).contains("酒店前台"));
        assertTrue(texts(rows).contains("Java开发工程师"));
        assertEquals("海口", ((TextView) list.findViewById(R.id.tv_work_type)).getText().toString());
    }

    @Test
    public void theIndustrySalaryWelfareAndFunctionFiltersEachKeepTheirJobsAndRefreshClearsThem() throws Exception {
        WorkInfoActivity list = jobList();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        header(list, R.id.mLL_time_period);
        // The industry popup confirms with tv_sure, and picking 酒店旅游 leaves only the hotel job.
        tapText(popup(), "酒店旅游");
        tap(popup().findViewById(R.id.tv_sure));
        waitUntil(() -> !texts(rows).contains("Java开发工程师"));
        assertTrue(texts(rows).contains("酒店前台"));

        // A refresh drops the industry filter, so both jobs come back.
        list.onRefresh();
        waitForText(rows, "Java开发工程师");
        assertTrue(texts(rows).contains("酒店前台"));

        // Salary and welfare share one popup confirmed with tv_sure2. 8000-10000 removes the hotel
        // job, while reopening it and choosing 不限 with 包吃住 keeps only the hotel job.
        header(list, R.id.mLL_salary);
        tapText(popup(), "8000-10000");
        tap(popup().findViewById(R.id.tv_sure2));
        waitUntil(() -> !texts(rows).contains("酒店前台"));
        header(list, R.id.mLL_salary);
        tapText(popup(), "不限");
        tapText(popup(), "包吃住");
        tap(popup().findViewById(R.id.tv_sure2));
        waitUntil(() -> !texts(rows).contains("Java开发工程师"));
        assertTrue(texts(rows).contains("酒店前台"));

        // The function sheet has three levels: category, subcategory and specific function. iv_ok
        // only filters once a specific function is picked; otherwise it toasts.
        header(list, R.id.mLL_zhineng);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(sheet, "技术");
        tapText(sheet, "后端开发");
        tap(sheet.findViewById(R.id.iv_ok));
        waitForToast("请选择具体职能");
        // a pick no longer shown once another category is tapped is not the choice
        tapText(sheet, "Java开发");
        tapText(sheet, "前端开发");
        tap(sheet.findViewById(R.id.iv_ok));
        waitForToast("请选择具体职能");
        // Picking a subcategory and then a different category again leaves no specific function
        // chosen.
        tapText(sheet, "移动开发");
        tapText(sheet, "酒店旅游");
        tap(sheet.findViewById(R.id.iv_ok));
        waitForToast("请选择具体职能");
        tapText(sheet, "技术");
        tapText(sheet, "后端开发");
        tapText(sheet, "Java开发");
        tap(sheet.findViewById(R.id.iv_ok));
        // The confirmation toast names the chosen function between double spaces.
        waitForToast("已为你筛选  Java开发 的工作信息");
        waitUntil(() -> !texts(rows).contains("酒店前台"));
        assertTrue(texts(rows).contains("Java开发工程师"));
    }

    @Test
    public void recommendedListsTheMostCollectedJobFirstAndNewestTheLatest() {
        // One collection of job 1 by another user makes it the most collected, so the default
        // recommended order puts Java开发工程师 first.
        StandIn.server().store.table("collections").add(JSON.parseObject("{\"uid\":\"1003\",\"type\":\"3\",\"base_type\":\"0\",\"id\":\"1\"}"));
        WorkInfoActivity list = jobList();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        assertEquals("Java开发工程师", firstJob(rows));
        header(list, R.id.mLL_area);
        // Choosing 最新 in the sort popup puts the hotel job first and shows the choice in tv_area.
        tapText(popup(), "最新");
        waitUntil(() -> "酒店前台".equals(firstJob(rows)));
        assertEquals("最新", ((TextView) list.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void loadMoreAsksForTheNextPageOfTheSameFilter() {
        JSONArray jobs = StandIn.server().store.table("jobs");
        // Ids 3 to 13 copy the second seeded job and id 14 copies the first. Under the 酒店旅游 filter
        // the test expects 12 rows, the second seeded job and its eleven copies, all in 三亚, with
        // the copy of the first filtered out.
        for (int i = 3; i <= 14; i++) {
            JSONObject job = (JSONObject) jobs.getJSONObject(i == 14 ? 0 : 1).clone();
            job.put("id", String.valueOf(i));
            jobs.add(job);
        }
        WorkInfoActivity list = jobList();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        header(list, R.id.mLL_time_period);
        tapText(popup(), "酒店旅游");
        tap(popup().findViewById(R.id.tv_sure));
        WorkInfoAdapter adapter = (WorkInfoAdapter) rows.getAdapter();
        waitUntil(() -> !texts(rows).contains("Java开发工程师"));
        // Later pages must carry the same industry filter, which the 三亚 check on every loaded row
        // confirms.
        StandIn.aFailedPageComesLater(rows, 12);
        for (WorkInfoBean job : adapter.getData()) {
            assertEquals("三亚", job.getCity());
        }

        // a pull to refresh without network ends its spinner
        SwipeRefreshLayout swipe = list.findViewById(R.id.mSwipe);
        // onRefresh is called directly rather than through a pull, so the spinner is turned on by
        // hand; being offline makes that refresh fail.
        StandIn.offline();
        swipe.setRefreshing(true);
        list.onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        StandIn.server();
    }

    @Test
    public void aJobIsCollectedFromItsDetailListedInMyCollectionsAndUncollected() {
        StandIn.loginAs("1001");
        WorkInfoActivity list = jobList();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Tapping a job row starts TalentDetailActivity, titled 工作详情 for a job.
        tap(row(rows, "Java开发工程师"));
        TalentDetailActivity detail = StandIn.open(TalentDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("工作详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        View sheet = shareSheet(detail);
        assertEquals("收藏", ((TextView) sheet.findViewById(R.id.tv_collcet)).getText().toString());
        // Collecting flips the sheet's label from 收藏 to 已收藏.
        tap(sheet.findViewById(R.id.ll_collect));
        waitForText(sheet, "已收藏");
        // Sharing to WeChat without it installed toasts and closes the share sheet.
        tap(row(sheet.findViewById(R.id.mRecyclerView), "微信朋友"));
        waitForToast("您还没有安装微信");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A collected news item added straight to the store shows in my collections next to the
        // job collected through the sheet.
        StandIn.server().store.table("collections").add(JSON.parseObject("{\"uid\":\"1001\",\"type\":\"4\",\"base_type\":\"7\",\"id\":\"2\"}"));
        View collections = myCollections().getWindow().getDecorView();
        waitForText(collections, "Java开发工程师");
        waitForText(collections, "冬季大型人才招聘会12月20日举行");

        // A new sheet reads the collected state again and shows 已收藏, and tapping it uncollects the
        // job.
        sheet = shareSheet(detail);
        assertEquals("已收藏", ((TextView) sheet.findViewById(R.id.tv_collcet)).getText().toString());
        tap(sheet.findViewById(R.id.ll_collect));
        TextView label = sheet.findViewById(R.id.tv_collcet);
        waitUntil(() -> "收藏".equals(label.getText().toString()));
        View emptied = myCollections().getWindow().getDecorView();
        // the company and the job tabs
        waitUntil(() -> Collections.frequency(texts(emptied), "暂无数据") == 2);
        assertFalse(texts(emptied).contains("Java开发工程师"));

        // The chat tap is repeated until an activity starts, since the detail may still be
        // loading; the chat goes to user 1002 under the company's nickname.
        waitUntil(() -> {
            tap(detail.findViewById(R.id.tv_chat));
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("userId"));
        assertEquals("椰风科技", chat.getStringExtra("toNickname"));
    }

    @Test
    public void collectingAgainFromAStaleDetailKeepsOneCollection() {
        StandIn.loginAs("1001");
        WorkInfoActivity list = jobList();
        tap(row(list.findViewById(R.id.mRecyclerView), "Java开发工程师"));
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        TalentDetailActivity below = StandIn.open(TalentDetailActivity.class, toDetail);
        // below is opened without collecting, and its sheet's tv_qvxiao is tapped before a second
        // detail for the same job, above, is built.
        tap(shareSheet(below).findViewById(R.id.tv_qvxiao));
        ActivityController<TalentDetailActivity> above = Robolectric.buildActivity(TalentDetailActivity.class, toDetail).setup();
        View sheet = shareSheet(above.get());
        // above collects the job and is then destroyed.
        tap(sheet.findViewById(R.id.ll_collect));
        waitForText(sheet, "已收藏");
        above.pause().stop().destroy();

        // below still shows 收藏 from its own earlier state, and collecting from it must not add a
        // second row, so the table keeps exactly one.
        sheet = shareSheet(below);
        assertEquals("收藏", ((TextView) sheet.findViewById(R.id.tv_collcet)).getText().toString());
        tap(sheet.findViewById(R.id.ll_collect));
        waitForText(sheet, "已收藏");
        assertEquals(1, StandIn.server().store.table("collections").size());
    }

    @Test
    public void aDetailOpenedAboveAnotherSharesItsOwnCollectedState() {
        StandIn.loginAs("1001");
        WorkInfoActivity list = jobList();
        tap(row(list.findViewById(R.id.mRecyclerView), "Java开发工程师"));
        View sheet = shareSheet(StandIn.open(TalentDetailActivity.class, shadowOf(list).getNextStartedActivity()));
        tap(sheet.findViewById(R.id.ll_collect));
        waitForText(sheet, "已收藏");
        tap(sheet.findViewById(R.id.tv_qvxiao));
        tap(row(list.findViewById(R.id.mRecyclerView), "酒店前台"));
        // The second detail, for the hotel job, shows 收藏 even though the Java job was just
        // collected, and collecting it makes two rows.
        sheet = shareSheet(StandIn.open(TalentDetailActivity.class, shadowOf(list).getNextStartedActivity()));
        assertEquals("收藏", ((TextView) sheet.findViewById(R.id.tv_collcet)).getText().toString());
        tap(sheet.findViewById(R.id.ll_collect));
        waitForText(sheet, "已收藏");
        assertEquals(2, StandIn.server().store.table("collections").size());
    }

    @Test
    public void collectingNeedsALogin() {
        WorkInfoActivity list = jobList();
        tap(row(list.findViewById(R.id.mRecyclerView), "酒店前台"));
        TalentDetailActivity detail = StandIn.open(TalentDetailActivity.class, shadowOf(list).getNextStartedActivity());
        tap(shareSheet(detail).findViewById(R.id.ll_collect));
        // Without a login, collecting only toasts and writes nothing.
        waitForToast("请先登录");
        assertTrue(StandIn.server().store.table("collections").isEmpty());
    }

    static WorkInfoActivity jobList() {
        WorkInfoActivity list = StandIn.open(WorkInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkInfoActivity.class));
        // Returns only once the first page has loaded, so callers can read rows at once.
        waitForText(list.findViewById(R.id.mRecyclerView), "Java开发工程师");
        return list;
    }

    static String firstJob(RecyclerView rows) {
        // Reads the title view of the first laid-out row.
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_twid)).getText().toString();
    }

    /** My collections as the Mine menu opens it for a person (SecondAtivity type 38). */
    static Activity myCollections() {
        return StandIn.open(SecondAtivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class)
                .putExtra("type", 38).putExtra("title", "我的收藏"));
    }

    /** Taps the header's "more" until the share data has arrived and the share sheet shows; answers the sheet. */
    static View shareSheet(Activity detail) {
        // The dialog that was latest before the taps is kept so the new share sheet can be told
        // apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        waitUntil(() -> {
            tap(detail.findViewById(R.id.iv_plus));
            return ShadowDialog.getLatestDialog() != before;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Taps a list's header filter until its popup (with its options) or sheet shows: a screen shows
     * nothing, or an empty popup, until its options have loaded, and AntiShake drops a tap on the same
     * header within 800 ms of the last one (on the looper's clock, which each test restarts).
     */
    static void header(Activity list, int id) {
        // Kept for headers that open a dialog instead of a popup: those count as shown once the
        // latest dialog changes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> {
            tap(list.findViewById(id));
            // Idling 900 ms lets the options load and passes the 800 ms window, so the next retry
            // tap is not dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView options = popup == null ? null : popup.getContentView().findViewById(R.id.mRecyclerView);
            // A popup counts only when it is showing and its option list, if it has one, is not
            // empty; a popup without mRecyclerView counts as soon as it shows.
            return popup != null && popup.isShowing() && (options == null || options.getAdapter().getItemCount() > 0)
                    || ShadowDialog.getLatestDialog() != dialog;
        });
    }

    static View popup() {
        // The content of the latest popup Robolectric recorded, which is the one header just
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list row that shows this text. */
    static View row(RecyclerView rows, String text) {
        // Waiting for the text first means the row exists before the search; only laid-out
        // children are searched.
        waitForText(rows, text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

}
