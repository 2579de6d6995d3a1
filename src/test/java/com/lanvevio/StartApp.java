package com.lanvevio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevio.activity.BoBoApplication;
import com.wjt.extralib.SdkConfig;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire skips the name): the body of the start. Starts the backend stand-in,
 * stores its address in the domain setting, starts the launcher activity (or the one named by
 * -Dstart.activity), follows the app until MainActivity shows, then prints the visible screen
 * as text and draws it to a PNG where Robolectric can draw on this machine. With
 * -Dstart.app=call the same for the call app (startCallApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.withDomain();
        System.out.println("backend stand-in: " + AppHost.backend().address());
        String name = System.getProperty("start.activity", "");
        Activity activity = name.isEmpty() ? host.toMain()
                : host.start(Class.forName(name).asSubclass(Activity.class));
        show(host, activity);
    }

    /**
     * The call app (-Dstart.app=call): its own Application, started from its launcher
     * (activity.SplashActivity, AppHost.launchCallApp) with a launch intent, as its own manifest had it; the app is
     * followed through the splash until a screen waits for the user.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp", application = BoBoApplication.class)
    public void startCallApp() throws Exception {
        AppHost host = AppHost.callApp();
        System.out.println("backend stand-in (call service at " + SdkConfig.serverAddress + "): " + AppHost.backend().address());
        String name = System.getProperty("start.activity", "");
        Activity activity = name.isEmpty() ? host.launchCallApp()
                : host.start(Class.forName(name).asSubclass(Activity.class));
        for (int i = 0; i < 5; i++) {
            host.advance(1000);
            activity = host.follow();
        }
        show(host, activity);
    }

    private static void show(AppHost host, Activity activity) throws Exception {
        host.advance(1000);
        activity = host.follow();
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        String png = System.getProperty("start.screenshot", "");
        if (!png.isEmpty()) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png);
            } catch (RuntimeException | LinkageError e) {
                System.out.println("no screenshot on this machine: " + e);
            }
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
