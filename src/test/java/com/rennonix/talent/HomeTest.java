/*
 * Robolectric tests start MainActivity through StandIn.startApp and check the home feed, the
 * banner, the news ticker, the navigation grid, the international tile, the header's city picker
 * and scanner, and the search screen. Navigation is mostly checked by reading the intent the
 * activity started through its shadow, instead of opening each screen. Where a screen is opened,
 * StandIn.open builds it from that intent. Tests that add rows to the server's store depend on the
 * @After reset to restore the seed for the next test.
 */
package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.tapText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.ui.activity.CompanyActivity;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SearchActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.TalentDetailActivity;
import com.rennonix.talent.ui.activity.WorkInfoActivity;
import com.rennonix.talent.widget.MarqueeView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;
import stubserver.StubServer;

/** Home and discovery: the home feed, its header and the main header's search, city and scanner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void backToTheSeed() throws Exception {
        // Some tests add jobs to the store, and resetting after each one returns it to the seed so
        // counts such as the two search results below stay fixed.
        StandIn.server().reset();
    }

    @Test
    public void theHomeFeedShowsJobsToPeopleAndTalentsToCompanies() {
        MainActivity main = StandIn.startApp();
        View home = main.findViewById(R.id.contentContainer);
        // Without a login the feed's heading offers jobs; the ticker's news title may carry a
        // prefix, so only its end is compared.
        StandIn.waitForText(home, "您可能喜欢的工作");
        assertTrue(StandIn.texts(home).contains("酒店前台"));
        assertTrue(StandIn.texts(home).contains("人才信息"));
        assertTrue(StandIn.texts(home).stream().anyMatch(t -> t.endsWith("海口举办2027届高校毕业生专场招聘会")));

        // User 1002 gets the company view after a fresh startApp: the heading switches to talents
        // and the job row disappears.
        StandIn.loginAs("1002");
        home = StandIn.startApp().findViewById(R.id.contentContainer);
        StandIn.waitForText(home, "您可能喜欢的人才");
        assertTrue(StandIn.texts(home).contains("林木"));
        assertFalse(StandIn.texts(home).contains("酒店前台"));
    }

    @Test
    public void aBannerWithAUrlOpensItsPageWithZoomAndShare() {
        MainActivity main = StandIn.startApp();
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "您可能喜欢的工作");
        // The BGABanner's first child is its ViewPager, and the banner pages are read from it as
        // children 0 and 1.
        ViewPager pager = (ViewPager) ((BGABanner) main.findViewById(R.id.mBanner)).getChildAt(0);
        tap(pager.getChildAt(1));
        // The second banner has no link, so tapping it starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(pager.getChildAt(0));
        Intent page = shadowOf(main).getNextStartedActivity();
        // The first banner opens SecondAtivity as a web page: type 5, base_type and base_id naming
        // the article, zoom 1, and the article's URL. Once opened, that page shows iv_plus in its
        // header.
        assertEquals(5, page.getIntExtra("type", 0));
        assertEquals("7", page.getStringExtra("base_type"));
        assertEquals("1", page.getStringExtra("base_id"));
        assertEquals("1", page.getStringExtra("zoom"));
        assertTrue(page.getStringExtra("url").endsWith("/page/article/1"));
        SecondAtivity web = StandIn.open(SecondAtivity.class, page);
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_plus).getVisibility());
    }

    @Test
    public void theTickerOpensItsNewsAndMoreOpensTheNewsList() {
        MainActivity main = StandIn.startApp();
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "您可能喜欢的工作");
        // The MarqueeView's first child is the first ticker item, and tapping it starts the news
        // page with that item's title and URL.
        tap(((MarqueeView) main.findViewById(R.id.marqueeView)).getChildAt(0));
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals("海口举办2027届高校毕业生专场招聘会", news.getStringExtra("title"));
        assertTrue(news.getStringExtra("url").endsWith("/page/article/3"));
        tap(main.findViewById(R.id.tv_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        // More opens SecondAtivity type 7 titled 综合资讯.
        assertEquals(7, more.getIntExtra("type", 0));
        assertEquals("综合资讯", more.getStringExtra("title"));
    }

    @Test
    public void theNavGridOpensEachDestination() {
        MainActivity main = StandIn.startApp();
        View home = main.findViewById(R.id.contentContainer);
        StandIn.waitForText(home, "更多服务");
        // Each label maps to what it must open: an activity class name, or the intent's type
        // number for tiles that open SecondAtivity. LinkedHashMap keeps the tap order as listed.
        Map<String, String> destinations = new LinkedHashMap<>();
        destinations.put("工作信息", WorkInfoActivity.class.getName());
        destinations.put("人才信息", "1");
        destinations.put("企业风采", CompanyActivity.class.getName());
        destinations.put("专家咨询", "24");
        destinations.put("人才政策", "6");
        destinations.put("培训交流", "8");
        destinations.put("权益维护", "45");
        for (Map.Entry<String, String> destination : destinations.entrySet()) {
            tapText(home, destination.getKey());
            Intent next = shadowOf(main).getNextStartedActivity();
            // opened is reduced to the same two forms as the map values, so one comparison covers
            // both kinds; for example, 权益维护 must start SecondAtivity with type 45.
            String opened = next.getComponent().getClassName().equals(SecondAtivity.class.getName())
                    ? String.valueOf(next.getIntExtra("type", 0)) : next.getComponent().getClassName();
            assertEquals(destination.getKey(), destination.getValue(), opened);
        }
        // This tile opens no screen: it only toasts and starts nothing.
        tapText(home, "更多服务");
        StandIn.waitUntil(() -> "功能开发中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theInternationalTileOpensTheZone() {
        MainActivity main = StandIn.startApp();
        tap(main.findViewById(R.id.iv_guoji));
        Intent zone = shadowOf(main).getNextStartedActivity();
        // The zone is identified by type 10 and its title; the target class is not checked.
        assertEquals(10, zone.getIntExtra("type", 0));
        assertEquals("国际人才专区", zone.getStringExtra("title"));
    }

    @Test
    public void searchFindsTheArticleAndThePublishedJobThatHoldTheWord() {
        StubServer server = StandIn.server();
        // A copy of the first seeded job, renamed and given id 3, is the only job whose name holds
        // the search word.
        JSONObject job = (JSONObject) server.store.table("jobs").getJSONObject(0).clone();
        job.put("id", "3");
        job.put("workerinfo_name", "金牌导游");
        server.store.table("jobs").add(job);
        MainActivity main = StandIn.startApp();
        // Tapping the header's search box starts SearchActivity, which the test opens from that
        // intent.
        tap(main.findViewById(R.id.et_search));
        SearchActivity search = StandIn.open(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        View results = search.findViewById(R.id.mRecyclerView);
        // A query of only spaces is refused with a toast instead of being searched.
        search(search, "  ");
        StandIn.waitUntil(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));

        search(search, "导游");
        StandIn.waitForText(results, "金牌导游");
        StandIn.waitForText(results, "椰城导游资格考前培训班开课");
        // The word matches exactly one job and one article, so the results hold two rows.
        assertEquals(2, ((RecyclerView) results).getAdapter().getItemCount());
        tapText(results, "金牌导游");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TalentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The job row opens TalentDetailActivity with the job's id as web_id, and the article row
        // opens a page with base_type 8.
        assertEquals("3", detail.getStringExtra("web_id"));
        tapText(results, "椰城导游资格考前培训班开课");
        assertEquals("8", shadowOf(search).getNextStartedActivity().getStringExtra("base_type"));
    }

    @Test
    public void searchResultsComePagedAsTheListScrolls() {
        StubServer server = StandIn.server();
        // Twelve copies named 潜水教练0 to 潜水教练11, with ids 100 to 111, are added; the test finds
        // 潜水教练11 on the first page and 潜水教练0 only after a later page.
        for (int i = 0; i < 12; i++) {
            JSONObject job = (JSONObject) server.store.table("jobs").getJSONObject(0).clone();
            job.put("id", String.valueOf(100 + i));
            job.put("workerinfo_name", "潜水教练" + i);
            server.store.table("jobs").add(job);
        }
        SearchActivity search = StandIn.open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        // The trailing space is part of the typed text, and the search still finds the jobs.
        search(search, "潜水教练 ");
        StandIn.waitForText(results, "潜水教练11");
        // words typed but not searched yet don't change the list's next pages
        ((EditText) search.findViewById(R.id.edt_search)).setText("导游");
        // 12 is the number of matching jobs, passed as the expected total.
        StandIn.aFailedPageComesLater(results, 12);
        StandIn.waitForText(results, "潜水教练0");
    }

    @Test
    public void theHeaderCityPickerKeepsItsChoiceAfterARestart() {
        MainActivity main = StandIn.startApp();
        // The header shows 海口 before any choice is made.
        assertEquals("海口", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        tap(main.findViewById(R.id.mLL_city));
        // The picker is a DialogFragment added under the tag main. Its dialog holds the province
        // list and, once a province is tapped, the city list.
        Dialog sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("main")).getDialog();
        View provinces = sheet.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(provinces, "海南");
        tap(StandIn.find(provinces, "海南"));
        View cities = sheet.findViewById(R.id.cRecyclerView);
        StandIn.waitForText(cities, "三亚");
        tap(StandIn.find(cities, "三亚"));
        tap(sheet.findViewById(R.id.iv_ok));
        assertEquals("三亚", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

        // Starting the app again reads the saved city instead of the default.
        MainActivity again = StandIn.startApp();
        assertEquals("三亚", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void anInternalCodeOpensTheTalentAndAnyOtherTheBrowser() {
        MainActivity main = StandIn.startApp();
        tap(main.findViewById(R.id.iv_scan));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A link to user_code_detail on the app's host counts as internal: its id parameter 1003
        // becomes the id extra, and the talent page opens as type 33 with web_id 2 and the whole
        // code as its url.
        String code = "http://www.app-host.example/index/index/user_code_detail?id=1003";
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        // The scan result is handled asynchronously, so the test waits until an activity has been
        // started.
        StandIn.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent talent = shadowOf(main).getNextStartedActivity();
        assertEquals(33, talent.getIntExtra("type", 0));
        assertEquals(code, talent.getStringExtra("url"));
        assertEquals("2", talent.getStringExtra("web_id"));
        assertEquals("1003", talent.getStringExtra("id"));

        tap(main.findViewById(R.id.iv_scan));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "https://example.org/a"));
        // Any other URL goes to the system as ACTION_VIEW, with the code as its data.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/a", browser.getDataString());

        // a code of plain text: no app opens it, so the text is shown
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(main.findViewById(R.id.iv_scan));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "工号 1003"));
        StandIn.waitForToast("工号 1003");
    }

    /** The app started as the user does, with no started screen left over from the splash. */
    private static void search(SearchActivity search, String words) {
        // Types the words and fires the search IME action on the box, as the keyboard's search key
        // would.
        EditText box = search.findViewById(R.id.edt_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

}
