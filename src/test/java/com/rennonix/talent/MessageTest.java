/*
 * Robolectric tests drive the messaging screens through their real views: they seed users in the
 * StandIn server's "users" table, sign in to both the app and the EMClient chat account, and open
 * a ChatActivity by tapping the chat button of a detail page. They then act through clicks,
 * touches and faked activity results. After most actions the main looper is idled so that posted
 * work runs before the assertions. Results are checked in three places: the visible bubbles in the
 * message list, the rows the server kept in its "messages" table, and local state such as the
 * EMClient conversation or the greenDAO image table. The helpers share state only through
 * StandIn.server() and the EMClient singleton, and the tests use separate id ranges so their users
 * and conversations stay apart.
 */
package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.waitForToast;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.PathUtil;
import com.rennonix.talent.bean.EMImageEntity;
import com.rennonix.talent.greendao.DaoManager;
import com.rennonix.talent.greendao.EMImageEntityDao;
import com.rennonix.talent.ui.activity.ChatActivity;
import com.rennonix.talent.ui.activity.CompanyDetailActivity;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.TalentDetailActivity;
import com.rennonix.talent.ui.fragment.MessageFragment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Messaging: the Message tab, starting a chat from a detail page and the chat itself. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void chatWithATalentFromItsDetailThenFindTheConversationInTheMessageTab() {
        // Both users must be in the server store before the detail page can load the peer's
        // nickname, which the chat title shows below.
        user("9101", "小北");
        user("9102", "阿南");
        signIn("9101");
        // The chat button only starts a screen once the peer's name has arrived, so
        // tapUntilStarted keeps tapping until an intent appears.
        ChatActivity chat = StandIn.open(ChatActivity.class, tapUntilStarted(talentDetail("9102"), R.id.tv_chat));
        assertEquals("阿南", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        type(chat, "你好");
        click(chat, R.id.send);
        // Opening the face panel and tapping its first cell puts an emoji in the input; once sent,
        // the server logs it as "[face_1]" and the bubble draws it as a single ImageSpan.
        click(chat, R.id.face);
        ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.faceImage).performClick();
        click(chat, R.id.send);
        List<TextView> sent = bubbles(chat, R.id.right_msg);
        assertEquals(2, sent.size());
        assertEquals("你好", sent.get(0).getText().toString());
        Spanned face = (Spanned) sent.get(1).getText();
        assertEquals(1, face.getSpans(0, face.length(), ImageSpan.class).length);

        // The dialog's cancleBtn copies the text here, which is shown by the toast and the
        // clipboard check that follow.
        longPress(sent.get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancleBtn).performClick();
        waitForToast("复制成功");
        assertEquals("你好", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("[你好, [face_1]]", log("9101", "9102").toString());

        click(chat, R.id.iv_back);
        assertTrue(chat.isFinishing());
        // The Message tab loads its list later, so the test waits for the peer's name before
        // checking the last-message preview.
        MainActivity main = StandIn.startApp();
        click(main, R.id.main_message);
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "阿南");
        assertTrue(StandIn.texts(main.findViewById(R.id.contentContainer)).contains("[face_1]"));
    }

    @Test
    public void theMessageTabListsConversationsLatestFirstAndOpensOne() throws InterruptedException {
        user("9111", "林一");
        // The peer 9112 sends two texts and the peer 9113 sends one; the 5 ms sleep gives 9113's
        // message a later timestamp, so the latest-first order is fixed.
        receive("9112", "周二", "9111", "林一", "在吗", "面试定在周五");
        Thread.sleep(5);
        receive("9113", "吴三", "9111", "林一", "简历收到了");
        signIn("9111");
        MainActivity main = StandIn.startApp();
        click(main, R.id.main_message);
        RecyclerView list = null;
        // list stays null if no MessageFragment is attached, and the row lookups below then fail.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                list = tab.getView().findViewById(R.id.mRecyclerView);
            }
        }
        // rowTexts drops the HH:mm time, leaving name, last text and unread count: 9113 sent one
        // text, so its count is 1; 9112 sent two, so its count is 2 and the preview is its second
        // text.
        assertEquals("[吴三, 简历收到了, 1]", rowTexts(list.getChildAt(0)).toString());
        assertEquals("[周二, 面试定在周五, 2]", rowTexts(list.getChildAt(1)).toString());

        list.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The row starts the chat with the peer's id and nickname as extras.
        assertEquals("9112 周二", extras(open));
        ChatActivity chat = StandIn.open(ChatActivity.class, open);
        assertEquals(2, bubbles(chat, R.id.left_msg).size());
        chat.finish();
        // Switching tabs away and back refreshes the list; after the chat was opened, 9112's row
        // loses its unread count, so only two texts remain.
        click(main, R.id.main_home);
        click(main, R.id.main_message);
        assertEquals("[周二, 面试定在周五]", rowTexts(list.getChildAt(1)).toString());
    }

    @Test
    public void holdToTalkSendsAVoiceMessageOnceRecordingIsAllowed() {
        ChatActivity chat = chat("9121", "9122");
        // Voice mode first requests RECORD_AUDIO; the test grants it and then replays the result
        // callback as the system would deliver it.
        click(chat, R.id.voice);
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        View speak = chat.findViewById(R.id.speak);
        assertEquals(View.VISIBLE, speak.getVisibility());

        // A down followed at once by an up, with no time passing, is rejected with the too-short
        // toast.
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        touch(speak, MotionEvent.ACTION_UP, 10);
        waitForToast("录音时间太短");
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.mRL_recorder).getVisibility());
        // Idling 3 s moves the clock while the finger is held, so the recording lasts 3 s and the
        // bubble shows "3 (a quote mark, then the seconds).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(speak, MotionEvent.ACTION_UP, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[\"3]", shown(chat, R.id.voice_right_time).toString());
        assertEquals("[[语音]]", log("9121", "9122").toString());
    }

    @Test
    public void aPictureFromTheGalleryOrTheCameraIsSentKeptAndShownOnBothSides() throws Exception {
        ChatActivity chat = chat("9131", "9132");
        click(chat, R.id.plus);
        // picture_tv starts an ACTION_PICK, which answer() fulfils with a PNG copied into the
        // app's DCIM folder.
        click(chat, R.id.picture_tv);
        File photo = new File(chat.getExternalFilesDir("DCIM"), "beach.png");
        Files.copy(Paths.get("src/main/res/mipmap/icon_upload_no.png"), photo.toPath());
        answer(chat, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(photo)));

        click(chat, R.id.plus);
        click(chat, R.id.camera_tv);
        // With no external storage mounted, the camera button only shows a toast; sdCard mounts it
        // for the second try.
        waitForToast("sd卡不存在");
        sdCard(chat);
        click(chat, R.id.camera_tv);
        // The request is only peeked, not consumed, so answer() can still take it; its
        // EXTRA_OUTPUT names the file the app will read back.
        Intent camera = shadowOf(chat).peekNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This plays the camera: the photo is written under the image path with the output Uri's
        // file name, and the result carries no data.
        Files.copy(photo.toPath(), new File(PathUtil.getInstance().getImagePath(), shot.getLastPathSegment()).toPath());
        answer(chat, MediaStore.ACTION_IMAGE_CAPTURE, null);

        List<ImageView> pictures = bubbles(chat, R.id.right_pic);
        assertEquals(2, pictures.size());
        StandIn.waitUntil(() -> pictures.stream().allMatch(MessageTest::showsABitmap));
        // One greenDAO row is kept per picture, keyed by the peer's username; the first row holds
        // the gallery file's own path.
        List<EMImageEntity> kept = DaoManager.getInstance().getDaoSession().getEMImageEntityDao().queryBuilder()
                .where(EMImageEntityDao.Properties.Username.eq("9132")).list();
        assertEquals(2, kept.size());
        assertEquals(photo.getAbsolutePath(), kept.get(0).getImageUrl());
        assertEquals("[[图片]]", log("9131", "9132").toString());

        // The same conversation opened by the peer shows both pictures on the left side.
        List<ImageView> received = bubbles(chat("9132", "9131"), R.id.left_pic);
        assertEquals(2, received.size());
        StandIn.waitUntil(() -> received.stream().allMatch(MessageTest::showsABitmap));
    }

    @Test
    public void aPickedFileIsSentUpToTenMegabytes() throws IOException {
        // The try block keeps the RandomAccessFile open so the same file can be resized in place
        // between picks.
        ChatActivity chat = chat("9141", "9142");
        File file = new File(chat.getExternalFilesDir(null), "offer.pdf");
        try (RandomAccessFile sized = new RandomAccessFile(file, "rw")) {
            // 10 * 1024 * 1024 + 1 bytes is one byte over ten megabytes, which triggers the size
            // toast.
            sized.setLength(10 * 1024 * 1024 + 1);
            pickFile(chat, file);
            waitForToast("文件不能大于10");
            // A path with no file behind it gets its own toast, and neither failed pick adds a
            // bubble.
            pickFile(chat, new File(file.getParent(), "gone.pdf"));
            waitForToast("文件不存在");
            assertEquals(0, bubbles(chat, R.id.right_file_name).size());
            sized.setLength(2048);
        }
        pickFile(chat, file);
        assertEquals("[offer.pdf]", shown(chat, R.id.right_file_name).toString());
        // A sent file produces no row in the server's message log.
        assertTrue(log("9141", "9142").isEmpty());
    }

    @Test
    public void pullingDownLoadsOlderMessages() throws Exception {
        user("9151", "许五");
        String[] texts = new String[25];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "第" + (i + 1) + "条";
        }
        // The peer sends texts numbered 1 to 25; the chat first shows 21 items with number 25
        // last, and a pull loads the older ones up to all 25.
        receive("9152", "钱六", "9151", "许五", texts);
        ChatActivity chat = chat("9151", "9152");
        RecyclerView list = chat.findViewById(R.id.mListView);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("第25条", last(shown(chat, R.id.left_msg)));
        pullDown(chat);
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // The scroll only binds the first row after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第1条", shown(chat, R.id.left_msg).get(0));
    }

    @Test
    public void longPressDeletesAMessageAndOffersCopyOnlyForText() throws Exception {
        ChatActivity chat = chat("9161", "9162");
        type(chat, "第一句");
        click(chat, R.id.send);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // RECORD_AUDIO is granted before the tap, so voice mode opens without a permission
        // request; holding for 2 s records a voice message.
        click(chat, R.id.voice);
        View speak = chat.findViewById(R.id.speak);
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(speak, MotionEvent.ACTION_UP, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        longPress(MessageTest.<View>bubbles(chat, R.id.voice_right).get(0));
        // A voice message's dialog offers only delete and cancel, with no copy entry.
        assertEquals("[删除本条消息, 取消]", StandIn.texts(ShadowDialog.getLatestDialog().findViewById(R.id.cancleBtn).getRootView()).toString());
        // changeTwoBtn deletes the long-pressed message; the text is deleted next in the same way.
        ShadowDialog.getLatestDialog().findViewById(R.id.changeTwoBtn).performClick();
        longPress(MessageTest.<View>bubbles(chat, R.id.right_msg).get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.changeTwoBtn).performClick();
        // Reloading through a pull shows that the deletions reached the stored conversation, not
        // only the screen.
        pullDown(chat);
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.mListView)).getAdapter().getItemCount());
        assertTrue(EMClient.getInstance().chatManager().getConversation("9162").getAllMessages().isEmpty());
    }

    @Test
    public void theTimeLineShowsOnlyAboveAMessageOfAnotherMinuteAlsoAfterADeletion() throws Exception {
        user("9181", "郑九");
        user("9182", "王十");
        // The client is signed in as the peer 9182, so these messages go from 9182 to 9181.
        chatAccount("9182");
        long hour = 3_600_000L, now = System.currentTimeMillis();
        // Send times: two hours ago, then twice one hour ago; the test expects one time label,
        // above the second message, because only it begins a new minute.
        for (long sent : new long[]{now - 2 * hour, now - hour, now - hour}) {
            EMMessage message = EMMessage.createTxtSendMessage("第" + sent + "条", "9181");
            // createTxtSendMessage stamps the current time, so the private field is overwritten
            // before sending.
            Field time = EMMessage.class.getDeclaredField("msgTime"); // as if the peer had sent it then
            time.setAccessible(true);
            time.setLong(message, sent);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        ChatActivity chat = chat("9181", "9182");
        assertEquals(1, bubbles(chat, R.id.chatTimeTv).size());
        // After the oldest message is deleted, the two remaining ones share a minute, so no label
        // is left.
        longPress(MessageTest.<View>bubbles(chat, R.id.left_msg).get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.changeTwoBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bubbles(chat, R.id.left_msg).size());
        assertEquals(0, bubbles(chat, R.id.chatTimeTv).size());
    }

    @Test
    public void aChatStartsOnlyForASignedInUserOnceThePeerIsKnown() throws Exception {
        user("9171", "孙七");
        user("9172", "周八");
        SecondAtivity talent = talentDetail("9172");
        click(talent, R.id.tv_chat);
        // Before sign-in the button only shows the login toast and starts nothing.
        waitForToast("请先登录");
        assertNull(shadowOf(talent).getNextStartedActivity());

        signIn("9171");
        // User 9173 was never added, so its page has no peer name and its button starts nothing.
        SecondAtivity nobody = talentDetail("9173");
        talent = talentDetail("9172");
        // The intent returned here is dropped; that leaves the queue empty, so the next one
        // checked is the one started by the script call.
        tapUntilStarted(talent, R.id.tv_chat);
        click(nobody, R.id.tv_chat);
        assertNull(shadowOf(nobody).getNextStartedActivity());
        // The page script passes 9101, yet the started chat carries the nickname loaded for the
        // page's user 9172.
        js(talent.findViewById(R.id.mWebView), "9101");
        assertEquals("9101 周八", extras(shadowOf(talent).getNextStartedActivity()));
        CompanyDetailActivity company = StandIn.open(CompanyDetailActivity.class, detail(CompanyDetailActivity.class, "9172", "company/1"));
        assertEquals("9172 周八", extras(tapUntilStarted(company, R.id.tv_chat)));
        TalentDetailActivity job = StandIn.open(TalentDetailActivity.class, detail(TalentDetailActivity.class, "9172", "job/1"));
        assertEquals("9172 周八", extras(tapUntilStarted(job, R.id.tv_chat)));
    }

    @Test
    public void leavingAChatRightAfterSendingClosesItCleanly() {
        ChatActivity chat = chat("9191", "9192");
        type(chat, "再见");
        chat.findViewById(R.id.send).performClick();
        chat.findViewById(R.id.iv_back).performClick();
        // The send and the back tap are not idled, so the send's posted work only runs after the
        // activity is destroyed; the test checks that teardown still completes.
        new Instrumentation().callActivityOnDestroy(chat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(chat.isDestroyed());
    }

    // ---- helpers

    /** A user of the stand-in (added once), as if registered. */
    static void user(String id, String nickname) {
        // The row is added only when the id is missing, so a later call with another nickname
        // keeps the first one; the password matches the one chatAccount uses.
        if (stubserver.Rows.user(StandIn.server().store, id).isEmpty()) {
            JSONObject user = new JSONObject();
            user.put("id", id);
            user.put("phone", "139" + id);
            user.put("password", "123456");
            user.put("identity", 1);
            user.put("nickname", nickname);
            user.put("img", "");
            StandIn.server().store.table("users").add(user);
        }
    }

    /** Logged in as the user, with the chat account signed in as the app does at login. */
    static void signIn(String uid) {
        // The app session comes first and the chat account after it, the same order as at login.
        StandIn.loginAs(uid);
        chatAccount(uid);
    }

    static void chatAccount(String uid) {
        // The callback ignores both outcomes, so a failed chat login only shows up through later
        // assertions.
        EMClient.getInstance().login(uid, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The peer sends these texts to the user through the chat service, as the app would. */
    static void receive(String from, String fromName, String to, String toName, String... texts) {
        user(from, fromName);
        // The chat client is signed in as the sender, so a test must sign the receiver in again
        // afterwards, as the tests here do.
        chatAccount(from);
        for (String text : texts) {
            EMMessage message = EMMessage.createTxtSendMessage(text, to);
            // The names and avatars travel as message attributes: nickname and headImg for the
            // sender, toNickname and toHeadImg for the receiver.
            message.setAttribute("nickname", fromName);
            message.setAttribute("headImg", "");
            message.setAttribute("toNickname", toName);
            message.setAttribute("toHeadImg", "");
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /** The user's chat with the peer, opened from the peer's talent detail. */
    static ChatActivity chat(String me, String peer) {
        // The default nicknames are "我" or "友" followed by the id, unless the user already exists.
        user(me, "我" + me);
        user(peer, "友" + peer);
        signIn(me);
        return StandIn.open(ChatActivity.class, tapUntilStarted(talentDetail(peer), R.id.tv_chat));
    }

    static SecondAtivity talentDetail(String uid) {
        return StandIn.open(SecondAtivity.class, detail(SecondAtivity.class, uid, "talent/1")
                .putExtra("type", 33).putExtra("title", "人才详情"));
    }

    static Intent detail(Class<?> screen, String uid, String page) {
        // For example, the uid 9172 and the page "talent/1" give the url baseUrl +
        // "/page/talent/1" with id 9172.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("url", StandIn.server().baseUrl() + "/page/" + page).putExtra("web_id", "1").putExtra("id", uid);
    }

    static String extras(Intent chat) {
        // For example, the result is "9172 周八"; a missing extra prints as "null".
        return chat.getStringExtra("userId") + " " + chat.getStringExtra("toNickname");
    }

    /** The page calls APP.chat(uid). */
    static void js(View webView, String uid) throws Exception {
        // The object registered under the name "APP" is looked up, and its chat method is called
        // by reflection because it may not be public.
        Object app = shadowOf((android.webkit.WebView) webView).getJavascriptInterface("APP");
        Method chat = app.getClass().getDeclaredMethod("chat", String.class);
        chat.setAccessible(true);
        chat.invoke(app, uid);
    }

    /** Taps until the tap starts a screen (the button waits for the peer's name); answers its intent. */
    static Intent tapUntilStarted(Activity activity, int id) {
        // This empties the queue of intents started earlier, so the intent returned belongs to
        // this tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // started before this tap, such as the camera of an earlier step
        }
        // A one-element array lets the lambda hand back the intent, since a captured local must
        // stay effectively final.
        Intent[] next = new Intent[1];
        StandIn.waitUntil(() -> {
            // The condition itself taps, so every check is a fresh tap.
            click(activity, id);
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 300 ms idle runs work the click posted, including delayed work due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void longPress(View bubble) {
        View layout = bubble;
        // The long-click listener sits on the row's right_layout or left_layout, so the walk
        // climbs from the bubble up to that layout.
        while (layout.getId() != R.id.right_layout && layout.getId() != R.id.left_layout) {
            layout = (View) layout.getParent();
        }
        layout.performLongClick();
    }

    static void touch(View view, int action, float y) {
        // Robolectric's uptime advances with idleFor, so the time idled between a down and an up
        // sets the length of the press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /**
     * Mounts the SD card as a device has it: holding the app's external files. The FileProvider reads its
     * roots again (it keeps those of the first test of the run).
     */
    static void sdCard(Context context) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's files dir is root/Android/data/<package>/files, so three parent steps reach
        // the storage root.
        ShadowEnvironment.setExternalStorageDirectory(context.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().toPath());
        // sCache is FileProvider's private static map of roots; clearing it makes the provider
        // resolve its roots again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * This only fills the input; sending takes a click on send.
     */
    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_text)).setText(text);
    }

    /** The device answers the screen's last request with this action. */
    static void answer(Activity activity, String action, Intent data) {
        // The intent is consumed here, its action is checked, and then RESULT_OK with the given
        // data is delivered back to the activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void pickFile(ChatActivity chat, File file) {
        click(chat, R.id.plus);
        click(chat, R.id.file_tv);
        answer(chat, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(file)));
    }

    static void pullDown(ChatActivity chat) throws Exception {
        // Nothing is swiped; the listener stored by SwipeRefreshLayout is invoked directly, and
        // the following idle runs what it posts.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chat.findViewById(R.id.swip))).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server logged from one user to another, oldest first. */
    static List<String> log(String from, String to) {
        // The table is scanned in stored order and only rows from set_user_id to get_user_id
        // match, so the reverse direction is left out.
        List<String> contents = new ArrayList<>();
        JSONArray messages = StandIn.server().store.table("messages");
        for (int i = 0; i < messages.size(); i++) {
            JSONObject row = messages.getJSONObject(i);
            if (from.equals(row.getString("set_user_id")) && to.equals(row.getString("get_user_id"))) {
                contents.add(row.getString("content"));
            }
        }
        return contents;
    }

    /** The shown views with this id in the message list's rows, oldest first. */
    @SuppressWarnings("unchecked")
    static <V extends View> List<V> bubbles(ChatActivity chat, int id) {
        // Only rows laid out as children count, so messages scrolled out of view are not included.
        RecyclerView list = chat.findViewById(R.id.mListView);
        List<V> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View bubble = list.getChildAt(i).findViewById(id);
            // isShown drops rows whose layout hides that view, such as right_msg in a received
            // message's row.
            if (bubble.isShown()) {
                found.add((V) bubble);
            }
        }
        return found;
    }

    static List<String> shown(ChatActivity chat, int id) {
        List<String> texts = new ArrayList<>();
        // An explicit type argument is given because V cannot be inferred in the for-each.
        for (View view : MessageTest.<View>bubbles(chat, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The view shows a decoded picture (at the end of its cross-fade) larger than a dot. */
    static boolean showsABitmap(ImageView view) {
        Bitmap shown = ProfileTest.shown(view);
        // Null and one-pixel bitmaps are rejected; any larger bitmap counts as shown.
        return shown != null && shown.getWidth() > 1 && shown.getHeight() > 1;
    }

    static <V> V last(List<V> list) {
        // An empty list throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    /** A conversation row's name, last message and (when shown) unread count. */
    static List<String> rowTexts(View row) {
        List<String> texts = StandIn.texts(row);
        // This removes times such as "09:30", so a row reads as "[吴三, 简历收到了, 1]".
        texts.removeIf(t -> t.matches("\\d\\d:\\d\\d"));
        return texts;
    }
}
