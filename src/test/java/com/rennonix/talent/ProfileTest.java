/*
 * Robolectric tests that drive the Mine tab of MainActivity and the SecondAtivity profile, QR code
 * and feedback screens by tapping, then check both the screen and the rows and files kept by
 * StandIn's server. The camera, the gallery and the system crop are answered by the helpers
 * themselves: they write JPEG files into one external storage directory and return results through
 * Robolectric's shadows. Each helper consumes the host's next started activity, so helpers must be
 * called in the order the screen starts its activities. setUp points storage at that directory and
 * resets the server before every test. NATIVE graphics mode gives real bitmap pixels, which the
 * photo and QR checks read.
 */
package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;
import static com.rennonix.talent.StandIn.tapText;
import static com.rennonix.talent.StandIn.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennonix.talent.ui.activity.InputActivity;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Rows;

/** The Mine page, the profiles, my QR code, feedback, and photos from the camera or gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** The device's one external storage, where the camera, the gallery and the crop keep their pictures. */
    private static final Path storage = Paths.get("target", "device-storage").toAbsolutePath();

    /** The device as a device is (one storage for the app, the camera and the crop) and the stand-in's seed. */
    @Before
    public void setUp() throws IOException {
        // The directory must exist before the camera, gallery or crop files are written under it.
        // Creating it again is harmless, so every test can run this.
        Files.createDirectories(storage);
        // The app and the public storage share one root, so a file: URI, a FileProvider URI and
        // the gallery file can all be mapped back to a path by file().
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Rows that an earlier test changed (nickname, img, ideas) would otherwise still be there
        // in the next test.
        StandIn.server().reset();
    }

    @Test
    public void theMinePageShowsTheProfileAndTheMenuOfTheIdentity() {
        // mine() starts the app as whoever is logged in, so the login must come first.
        StandIn.loginAs("1001");
        MainActivity main = mine();
        View page = main.findViewById(R.id.contentContainer);
        // Reading the texts before this entry appears would see a page that has not loaded yet.
        StandIn.waitForText(page, "我的投递");
        assertTrue(StandIn.texts(page).containsAll(Arrays.asList("张海", "个人用户", "在职", "个人信息", "实名认证", "我的二维码")));
        tapText(page, "实名认证");
        // getNextStartedActivity removes the intent it returns, so each assertion checks exactly
        // the intent started by the tap just before it.
        assertEquals(18, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        tap(main.findViewById(R.id.mLL_icon));
        assertEquals(9, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));

        StandIn.loginAs("1002");
        // A fresh MainActivity builds the Mine page for the company account; the earlier activity
        // still shows the person's menu.
        main = StandIn.open(MainActivity.class, new Intent(main, MainActivity.class));
        tap(main.findViewById(R.id.main_mine));
        page = main.findViewById(R.id.contentContainer);
        StandIn.waitForText(page, "人才收藏");
        assertTrue(StandIn.texts(page).containsAll(Arrays.asList("椰风科技", "企业信息", "企业认证")));
        // The company's menu has no "我的简历" entry, unlike the person's.
        assertTrue(!StandIn.texts(page).contains("我的简历"));
        tapText(page, "企业认证");
        assertEquals(19, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        tapText(page, "人才收藏");
        assertEquals(39, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        tap(main.findViewById(R.id.mLL_person_introduce));
        assertEquals(21, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void aNicknameAndAPhotoSetOnTheProfileShowOnTheMinePage() {
        StandIn.loginAs("1003");
        MainActivity main = mine();
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "林木");
        tap(main.findViewById(R.id.mLL_icon));
        // Opens the profile screen with the same intent the icon tap started.
        SecondAtivity profile = StandIn.open(SecondAtivity.class, shadowOf(main).getNextStartedActivity());
        // Edits are made only after the server's school value has reached the screen.
        StandIn.waitForText(profile.findViewById(R.id.tv_school), "厦门大学");

        tap(profile.findViewById(R.id.mRL_nickname));
        input(profile, "林木森");
        assertEquals("林木森", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        // The save is asynchronous, so the server row is polled rather than read once.
        StandIn.waitUntil(() -> "林木森".equals(user("1003").getString("nickname")));

        tap(profile.findViewById(R.id.mRL_head));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mLL_take_photo));
        // A cancelled camera returns RESULT_CANCELED with no data.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // peek leaves the intent in the queue, so takePhoto below still sees the camera intent it
        // starts itself.
        ShadowActivity.IntentForResult next = shadowOf(profile).peekNextStartedActivityForResult();
        assertTrue("a cancelled camera starts no crop", next == null || !"com.android.camera.action.CROP".equals(next.intent.getAction()));
        takePhoto(profile, profile.findViewById(R.id.mRL_head), 0xFF2E7D32);
        // img is empty until the upload finishes; the served file is checked only after that.
        StandIn.waitUntil(() -> !user("1003").getString("img").isEmpty());
        assertImage(user("1003").getString("img"), 0xFF2E7D32);

        // The Mine fragment reloads the profile in onResume, so pausing and resuming is what
        // brings the new nickname onto the page.
        resume(main);
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "林木森");
        ImageView head = main.findViewById(R.id.raiv_head);
        // shown() returns null while Glide still shows a placeholder, so this waits for the loaded
        // picture.
        StandIn.waitUntil(() -> shown(head) != null);
    }

    @Test
    public void aProfileChangeOrPhotoThatCannotBeSavedIsTold() {
        StandIn.loginAs("1003");
        // Type 9 is the extra the Mine icon tap was shown to start in the first test, so this
        // opens the same screen directly.
        SecondAtivity profile = StandIn.open(SecondAtivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class)
                .putExtra("type", 9).putExtra("title", "个人信息"));
        StandIn.waitForText(profile.findViewById(R.id.tv_school), "厦门大学");
        // From here on, requests to the server fail, so each save below ends with a failure toast.
        StandIn.offline();
        tap(profile.findViewById(R.id.mRL_nickname));
        input(profile, "林木森");
        waitForToast("修改失败");
        takePhoto(profile, profile.findViewById(R.id.mRL_head), 0xFF2E7D32);
        waitForToast("上传失败");
        StandIn.server();
        // The nickname row still holds its value from before the edit ("林木", which the Mine page
        // showed in the previous test).
        assertEquals("林木", user("1003").getString("nickname"));
    }

    @Test
    public void theCompanyEditsItsIntroductionAndLogo() {
        StandIn.loginAs("1002");
        MainActivity main = mine();
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "椰风科技");
        tap(main.findViewById(R.id.mLL_person_introduce));
        SecondAtivity profile = StandIn.open(SecondAtivity.class, shadowOf(main).getNextStartedActivity());
        // Waits for the seeded introduction before editing it.
        StandIn.waitForText(profile.findViewById(R.id.tv_jieshao), "旅游软件");

        tap(profile.findViewById(R.id.rl_jieshao));
        input(profile, "一家做酒店软件的公司。");
        StandIn.waitUntil(() -> "一家做酒店软件的公司。".equals(user("1002").getString("description")));
        pickPhoto(profile, profile.findViewById(R.id.mRL_head), 0xFFC62828);
        StandIn.waitUntil(() -> !user("1002").getString("img").isEmpty());
        assertImage(user("1002").getString("img"), 0xFFC62828);

        // Type 21 is the extra that the introduction row on the Mine page starts. Reopening with
        // it shows the saved description as read back from the server.
        profile = StandIn.open(SecondAtivity.class, new Intent(profile, SecondAtivity.class).putExtra("type", 21));
        StandIn.waitForText(profile.findViewById(R.id.tv_jieshao), "酒店软件");
    }

    @Test
    public void myQrCodeShowsTheAddressOfMyPageThatTheScanOpens() throws Exception {
        StandIn.loginAs("1001");
        MainActivity main = mine();
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "我的二维码");
        tapText(main.findViewById(R.id.contentContainer), "我的二维码");
        SecondAtivity code = StandIn.open(SecondAtivity.class, shadowOf(main).getNextStartedActivity());
        ImageView image = code.findViewById(R.id.iv_code);
        StandIn.waitUntil(() -> shown(image) != null);
        Bitmap shown = shown(image);
        // getPixels fills the array row by row with a stride of one image width, which is the ARGB
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // QRCodeReader throws when it finds no code, which also fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        // The decoded address carries the logged-in uid, 1001.
        assertEquals("http://www.app-host.example/index/index/user_code_detail?id=1001", text);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() {
        StandIn.loginAs("1001");
        MainActivity main = mine();
        StandIn.waitForText(main.findViewById(R.id.contentContainer), "意见反馈");
        tapText(main.findViewById(R.id.contentContainer), "意见反馈");
        SecondAtivity idea = StandIn.open(SecondAtivity.class, shadowOf(main).getNextStartedActivity());
        // Submitting with the field empty shows the hint as a toast instead of sending.
        tap(idea.findViewById(R.id.btn_submit));
        waitForToast(idea.getString(R.string.hint_idea_feedback));
        // The table size is noted here so that the check below counts exactly one new row,
        // whatever the seed holds.
        int ideas = StandIn.server().store.table("ideas").size();

        ((EditText) idea.findViewById(R.id.et_name)).setText("希望增加夜班岗位");
        // The counter shows how many characters were typed: "希望增加夜班岗位" has 8.
        assertEquals("8", ((TextView) idea.findViewById(R.id.tv_length)).getText().toString());
        tap(idea.findViewById(R.id.btn_submit));
        StandIn.waitUntil(idea::isFinishing);
        waitForToast("成功");
        assertEquals(ideas + 1, StandIn.server().store.table("ideas").size());
        // The new row is appended, so its index equals the size noted before the submit.
        assertEquals("希望增加夜班岗位", StandIn.server().store.table("ideas").getJSONObject(ideas).getString("content"));
    }

    /** The app started as the logged-in user (StandIn.loginAs), on the Mine tab. */
    static MainActivity mine() {
        // startApp uses the current login, so the page built here belongs to that account.
        MainActivity main = StandIn.startApp();
        tap(main.findViewById(R.id.main_mine));
        return main;
    }

    /** Waits until the stand-in holds that many uploads ("<n>-<name>") and its answers have reached the screen. */
    static void uploaded(int files) {
        // The server's threads write the files map, so it is read under the store's lock.
        StandIn.waitUntil(() -> {
            synchronized (StandIn.server().store) {
                // Only names of the form digits, dash, name (for example "3-head.jpg") are
                // counted. The count must match exactly, so a surplus upload never satisfies the
                // wait.
                return StandIn.server().store.files.keySet().stream().filter(name -> name.matches("\\d+-.+")).count() == files;
            }
        });
        // Nothing signals when the app has shown the server's answers, so it also waits a fixed
        // 300 ms of wall-clock time.
        long end = System.currentTimeMillis() + 300;
        StandIn.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The loaded picture the view shows (Glide cross-fades into it), else null. */
    static Bitmap shown(ImageView view) {
        // In a Glide cross-fade, layer 1 of the TransitionDrawable is the picture being faded in.
        Drawable drawable = view.getDrawable() instanceof TransitionDrawable
                ? ((TransitionDrawable) view.getDrawable()).getDrawable(1) : view.getDrawable();
        // Any other kind of drawable, such as a placeholder, counts as not loaded yet.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    static JSONObject user(String uid) {
        // Reads the user's current row from the server store through Rows.
        return Rows.user(StandIn.server().store, uid);
    }

    /** Leaving and coming back to the activity (its fragments' onResume run again). */
    static void resume(Activity activity) {
        // Pausing and then resuming through the instrumentation runs the real lifecycle callbacks
        // without recreating the activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // Idling runs the work the resumed fragments posted, such as reloads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the text into the field the InputActivity the host started shows and taps ✓; its result goes back
     * to the host. Answers the InputActivity (still open when it refused the text).
     */
    static InputActivity input(Activity host, String text) {
        // Consumes the host's pending started-for-result intent, which must be the InputActivity
        // request.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        InputActivity input = StandIn.open(InputActivity.class, started.intent);
        // InputActivity shows one of three fields. The ID card field is checked first, then the
        // phone field, and et_name is used otherwise.
        int field = input.findViewById(R.id.mLL_IDCard).getVisibility() == View.VISIBLE ? R.id.et_IDCard
                : input.findViewById(R.id.mFL_phone).getVisibility() == View.VISIBLE ? R.id.et_phone : R.id.et_name;
        ((EditText) input.findViewById(field)).setText(text);
        tap(input.findViewById(R.id.iv_ok));
        // A refused text leaves InputActivity open with no result, so the host is then given
        // nothing.
        if (input.isFinishing()) {
            shadowOf(host).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
            // Runs the host's onActivityResult work, such as updating its row or starting a save.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return input;
    }

    /** Taps the row, picks "拍照" and answers as the camera (a 60x40 photo in the file it was given) and the crop. */
    static void takePhoto(Activity host, View row, int color) {
        tap(row);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mLL_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT is the URI the app expects the camera to write to, so the photo is written
        // there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(file(output), color);
        // A camera that writes to EXTRA_OUTPUT returns no data intent, so null is passed.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(host);
    }

    /** Taps the row, picks "从相册选择" and answers as the gallery (a 60x40 photo file) and the crop. */
    static void pickPhoto(Activity host, View row, int color) {
        tap(row);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mLL_pick_photo));
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The file name comes from the colour: 0xFFC62828 gives DCIM/photo-ffc62828.jpg.
        File photo = new File(storage.toFile(), "DCIM/photo-" + Integer.toHexString(color) + ".jpg");
        writePhoto(photo, color);
        // The gallery's answer is the picked file's URI in the intent data.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop(host);
    }

    /** The system crop: reads the picture it was given and returns it 320x320 in "data". */
    private static void crop(Activity host) {
        // The app starts the crop only while handling the previous result, so the looper must run
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap picture;
        // The crop's input comes from the URI in the crop intent's data, mapped to a file under
        // storage.
        try (InputStream in = new FileInputStream(file(crop.intent.getData()))) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The picture is scaled to 320x320 whatever its shape, so a 60x40 photo is stretched.
        Bitmap cropped = Bitmap.createScaledBitmap(picture, 320, 320, true);
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Lets the app handle the cropped bitmap, which starts the upload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file behind a file: URI or one of the app's FileProvider URIs (external-path "."). */
    private static File file(Uri uri) {
        // For a FileProvider URI, the "/external/" prefix is removed and the rest is resolved
        // under storage. For example, /external/DCIM/a.jpg becomes storage/DCIM/a.jpg.
        return "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(storage.toFile(), uri.getPath().substring("/external/".length()));
    }

    private static void writePhoto(File file, int color) {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The DCIM directory may not exist yet in a fresh storage.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, which is why assertImage compares colours with a tolerance.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in serves the URL's file: the cropped 320x320 photo of that colour. */
    static void assertImage(String url, int color) {
        // The URL must point into the server's files/ path, and the text of the failure message is
        // the URL itself.
        assertTrue(url, url.startsWith(StandIn.server().baseUrl() + "files/"));
        // The store keys files by the URL's last path segment.
        byte[] bytes = StandIn.server().store.files.get(url.substring(url.lastIndexOf('/') + 1));
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A width of 320 shows that the cropped picture was uploaded, not the 60x40 photo.
        assertEquals(320, image.getWidth());
        int pixel = image.getPixel(160, 160);
        // Each of red, green and blue must be within 11 of the colour, and alpha is not compared.
        // For 0xFF2E7D32 the red target is 0x2E, or 46: a red of 50 passes and a red of 58 fails.
        assertTrue(Integer.toHexString(pixel), Math.abs(((pixel >> 16) & 0xFF) - ((color >> 16) & 0xFF)) < 12
                && Math.abs(((pixel >> 8) & 0xFF) - ((color >> 8) & 0xFF)) < 12 && Math.abs((pixel & 0xFF) - (color & 0xFF)) < 12);
    }
}
