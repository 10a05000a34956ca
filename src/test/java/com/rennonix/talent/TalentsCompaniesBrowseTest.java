package com.rennonix.talent;

import static com.rennonix.talent.JobsBrowseTest.header;
import static com.rennonix.talent.JobsBrowseTest.popup;
import static com.rennonix.talent.JobsBrowseTest.row;
import static com.rennonix.talent.JobsBrowseTest.shareSheet;
import static com.rennonix.talent.StandIn.texts;
import static com.rennonix.talent.StandIn.waitForText;
import static com.rennonix.talent.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.tapText;
import static com.rennonix.talent.StandIn.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.bean.CompanyBean;
import com.rennonix.talent.bean.RencaiBean;
import com.rennonix.talent.mvp.presenter.NewsFragment;
import com.rennonix.talent.ui.activity.CompanyActivity;
import com.rennonix.talent.ui.activity.CompanyDetailActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.adapter.CompanyAdapter;
import com.rennonix.talent.ui.adapter.RencaiAdapter;
import com.rennonix.talent.utils.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import stubserver.Rows;

/** Companies and their details, talents and their details, experts, the collections of companies and talents, and the option sheets. */
@RunWith(RobolectricTestRunner.class)
public class TalentsCompaniesBrowseTest {

    @Before
    public void seed() throws Exception {
        StandIn.server().reset();
        // The field is static, so it is set back to 0 before each test rather than keeping a value
        // from an earlier one.
        ShareDialog.myCollection = 0;
    }

    @Test
    public void certifiedCompaniesAreFilteredByFinancingScaleAndIndustry() {
        // Authentication 2 marks a company as certified: the first one added must be listed and
        // the second, with 1, must not.
        addCompany("1006", "三亚海景酒店", 2, "100-499人");
        addCompany("1007", "未认证的公司", 1, "20-99人");
        CompanyActivity list = companies();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitForText(rows, "三亚海景酒店");
        assertTrue(texts(rows).contains("等2个职位"));
        assertFalse(texts(rows).contains("未认证的公司"));

        // Each filter step opens a header's popup, picks an option and confirms. It then waits for
        // one row to leave before checking the other, so the assertion does not run on the old
        // list.
        header(list, R.id.mLL_area);
        tapText(popup(), "A轮");
        tap(popup().findViewById(R.id.tv_sure));
        waitUntil(() -> !texts(rows).contains("三亚海景酒店"));
        assertTrue(texts(rows).contains("海南椰风科技有限公司"));

        header(list, R.id.mLL_work_type);
        tapText(popup(), "100-499人");
        tap(popup().findViewById(R.id.tv_sure));
        waitUntil(() -> !texts(rows).contains("海南椰风科技有限公司"));
        assertTrue(texts(rows).contains("三亚海景酒店"));

        // Two industries are picked in one popup, and both companies must come back after the
        // earlier financing and scale choices.
        header(list, R.id.mLL_time_period);
        tapText(popup(), "互联网");
        tapText(popup(), "酒店旅游");
        tap(popup().findViewById(R.id.tv_sure));
        waitForText(rows, "海南椰风科技有限公司");
        assertTrue(texts(rows).contains("三亚海景酒店"));
    }

    @Test
    public void aCompanyIsCollectedFromItsDetailAndListedUnderMyCollections() {
        StandIn.loginAs("1001");
        CompanyActivity list = companies();
        // Tapping the row must start CompanyDetailActivity; StandIn.open fails the test if the
        // next started intent names another class.
        tap(row(list.findViewById(R.id.mRecyclerView), "海南椰风科技有限公司"));
        CompanyDetailActivity detail = StandIn.open(CompanyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("企业风采", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        View sheet = shareSheet(detail);
        tap(sheet.findViewById(R.id.ll_collect));
        // The collect entry must read 已收藏 once the request returns, and the company must then
        // appear on the collections screen of the user logged in above.
        waitForText(sheet, "已收藏");
        waitForText(JobsBrowseTest.myCollections().getWindow().getDecorView(), "海南椰风科技有限公司");
    }

    @Test
    public void aCompanyPageOpensLinksToTheBackendsPagesOnly() throws Exception {
        CompanyActivity list = companies();
        tap(row(list.findViewById(R.id.mRecyclerView), "海南椰风科技有限公司"));
        CompanyDetailActivity detail = StandIn.open(CompanyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Looks up the object registered as APP on the WebView and calls its UrlLink by
        // reflection, as page script would; setAccessible lets the call reach it whatever its
        // access.
        Object app = shadowOf((WebView) detail.findViewById(R.id.mWebView)).getJavascriptInterface("APP");
        Method link = app.getClass().getDeclaredMethod("UrlLink", String.class);
        link.setAccessible(true);
        // A link to an outside site must start nothing, while a link equal to the page's own url
        // extra must start a screen carrying that url.
        link.invoke(app, "{\"uid\":\"1002\",\"id\":\"1\",\"url\":\"http://www.example.com/about\"}");
        assertNull(shadowOf(detail).getNextStartedActivity());
        String own = detail.getIntent().getStringExtra("url");
        link.invoke(app, "{\"uid\":\"1002\",\"id\":\"1\",\"url\":\"" + own + "\"}");
        assertEquals(own, shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void talentsAreFilteredByPlaceIndustryAndSalaryAndRefreshShowsAllAgain() {
        SecondAtivity screen = open(1, "人才信息");
        RecyclerView rows = screen.findViewById(R.id.mRecyclerView);
        waitForText(rows, "酒店管理");
        assertTrue(texts(rows).containsAll(Arrays.asList("Java开发", "融资顾问")));

        header(screen, R.id.mLL_work_type);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first pass picks a province alone and narrows the rows to it. The second pass also
        // picks a city and narrows further.
        tapText(sheet, "海南");
        waitForText(sheet, "三亚"); // its cities have arrived, as a user sees before confirming
        tap(sheet.findViewById(R.id.iv_ok));
        waitUntil(() -> !texts(rows).contains("融资顾问"));
        assertTrue(texts(rows).containsAll(Arrays.asList("Java开发", "酒店管理")));

        header(screen, R.id.mLL_work_type);
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(sheet, "海南");
        tapText(sheet, "三亚");
        tap(sheet.findViewById(R.id.iv_ok));
        waitUntil(() -> !texts(rows).contains("Java开发"));
        assertTrue(texts(rows).contains("酒店管理"));

        header(screen, R.id.mLL_work_type);
        View noLimit = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_no_limit);
        waitUntil(noLimit::isEnabled); // once the provinces have loaded
        tap(noLimit);
        waitForText(rows, "Java开发");
        // No limit clears the place filter, so the removed row returns and the header reads 不限.
        assertEquals("不限", ((TextView) screen.findViewById(R.id.tv_work_type)).getText().toString());

        header(screen, R.id.mLL_time_period);
        tapText(popup(), "互联网");
        tap(popup().findViewById(R.id.tv_sure));
        waitUntil(() -> !texts(rows).contains("酒店管理"));
        assertTrue(texts(rows).contains("Java开发"));

        header(screen, R.id.mLL_salary);
        tapText(popup(), "10000以上");
        // The salary popup confirms with tv_sure2, not tv_sure.
        tap(popup().findViewById(R.id.tv_sure2));
        waitUntil(() -> !texts(rows).contains("Java开发"));
        assertTrue(texts(rows).contains("酒店管理"));

        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // Calling the list fragment's onRefresh must bring Java开发 back, so a refresh drops the
        // place, industry and salary choices made above.
        waitForText(rows, "Java开发");
    }

    @Test
    public void aCompanyCollectsATalentFromItsDetailAndFindsItAmongItsCollectedTalents() {
        StandIn.loginAs("1002");
        SecondAtivity list = open(1, "人才信息");
        tap(row(list.findViewById(R.id.mRecyclerView), "酒店管理"));
        SecondAtivity detail = StandIn.open(SecondAtivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("人才详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        View sheet = shareSheet(detail);
        tap(sheet.findViewById(R.id.ll_collect));
        waitForText(sheet, "已收藏");

        // The collected-talents screen must list the talent just collected by user 1002.
        RecyclerView collected = open(39, "我的收藏").findViewById(R.id.mRecyclerView);
        waitForText(collected, "林木");
        assertTrue(texts(collected).contains("酒店管理"));
    }

    @Test
    public void theTalentDetailOpensOnlyTheBackendsPagesInPlace() throws Exception {
        SecondAtivity list = open(1, "人才信息");
        tap(row(list.findViewById(R.id.mRecyclerView), "酒店管理"));
        ContentTest.assertLinksKeepToOwnPages(StandIn.open(SecondAtivity.class, shadowOf(list).getNextStartedActivity()), 33);
    }

    @Test
    public void theCompanyAndTalentDetailsAskALoggedOutUserToLogInBeforeChatting() {
        CompanyActivity companies = companies();
        tap(row(companies.findViewById(R.id.mRecyclerView), "海南椰风科技有限公司"));
        Activity detail = StandIn.open(CompanyDetailActivity.class, shadowOf(companies).getNextStartedActivity());
        // No user is logged in here, so the chat button must only toast 请先登录 and start nothing.
        tap(detail.findViewById(R.id.tv_chat));
        waitForToast("请先登录");
        assertNull(shadowOf(detail).getNextStartedActivity());

        SecondAtivity talents = open(1, "人才信息");
        tap(row(talents.findViewById(R.id.mRecyclerView), "Java开发"));
        detail = StandIn.open(SecondAtivity.class, shadowOf(talents).getNextStartedActivity());
        // Clears the company detail's toast, so the wait below cannot pass on the earlier message.
        ShadowToast.reset();
        tap(detail.findViewById(R.id.tv_chat));
        waitForToast("请先登录");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void expertsAreTheExpertEntriesFilteredByRatingAndIndustry() {
        SecondAtivity screen = open(24, "专家咨询");
        RecyclerView rows = screen.findViewById(R.id.mRecyclerView);
        waitForText(rows, "职业教育顾问");
        assertTrue(texts(rows).contains("融资顾问"));
        // The expert list must leave out the talent row 酒店管理.
        assertFalse(texts(rows).contains("酒店管理"));

        header(screen, R.id.mLL_salary);
        tapText(popup(), "五星");
        tap(popup().findViewById(R.id.tv_sure2));
        waitUntil(() -> !texts(rows).contains("融资顾问"));
        assertTrue(texts(rows).contains("职业教育顾问"));

        header(screen, R.id.mLL_time_period);
        tapText(popup(), "金融");
        tap(popup().findViewById(R.id.tv_sure));
        waitUntil(() -> !texts(rows).contains("职业教育顾问"));
        assertTrue(texts(rows).contains("融资顾问"));

        // A pull-down fails while offline, then one online reloads. Every expert then held by the
        // adapter must still carry 金融, so the failed refresh did not drop the filter.
        StandIn.offline();
        pullDown(screen);
        StandIn.server();
        pullDown(screen);
        for (RencaiBean expert : ((RencaiAdapter) rows.getAdapter()).getData()) {
            assertTrue(expert.getLabel().contains("金融"));
        }
    }

    /** Pulls the screen's list down and waits until its spinner stops. */
    static void pullDown(SecondAtivity screen) {
        // The spinner is switched on by hand, because calling onRefresh directly skips the gesture
        // that would show it. The wait ends when the screen turns it off after its answer or
        // error.
        SwipeRefreshLayout spinner = screen.findViewById(R.id.mSwipe);
        spinner.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitUntil(() -> !spinner.isRefreshing());
    }

    @Test
    public void loadMoreKeepsTheCompanyAndExpertFilters() {
        JSONArray companies = StandIn.server().store.table("companies");
        // Each new company is moved from the end of the table to its front. The 11 companies of
        // 100-499人 then come before the seeded rows and fill a first page of 10 plus one row on
        // the next.
        for (int i = 0; i < 11; i++) {
            addCompany(String.valueOf(2000 + i), "酒店" + i, 2, "100-499人");
            companies.add(0, companies.remove(companies.size() - 1));
        }
        CompanyActivity list = companies();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitForText(rows, "海南椰风科技有限公司");
        header(list, R.id.mLL_work_type);
        tapText(popup(), "100-499人");
        tap(popup().findViewById(R.id.tv_sure));
        waitUntil(() -> !texts(rows).contains("海南椰风科技有限公司"));
        SwipeRefreshLayout swipe = list.findViewById(R.id.mSwipe);
        // A refresh after choosing the filter restarts the list from its first filtered page
        // before the paging check.
        swipe.setRefreshing(true);
        list.onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        // The 11 filtered companies must all load across the failed and retried page, and every
        // row must be one of the added hotels.
        StandIn.aFailedPageComesLater(rows, 11);
        for (CompanyBean company : ((CompanyAdapter) rows.getAdapter()).getData()) {
            assertTrue(company.getUsername().startsWith("酒店"));
        }

        JSONArray talents = StandIn.server().store.table("talents");
        for (int i = 0; i < 11; i++) {
            // Eleven clones of the second talent row with fresh ids 10 to 20: the first ten in 金融,
            // the last in 教育.
            JSONObject expert = (JSONObject) talents.getJSONObject(1).clone();
            expert.put("id", String.valueOf(10 + i));
            expert.put("industry", i < 10 ? "金融" : "教育");
            talents.add(expert);
        }
        SecondAtivity experts = open(24, "专家咨询");
        RecyclerView expertRows = experts.findViewById(R.id.mRecyclerView);
        waitForText(expertRows, "融资顾问");
        header(experts, R.id.mLL_time_period);
        tapText(popup(), "金融");
        tap(popup().findViewById(R.id.tv_sure));
        RencaiAdapter adapter = (RencaiAdapter) expertRows.getAdapter();
        // Waits until the first row is a 金融 expert, so the list shown is the filtered one and not
        // the earlier unfiltered page.
        waitUntil(() -> !adapter.getData().isEmpty() && adapter.getData().get(0).getLabel().contains("金融"));
        // Showing position 9, the end of a first page of 10, makes the list ask for its next page.
        expertRows.scrollToPosition(9);
        waitUntil(() -> adapter.getData().size() > 10);
        // After the next page arrives, exactly 11 experts must be held, each labelled 金融.
        assertEquals(11, adapter.getData().size());
        for (RencaiBean expert : adapter.getData()) {
            assertTrue(expert.getLabel().contains("金融"));
        }
    }

    @Test
    public void theOptionSheetsOfThePublishFormFillItsFields() {
        StandIn.loginAs("1002");
        SecondAtivity form = open(15, "发布需求");
        // The tap sits inside the wait and is repeated until a dialog exists.
        waitUntil(() -> {
            tap(form.findViewById(R.id.ll_hangye));
            return ShadowDialog.getLatestDialog() != null;
        });
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).contains("行业"));
        tapText(sheet, "金融");
        assertEquals("金融", ((TextView) form.findViewById(R.id.tv_hangye)).getText().toString());

        tap(form.findViewById(R.id.ll_type));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "专家");
        assertEquals("专家", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aPageOfTalentsOrOfACollectionThatDidNotComeIsAskedForAgain() {
        JSONArray talents = StandIn.server().store.table("talents");
        // Each of the 11 rounds adds a talent clone, a certified company and three collections for
        // user 1002, of types 1, 2 and 4. They point at the new talent, the new company and id i+1
        // in turn.
        for (int i = 0; i < 11; i++) {
            JSONObject talent = (JSONObject) talents.getJSONObject(0).clone();
            talent.put("id", String.valueOf(100 + i));
            talents.add(talent);
            addCompany(String.valueOf(2000 + i), "酒店" + i, 2, "100-499人");
            for (String[] item : new String[][]{{"1", "" + (100 + i)}, {"2", "" + (2000 + i)}, {"4", "" + (i + 1)}}) {
                JSONObject collection = new JSONObject();
                collection.put("uid", "1002");
                collection.put("type", item[0]);
                collection.put("id", item[1]);
                StandIn.server().store.table("collections").add(collection);
            }
        }
        // The talent list must reach 15 rows after its failed page. Each collection list below
        // must reach 11.
        StandIn.aFailedPageComesLater(open(1, "人才信息").findViewById(R.id.mRecyclerView), 15);
        StandIn.loginAs("1002");
        StandIn.aFailedPageComesLater(open(39, "我的收藏").findViewById(R.id.mRecyclerView), 11);
        SecondAtivity collections = open(38, "我的收藏");
        StandIn.aFailedPageComesLater(collections.findViewById(R.id.mRecyclerView), 11);
        // The news list sits among the child fragments of the collections screen's first fragment,
        // so it is found by type there.
        Fragment news = collections.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof NewsFragment).findFirst().get();
        StandIn.aFailedPageComesLater(news.getView().findViewById(R.id.mRecyclerView), 11);
    }


    static CompanyActivity companies() {
        // Opens the company list by an explicit intent through StandIn.open, which runs the main
        // looper once after setup.
        return StandIn.open(CompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class));
    }

    static SecondAtivity open(int type, String title) {
        // Opens SecondAtivity with the type and title extras; StandIn.open checks that the intent
        // names it.
        return StandIn.open(SecondAtivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class)
                .putExtra("type", type).putExtra("title", title));
    }

    /** A company user and its certification (authentication 2 = certified) in the store. */
    static void addCompany(String uid, String name, int authentication, String scale) {
        // Clones user 1002 so the new company user has all its fields, then gives it its own id
        // and nickname. Financing and industry are fixed to 未融资 and 酒店旅游 for every added company.
        JSONObject user = (JSONObject) Rows.user(StandIn.server().store, "1002").clone();
        user.put("id", uid);
        user.put("nickname", name);
        StandIn.server().store.table("users").add(user);
        JSONObject company = new JSONObject();
        company.put("uid", uid);
        company.put("authentication", authentication);
        company.put("username", name);
        company.put("scale", scale);
        company.put("financing", "未融资");
        company.put("industry", "酒店旅游");
        StandIn.server().store.table("companies").add(company);
    }
}
