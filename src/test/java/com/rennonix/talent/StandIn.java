package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SplashActivity;
import com.rennonix.talent.utils.SPUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rows;
import stubserver.StubServer;

/** Test helpers: the stand-in server the app talks to, starting the app, and waiting for answers. */
public final class StandIn {

    private static StubServer server;

    private StandIn() {
    }

    /** The stand-in server on a free port, started once, with talent.baseurl pointing at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
        }
        System.setProperty("talent.baseurl", server.baseUrl());
        return server;
    }

    /** Points the app at a port where nothing answers, as with no network, until server() is called again. */
    public static void offline() {
        System.setProperty("talent.baseurl", "http://127.0.0.1:1/");
    }

    /** Runs the main looper until the condition holds (answers arrive from a background thread). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in as the stored user with this id, keeping what LoginActivity keeps after a login. */
    public static void loginAs(String uid) {
        JSONObject user = Rows.user(server().store, uid);
        SPUtils.getDefaultInstance().put("accessToken", "token-" + uid);
        SPUtils.getDefaultInstance().put("uid", uid);
        SPUtils.getDefaultInstance().put("identity", user.getIntValue("identity"));
        SPUtils.getDefaultInstance().put("phone", user.getString("phone"));
        SPUtils.getDefaultInstance().put("nickname", user.getString("nickname"));
        SPUtils.getDefaultInstance().put("head_img", user.getString("img"));
    }

    /**
     * Starts the app as a user does: the launcher's SplashActivity asks for its permissions (on the
     * first start), the user taps "allow", and 2 s later MainActivity opens. Answers the MainActivity.
     */
    public static MainActivity startApp() {
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splash).getNextStartedActivity();
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the permission request's own intent
        }
        return open(MainActivity.class, main);
    }

    /** Creates, starts and shows the activity the intent names. */
    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        if (intent == null || !activityClass.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + activityClass.getSimpleName() + " to be started, got " + intent);
        }
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits until one of the shown texts under the view contains the text. */
    public static void waitForText(View view, String text) {
        try {
            waitUntil(() -> texts(view).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" among " + texts(view));
        }
    }

    /** Taps the view as a user does, then runs the main looper (where ButterKnife's click guard resets). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView under the view with exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the text under the root, then taps the nearest view around it that handles taps. */
    public static void tapText(View root, String text) {
        waitForText(root, text);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Waits until the latest toast says the text. */
    public static void waitForToast(String text) {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\", the latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The stand-in's stored row of the table whose key holds the value, or null. */
    public static JSONObject row(String table, String key, String value) {
        return Rows.find(server().store.table(table), key, value);
    }

    /**
     * Once the first page is shown, shows the list's end while the network is down (its next page
     * fails), then online shows the end again until all rows came: the failed page, none skipped.
     */
    public static void aFailedPageComesLater(RecyclerView rows, int all) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitUntil(() -> adapter.getData().size() == 10);
        rows.setItemViewCacheSize(0); // a row scrolled out and back is bound again, as after a longer scroll
        offline();
        rows.scrollToPosition(adapter.getItemCount() - 1);
        long failed = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > failed);
        server();
        int[] shows = {0};
        waitUntil(() -> {
            rows.scrollToPosition(shows[0]++ % 2 * (adapter.getItemCount() - 1));
            return adapter.getData().size() >= all;
        });
        assertEquals(all, adapter.getData().size());
    }
}
