package com.lanvevio;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric outside the tests (see {@link StartApp}).
 * mvn -B -q test-compile exec:exec@start [-Dstart.activity=com.lanvevio.ui.activity.my.AboutActivity]
 * mvn -B -q test-compile exec:exec@start -Dstart.app=call   (the call app)
 */
public final class Start {
    public static void main(String[] args) {
        String method = "call".equals(System.getProperty("start.app")) ? "startCallApp" : "start";
        Result result = new JUnitCore().run(Request.method(StartApp.class, method));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
