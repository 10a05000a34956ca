/*
 * Two Robolectric tests of the app's start. After StandIn.startApp, the home tab fills with data
 * from the server's store. The message and mine tabs send a user who is not logged in to
 * LoginActivity, and the home button stays checked.
 */
package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.rennonix.talent.ui.activity.LoginActivity;
import com.rennonix.talent.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theSplashLeadsToTheHomeTabWithTheStandInsData() {
        MainActivity main = StandIn.startApp();
        JSONArray jobs = StandIn.server().store.table("jobs");
        // The jobs table's last row counts as the newest job; its workerinfo_name showing in the
        // content proves the home list was loaded from the store.
        String newestJob = jobs.getJSONObject(jobs.size() - 1).getString("workerinfo_name");
        StandIn.waitForText(main.findViewById(R.id.contentContainer), newestJob);
        assertTrue(StandIn.texts(main.findViewById(R.id.contentContainer)).contains("工作信息"));
        assertTrue(((RadioButton) main.findViewById(R.id.main_home)).isChecked());
        ImageView zoneTile = main.findViewById(R.id.iv_guoji);
        StandIn.waitUntil(() -> MessageTest.showsABitmap(zoneTile));
    }

    @Test
    public void theMessageAndMineTabsSendALoggedOutUserToLogIn() {
        MainActivity main = StandIn.startApp();
        for (int tab : new int[]{R.id.main_message, R.id.main_mine}) {
            main.findViewById(tab).performClick();
            // getNextStartedActivity takes the intent off the queue, so on the second pass the
            // check sees only the intent that tab's own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(((RadioButton) main.findViewById(R.id.main_home)).isChecked());
        }
    }
}
