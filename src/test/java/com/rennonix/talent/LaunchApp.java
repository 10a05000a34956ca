package com.rennonix.talent;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app in a Robolectric host: mvn -q test-compile exec:java */
public final class LaunchApp {

    private LaunchApp() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // exit explicitly: the sandbox leaves non-daemon threads behind (exec:java would wait forever)
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
