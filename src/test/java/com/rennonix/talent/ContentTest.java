/*
 * Robolectric tests of the content screens: SecondAtivity opened by a type extra as policy, news
 * and training lists, article web pages, zone and service tiles, and the service tab of
 * MainActivity. Most tests open a screen through screen(type, title, id) and wait for text loaded
 * from the server's store. They then tap rows or tiles and check the started intent's type, id or
 * url. Several tests add rows to the store, so backToTheSeed resets the server after each one.
 */
package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.tapText;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.bean.PolicyBean;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.WorkInfoActivity;
import com.rennonix.talent.ui.adapter.PolicyAdapter;
import com.rennonix.talent.utils.ShareDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Articles, web pages, services and zones. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @After
    public void backToTheSeed() throws Exception {
        // Tests add articles, collections and service groups to the store; resetting after each
        // keeps the next test on the seed data.
        StandIn.server().reset();
    }

    @Test
    public void policiesFilterByTheStripAndOpenAsPages() {
        SecondAtivity policy = screen(6, "人才政策", null);
        View list = policy.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "高层次人才分类认定办法解读");
        StandIn.waitForText(list, "自贸港人才住房补贴申领指南");
        // Tapping a strip label filters the list: the test waits for a title of another category
        // to leave, then the label's own article must still be there.
        tapText(policy.findViewById(R.id.mSelectRecycler), "海南政策");
        StandIn.waitUntil(() -> !StandIn.texts(list).contains("高层次人才分类认定办法解读"));
        assertTrue(StandIn.texts(list).contains("自贸港人才住房补贴申领指南"));
        tapText(list, "自贸港人才住房补贴申领指南");
        Intent page = shadowOf(policy).getNextStartedActivity();
        // The row opens a web page: type 5 with base_type 5, and base_id 5 for this row.
        assertEquals(5, page.getIntExtra("type", 0));
        assertEquals("5", page.getStringExtra("base_type"));
        assertEquals("5", page.getStringExtra("base_id"));
    }

    @Test
    public void newsKeepTheirCategoryWhenMorePagesLoad() {
        // Arguments: screen type 7, its title, base_type 7, category 2, and the strip label that
        // also prefixes the added articles' titles.
        assertTheCategoryHoldsWhilePaging(7, "综合资讯", "7", "2", "招聘动态");
    }

    @Test
    public void trainingKeepsItsCategoryWhenMorePagesLoad() {
        assertTheCategoryHoldsWhilePaging(8, "培训交流", "8", "32", "创业讲座");
    }

    @Test
    public void aTrainingPageThatDidNotComeIsAskedForAgain() {
        addArticles("8", "32", "创业讲座");
        // The eleven added articles give the training list more rows for
        // StandIn.aFailedPageComesLater to page through.
        StandIn.aFailedPageComesLater(screen(8, "培训交流", null).findViewById(R.id.mRecyclerView), 13);
    }

    @Test
    public void theWebPageSharesTheArticleWithTheViewersCollectedState() {
        StandIn.loginAs("1001");
        ShareDialog.myCollection = 0; // as in a fresh process: only a closed web page resets it
        // setup() runs the whole lifecycle; the first sheet must show the not-collected label, and
        // destroying the page resets the static flag before the next page.
        ActivityController<SecondAtivity> first = Robolectric.buildActivity(SecondAtivity.class, article("4")).setup();
        assertEquals("收藏", shareSheetCollectText(first.get()));
        first.pause().stop().destroy();

        // The row carries uid 1001, base_type 5 and id 4, matching the viewer and the page that
        // article("4") opens, so a fresh page must show the collected label.
        JSONObject collected = new JSONObject();
        collected.put("uid", "1001");
        collected.put("type", "4");
        collected.put("base_type", "5");
        collected.put("id", "4");
        StandIn.server().store.table("collections").add(collected);
        ActivityController<SecondAtivity> again = Robolectric.buildActivity(SecondAtivity.class, article("4")).setup();
        assertEquals("已收藏", shareSheetCollectText(again.get()));
        again.pause().stop().destroy();
    }

    @Test
    public void theWebPageOpensOnlyTheBackendsPagesInPlace() throws Exception {
        assertLinksKeepToOwnPages(StandIn.open(SecondAtivity.class, article("4")), 5);
    }

    @Test
    public void theInternationalZoneTilesOpenTheirScreens() {
        // Each tap is read by taking the next started intent, so the four taps are checked one at
        // a time in order: one opens WorkInfoActivity, the others start intents of type 12, 20 and
        // 32.
        SecondAtivity zone = screen(10, "国际人才专区", null);
        View tiles = zone.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(tiles, "其他服务建议");
        tapText(tiles, "国际岗位");
        assertEquals(WorkInfoActivity.class.getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
        tapText(tiles, "国际劳务培训");
        assertEquals(12, shadowOf(zone).getNextStartedActivity().getIntExtra("type", 0));
        tapText(tiles, "地方人才服务");
        assertEquals(20, shadowOf(zone).getNextStartedActivity().getIntExtra("type", 0));
        tapText(tiles, "其他服务建议");
        assertEquals(32, shadowOf(zone).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void theInternationalTrainingListOpensItsArticles() {
        SecondAtivity training = screen(12, "国际劳务培训", null);
        View list = training.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "赴新加坡护理劳务培训招生");
        // The list must hold exactly these two titles, in this order, and nothing from other
        // lists.
        assertEquals(Arrays.asList("日本技能实习生日语培训", "赴新加坡护理劳务培训招生"), titles(training));
        tapText(list, "日本技能实习生日语培训");
        assertEquals("9", shadowOf(training).getNextStartedActivity().getStringExtra("base_id"));
    }

    @Test
    public void theServiceTabShowsItsGroupsAndOpensTheirTiles() {
        MainActivity main = StandIn.startApp();
        tap(main.findViewById(R.id.main_server));
        View tab = main.findViewById(R.id.contentContainer);
        StandIn.waitForText(tab, "人才落户");
        assertEquals("查询", ((TextView) main.findViewById(R.id.tv_jindu)).getText().toString());
        assertTrue(StandIn.texts(tab).containsAll(Arrays.asList("人才服务中心", "办件进度", "人才服务", "职称评审")));
        tapText(tab, "人才落户");
        // A category tile opens type 43 with its id; an article tile opens type 5 with the
        // article's page url.
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(43, category.getIntExtra("type", 0));
        assertEquals("101", category.getStringExtra("id"));
        tapText(tab, "招聘会");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(5, page.getIntExtra("type", 0));
        assertTrue(page.getStringExtra("url").endsWith("/page/article/3"));
    }

    @Test
    public void theServiceTilesKeepTheirSpacingAsTheGroupsScroll() {
        // Eleven copies of the first group, named with the numbers 2 to 12, make the list scroll,
        // so rows further down are laid out after the first.
        JSONArray groups = StandIn.server().store.object("service").getJSONArray("nav");
        for (int i = 2; i <= 12; i++) {
            JSONObject group = (JSONObject) groups.getJSONObject(0).clone();
            group.put("name", "服务组" + i);
            groups.add(group);
        }
        MainActivity main = StandIn.startApp();
        tap(main.findViewById(R.id.main_server));
        View tab = main.findViewById(R.id.contentContainer);
        StandIn.waitForText(tab, "人才落户");
        View first = StandIn.find(tab, "人才服务");
        // The group name's parent is the group row, and that row's parent is the outer list;
        // tileWidth measures the row's own inner list.
        RecyclerView list = (RecyclerView) first.getParent().getParent();
        int width = tileWidth((View) first.getParent());
        // Scrolls far past the end; idling the main looper lets the layout settle before the last
        // group's name is checked.
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.texts(list).contains("服务组12"));
        // Every group row still attached must lay out its first tile at the first row's width.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(width, tileWidth(list.getChildAt(i)));
        }
    }

    /** The width of the first tile of a service group's row. */
    private static int tileWidth(View group) {
        // group must hold an inner RecyclerView with at least one laid-out child, or this throws.
        return ((RecyclerView) group.findViewById(R.id.mRecyclerView)).getChildAt(0).getWidth();
    }

    @Test
    public void aServiceCategoryListsItsArticles() {
        // Type 43 with id 102 selects one service category, and only its single article may be
        // listed.
        SecondAtivity category = screen(43, "职称评审", "102");
        StandIn.waitForText(category.findViewById(R.id.mRecyclerView), "2027年度职称评审通知");
        assertEquals(Arrays.asList("2027年度职称评审通知"), titles(category));
    }

    @Test
    public void localServicesOpenTheirCategoryOrPage() {
        SecondAtivity local = screen(20, "地方人才服务", null);
        View tiles = local.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(tiles, "档案托管");
        tapText(tiles, "档案托管");
        Intent category = shadowOf(local).getNextStartedActivity();
        // Tiles with a category open type 44 with its id; the article tile opens its page url.
        assertEquals(44, category.getIntExtra("type", 0));
        assertEquals("202", category.getStringExtra("id"));
        tapText(tiles, "创业讲座");
        assertTrue(shadowOf(local).getNextStartedActivity().getStringExtra("url").endsWith("/page/article/7"));
    }

    @Test
    public void aLocalServiceCategoryListsItsArticles() {
        SecondAtivity category = screen(44, "档案托管", "202");
        StandIn.waitForText(category.findViewById(R.id.mRecyclerView), "流动人员档案托管指南");
        assertEquals(Arrays.asList("流动人员档案托管指南"), titles(category));
    }

    @Test
    public void theRightsHubOpensTheBoardAndTellsTheStatementIsComing() {
        SecondAtivity hub = screen(45, "权益维护", null);
        View tiles = hub.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(tiles, "法律声明");
        tapText(tiles, "曝光台");
        Intent board = shadowOf(hub).getNextStartedActivity();
        // The board opens as type 3 with its title; the statement tile is checked only for its
        // toast.
        assertEquals(3, board.getIntExtra("type", 0));
        assertEquals("曝光台", board.getStringExtra("title"));
        tapText(tiles, "法律声明");
        StandIn.waitUntil(() -> "功能开发中".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The page's links (the WebView asks its client) and its APP.UrlLink: a page of the backend loads in place
     * or opens a screen of that type; any other address goes to the system's browser (if an app opens it) and opens no screen.
     */
    static void assertLinksKeepToOwnPages(Activity screen, int type) throws Exception {
        // Drains the intents started before, so each getNextStartedActivity below sees only what
        // the link checks start.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // started before
        }
        WebView web = screen.findViewById(R.id.mWebView);
        String own = StandIn.server().baseUrl() + "page/article/2", other = "http://elsewhere.example/page";
        // The page's APP JavaScript interface is fetched from the shadow, and UrlLink is called by
        // reflection; setAccessible lets the call through even if the class or method is not
        // public.
        Object app = shadowOf(web).getJavascriptInterface("APP");
        Method urlLink = app.getClass().getDeclaredMethod("UrlLink", String.class);
        urlLink.setAccessible(true);
        // The client handles both addresses itself, returning true; the backend's page ends up as
        // the last loaded url, as checked below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own));
        // UrlLink with the backend's page starts a screen of the given type, carrying the url.
        urlLink.invoke(app, "{\"url\":\"" + own + "\",\"id\":\"2\",\"uid\":\"1001\"}");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(type, opened.getIntExtra("type", 0));
        assertEquals(own, opened.getStringExtra("url"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        urlLink.invoke(app, "{\"url\":\"" + other + "\",\"id\":\"2\",\"uid\":\"1001\"}");
        // For the other address, a view intent for the browser is expected, and the WebView stays
        // on the backend's page.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        // From here, startActivity throws when no activity resolves the intent, so the weixin link
        // must be handled without starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat")); // no app opens it
        assertNull(shadowOf(screen).getNextStartedActivity());
    }


    /** Loads every article, picks the category in the strip, scrolls to its end: all its articles and no other. */
    private static void assertTheCategoryHoldsWhilePaging(int type, String title, String baseType, String category, String name) {
        // Example for news: base_type 7 and category 2. After addArticles, all is every base_type
        // 7 row, and inCategory holds the titles among them of category 2, the eleven added ones
        // included.
        StubServer server = StandIn.server();
        addArticles(baseType, category, name);
        List<JSONObject> all = server.store.table("articles").toJavaList(JSONObject.class).stream()
                .filter(a -> baseType.equals(a.getString("base_type"))).collect(Collectors.toList());
        List<String> inCategory = all.stream().filter(a -> category.equals(a.getString("type")))
                .map(a -> a.getString("title")).collect(Collectors.toList());
        SecondAtivity screen = screen(type, title, null);
        // All rows are loaded before the category is picked; paging must then reach exactly the
        // category's count and list nothing from outside it.
        scrollUntil(screen, all.size());
        tapText(screen.findViewById(R.id.mSelectRecycler), name);
        scrollUntil(screen, inCategory.size());
        // The titles go into the failure message, so a stray row shows which one it was.
        assertTrue(titles(screen).toString(), inCategory.containsAll(titles(screen)));
    }

    /** Stores 11 articles of the list (base type) and category, titled the name and a number. */
    private static void addArticles(String baseType, String category, String name) {
        for (int i = 0; i < 11; i++) {
            // Clones the first stored article and gives the copies ids 100 to 110 and titles name0
            // to name10, so each copy is a distinct row.
            JSONObject article = (JSONObject) StandIn.server().store.table("articles").getJSONObject(0).clone();
            article.put("id", String.valueOf(100 + i));
            article.put("base_type", baseType);
            article.put("type", category);
            article.put("title", name + i);
            StandIn.server().store.table("articles").add(article);
        }
    }

    /** Scrolls the list to its end (asking for more pages) until it holds that many rows. */
    private static void scrollUntil(SecondAtivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        StandIn.waitUntil(() -> {
            // Math.max keeps the position at 0 when the adapter is empty, where count minus one
            // would be -1.
            list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
            // Repeated by waitUntil: each pass scrolls to the current last row so the list asks
            // for the next page, until the row count reaches the target.
            return titles(screen).size() == rows;
        });
    }

    private static SecondAtivity screen(int type, String title, String id) {
        // Called only for its effect, ahead of opening the screen; the returned server is not
        // used.
        StandIn.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class)
                .putExtra("type", type).putExtra("title", title);
        // The id extra is set only when one is given; the list screens pass null.
        return StandIn.open(SecondAtivity.class, id == null ? intent : intent.putExtra("id", id));
    }

    /** The titles of the article rows the screen's list holds. */
    private static List<String> titles(SecondAtivity screen) {
        // The rows come from PolicyAdapter's data rather than its views, so rows scrolled out of
        // sight count too.
        PolicyAdapter adapter = (PolicyAdapter) ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter();
        return adapter.getData().stream().map(PolicyBean::getTitle).collect(Collectors.toList());
    }

    /** SA 5 for a policy article as its list row opens it. */
    private static Intent article(String id) {
        StandIn.server();
        return new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class).putExtra("type", 5)
                .putExtra("title", "").putExtra("base_type", "5").putExtra("base_id", id)
                .putExtra("url", StandIn.server().baseUrl() + "page/article/" + id);
    }

    /** Waits for the page's share data, taps "more" and reads the share sheet's collect label. */
    private static String shareSheetCollectText(SecondAtivity page) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The sheet opens only once the page's share data has arrived, so the tap is repeated
        // until a new dialog replaces the one seen before.
        StandIn.waitUntil(() -> {
            tap(page.findViewById(R.id.iv_plus));
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        // Reads tv_collcet in the newest dialog, which is the share sheet just opened.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_collcet)).getText().toString();
    }
}
