/*
 * Robolectric tests drive SecondAtivity as the exposure board (extra type 3) and as the
 * new-exposure form (type 4), and they read and seed the server's store through
 * StandIn.server().store. Each test starts from ProfileTest's setUp, so the disputes table holds
 * one seeded exposure, whose person shows as 王某. Tests that need a user call StandIn.loginAs first
 * and then open a fresh board. The helpers at the bottom open the board, submit a search, send a
 * comment and find a list row by its text.
 */
package com.rennonix.talent;

import static com.rennonix.talent.ProfileTest.input;
import static com.rennonix.talent.ProfileTest.pickPhoto;
import static com.rennonix.talent.ProfileTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.tapText;
import static com.rennonix.talent.StandIn.waitForToast;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.ui.activity.LoginActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.adapter.ImageAddAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The exposure board, its comments and replies, and a new exposure with its photo grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisputeTest {

    @Before
    public void setUp() throws IOException {
        // The seeded users, disputes and login state here are whatever ProfileTest's setUp leaves,
        // the same setup its imported helpers input, pickPhoto and shown are written against.
        new ProfileTest().setUp();
    }

    @Test
    public void theBoardShowsExposuresWithTheirCommentsAndSearchesByPhone() {
        SecondAtivity board = board();
        View list = board.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "王某");
        // The seeded row shows the phone, the place as province and city joined by a hyphen, the
        // content, and its one comment. That comment appears as the author's name followed by a
        // separate text starting with a full-width colon.
        assertTrue(StandIn.texts(list).containsAll(Arrays.asList("13900000009", "海南-海口", "拖欠三个月工资不发。", "林木", "：我也遇到过")));

        search(board, "13700000000");
        // A phone that no exposure has empties the list down to its end-of-data footer.
        StandIn.waitForText(list, "没有更多数据");
        assertFalse(StandIn.texts(list).contains("王某"));
        // A partial number also matches: 0000009 is part of 13900000009, so the seeded exposure
        // comes back.
        search(board, "0000009");
        StandIn.waitForText(list, "王某");
    }

    @Test
    public void anExposureWithAPhotoShowsOnTheBoardAndTakesACommentAndAReply() {
        // Commenting needs a login, as the next test shows, so user 1001 is set before the board
        // opens; its name is the comment author asserted below.
        StandIn.loginAs("1001");
        SecondAtivity board = board();
        StandIn.waitForText(board.findViewById(R.id.mRecyclerView), "王某");
        tap(board.findViewById(R.id.iv_search));
        // On the board, iv_search starts another SecondAtivity, and the test opens the add form
        // from exactly the intent the board started.
        SecondAtivity add = StandIn.open(SecondAtivity.class, shadowOf(board).getNextStartedActivity());
        tap(add.findViewById(R.id.mLL_name));
        input(add, "李某");
        tap(add.findViewById(R.id.mLL_phone));
        input(add, "13911112222");
        tap(add.findViewById(R.id.mLL_content));
        input(add, "培训费交了不退。");
        tap(add.findViewById(R.id.mLL_address));
        // The place picker is a dialog whose city list only fills after a province is tapped,
        // hence the two waits.
        View places = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StandIn.waitForText(places, "海南");
        tapText(places, "海南");
        StandIn.waitForText(places, "三亚");
        tapText(places, "三亚");
        tap(places.findViewById(R.id.iv_ok));
        // The first child of the photo grid is the add cell; pickPhoto answers the pick with an
        // image of this color value, which is later compared with the image the server stored.
        pickPhoto(add, ((RecyclerView) add.findViewById(R.id.mRecyclerView)).getChildAt(0), 0xFF283593);
        tap(add.findViewById(R.id.btn_submit));
        // The form finishes once the submit is answered, and the toast confirms success before the
        // board is reopened to read the new row.
        StandIn.waitUntil(add::isFinishing);
        waitForToast("成功");

        board = board();
        RecyclerView list = board.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "李某");
        View exposure = row(list, "李某");
        assertTrue(StandIn.texts(exposure).containsAll(Arrays.asList("13911112222", "海南-三亚", "培训费交了不退。")));
        ImageView photo = ((RecyclerView) exposure.findViewById(R.id.mImgRecyclerview)).getChildAt(0).findViewById(R.id.iv_grid);
        // The grid image loads asynchronously, so the test waits for it before comparing the
        // stored image with the picked color.
        StandIn.waitUntil(() -> shown(photo) != null);
        ProfileTest.assertImage(StandIn.row("disputes", "to_name", "李某").getString("img"), 0xFF283593);

        tap(exposure.findViewById(R.id.tv_comment));
        // A row's comment button opens the board's shared comment bar, which is otherwise GONE.
        assertEquals(View.VISIBLE, board.findViewById(R.id.mLL_comment).getVisibility());
        comment(board, "我也被骗了，大家小心");
        StandIn.waitForText(row(list, "李某"), "：我也被骗了，大家小心");
        assertTrue(StandIn.texts(row(list, "李某")).contains("张海"));

        // Tapping a commenter's name on the seeded row makes the next comment a reply to that
        // commenter, and the bar's first text shows this with a leading space.
        tapText(row(list, "王某"), "林木");
        assertEquals(" 回复 林木", StandIn.texts(board.findViewById(R.id.mLL_comment)).get(0));
        comment(board, "已经报警了");
        StandIn.waitForText(row(list, "王某"), "：已经报警了");
        List<String> texts = StandIn.texts(row(list, "王某"));
        int reply = texts.indexOf("：已经报警了");
        // A reply shows as the author, 回复, the replied-to name, then the colon-led content, so the
        // three texts just before the content are checked; if the content sits at index 7,
        // subList(4, 7) must be 张海, 回复 and 林木.
        assertEquals(Arrays.asList("张海", "回复", "林木"), texts.subList(reply - 3, reply));
    }

    @Test
    public void commentingNeedsALoginAndATextAndAnExposureItsFields() {
        // Without a login, tapping comment starts LoginActivity and leaves the bar closed.
        SecondAtivity board = board();
        RecyclerView list = board.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "王某");
        tap(row(list, "王某").findViewById(R.id.tv_comment));
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, board.findViewById(R.id.mLL_comment).getVisibility());

        StandIn.loginAs("1001");
        board = board();
        list = board.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "王某");
        tap(row(list, "王某").findViewById(R.id.tv_comment));
        // An empty comment is refused with a toast before anything is sent.
        tap(board.findViewById(R.id.tv_ok));
        waitForToast("请输入评论内容");

        // Type 4 opens the add form directly, without going through the board's button.
        SecondAtivity add = StandIn.open(SecondAtivity.class, new Intent(board, SecondAtivity.class).putExtra("type", 4));
        tap(add.findViewById(R.id.btn_submit));
        // Validation goes field by field: with no name the name message shows, and once a name is
        // typed the phone becomes the next check.
        waitForToast("被曝光人姓名不为空");
        tap(add.findViewById(R.id.mLL_name));
        input(add, "李某");
        tap(add.findViewById(R.id.btn_submit));
        waitForToast("被曝光人电话不为空");
        // Neither refused submit reached the store, so only the seeded exposure remains.
        assertEquals(1, StandIn.server().store.table("disputes").size());
    }

    @Test
    public void thePhotoGridTakesFivePhotosAtMost() {
        SecondAtivity add = StandIn.open(SecondAtivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class).putExtra("type", 4));
        RecyclerView grid = add.findViewById(R.id.mRecyclerView);
        List<String> photos = ((ImageAddAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < 5; i++) {
            // While fewer than five photos are picked, the grid data ends with the add
            // placeholder; after two picks it is [photo, photo, add], so add is at index 2 and the
            // next pick taps that cell.
            assertEquals(i, photos.indexOf("add"));
            // Each pick uses a different color value, so the five images differ.
            pickPhoto(add, grid.getChildAt(i), 0xFF000000 + i);
        }
        assertEquals(5, photos.size());
        // The fifth pick replaces the placeholder instead of adding a sixth cell, leaving exactly
        // five photos.
        assertFalse(photos.contains("add"));
        // The last cell shows its picked image in iv_img rather than the add tile.
        StandIn.waitUntil(() -> shown((ImageView) grid.getChildAt(4).findViewById(R.id.iv_img)) != null);
    }

    @Test
    public void aBoardRequestThatFailsStopsTheSpinnerAndItsPageComesLater() {
        // Ten copies of the seeded exposure, with ids 2 to 11, make 11 rows, the total passed to
        // aFailedPageComesLater below.
        JSONArray disputes = StandIn.server().store.table("disputes");
        for (int i = 2; i <= 11; i++) {
            JSONObject dispute = (JSONObject) disputes.getJSONObject(0).clone();
            dispute.put("id", String.valueOf(i));
            disputes.add(dispute);
        }
        SecondAtivity board = board();
        RecyclerView list = board.findViewById(R.id.mRecyclerView);
        StandIn.waitForText(list, "王某");
        // With the network off, an empty search still sends a board request, and that request's
        // failure must end the refresh spinner.
        StandIn.offline();
        search(board, "");
        SwipeRefreshLayout spinner = board.findViewById(R.id.swip_index);
        // The spinner turns on as the search starts, before the request fails.
        assertTrue(spinner.isRefreshing());
        StandIn.waitUntil(() -> !spinner.isRefreshing());
        // server() is called again, as in the other tests that go offline, before the later page
        // is asked for.
        StandIn.server();
        StandIn.aFailedPageComesLater(list, 11);
    }

    /** The board as the rights-protection hub's "曝光台" tile opens it. */
    private static SecondAtivity board() {
        // The title extra is the tile's label, and type 3 selects the board among SecondAtivity's
        // screens.
        return StandIn.open(SecondAtivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class)
                .putExtra("type", 3).putExtra("title", "曝光台"));
    }

    /** Taps into the search box (Robolectric keeps the activity's focus apart), types and presses Enter. */
    private static void search(SecondAtivity board, String phone) {
        EditText box = board.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(board).setCurrentFocus(box);
        box.setText(phone);
        // Only the Enter key-down is dispatched; the board starts its search from that alone.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Types into the open comment bar and sends. */
    private static void comment(SecondAtivity board, String text) {
        ((EditText) board.findViewById(R.id.et_comment)).setText(text);
        tap(board.findViewById(R.id.tv_ok));
    }

    /** The exposure row of the list showing the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out rows are children, so a row scrolled out of view is not found; the error
        // then lists every text in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with \"" + text + "\" among " + StandIn.texts(list));
    }
}
