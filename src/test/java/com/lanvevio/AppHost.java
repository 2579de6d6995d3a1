package com.lanvevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.entity.user.UserInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.okhttp.UpdateApp.DOkHttp;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.ShareSDK;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.NetworkManager;
import com.wjt.lib.RechargeHelper;

import server.BackendServer;

/**
 * Plays the part of Android for the tests and the start: runs the backend stand-in in this JVM,
 * points the app's domain setting at it, starts the activities the app asks for (as the system
 * would), runs the main looper and waits for the background calls.
 */
public final class AppHost {
    private static BackendServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** RxJava work scheduled and not yet run (the app's background calls). */
    private static final AtomicInteger BACKGROUND = new AtomicInteger();

    /**
     * A fresh start of the app: the settings that SPUtils keeps across tests of this JVM are
     * cleared (the uuid that MyApplication made stays), and the manifest's content providers are
     * created as Android does when the process starts.
     */
    public AppHost() {
        // the user allows storage and camera access whenever the app asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RxJavaPlugins.setScheduleHandler(task -> {
            BACKGROUND.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    BACKGROUND.decrementAndGet();
                }
            };
        });
        BACKGROUND.set(0);
        // the app's double-click guards keep the last click time of the previous test, whose
        // clock was further on than this test's fresh one
        for (String guard : new String[]{"lastClickTime", "lastClickTime2", "lastClickTime4"}) {
            try {
                java.lang.reflect.Field f = AppUtils.class.getDeclaredField(guard);
                f.setAccessible(true);
                f.setLong(null, -10_000);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            for (ProviderInfo p : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ProviderInfo info = pm.getProviderInfo(new ComponentName(p.packageName, p.name), PackageManager.GET_META_DATA);
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // (after the providers: utilcode's provider hands it the Application)
        String uuid = SPUtils.getInstance().getString("uuid");
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("uuid", uuid);
    }

    /** The stand-in, started once per JVM; its address is the domain the app reaches it by. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                server = new BackendServer(0);
                // a reply takes longer than a frame, as on a device: screens lay out first
                server.latencyMillis = 40;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // the app's host names (app-backend.example and oss.app-backend.example) reach this
        // machine through the JVM's proxy setting; nothing is resolved by the app
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /**
     * A host whose app already stores the stand-in as its domain (as SplashActivity would); the
     * stand-in starts again from its seed data.
     */
    public static AppHost withDomain() {
        BackendServer backend = freshBackend();
        AppHost host = new AppHost();       // clears the settings first
        SPUtils.getInstance().put("domain", backend.address() + "/appApi/");
        SPUtils.getInstance().put("domain_noapi", backend.address());
        RetrofitService.getInstance().setBaseUrl();
        return host;
    }

    /**
     * Steps of the user while the app's servers can't be reached (no route to them): each request
     * fails, until what the steps started has ended.
     */
    public void unreachable(Runnable steps) {
        String domain = SPUtils.getInstance().getString("domain");
        // the app's API (whose client keeps its connections open) and new connections to the hosts
        SPUtils.getInstance().put("domain", "http://localhost:1/appApi/");
        RetrofitService.getInstance().setBaseUrl();
        System.setProperty("http.proxyPort", "1");
        try {
            steps.run();
            settle();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(backend().port()));
            SPUtils.getInstance().put("domain", domain);
            RetrofitService.getInstance().setBaseUrl();
        }
    }

    /** Taps a row of the image picker's grid, where row 0 is the camera and the photos follow. */
    public static void pickerTap(Activity picker, int row) {
        ((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).performItemClick(null, row, row);
    }

    /** A refresh, then a pull up for the next page, while the app's servers can't be reached. */
    public void failedNextPage(View layout) {
        unreachable(() -> {
            drag(layout, 400);
            advance(2100);
            drag(layout, -400);
        });
    }

    /** The stand-in started again from its seed, once what the previous test left running has ended. */
    private static BackendServer freshBackend() {
        BackendServer backend = backend();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && busy(); ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        backend.reset();
        return backend;
    }

    /**
     * A fresh start of the call app, which a test runs with its own Application
     * (@Config(application = BoBoApplication.class), as the call app's manifest had it): the
     * stand-in starts again from its seed, the SDK's session (a singleton of this JVM) is empty,
     * the user allows contacts, calls, the call log, the SIM and SMS, and nobody pays or shares
     * unless a test says so.
     */
    public static AppHost callApp() {
        freshBackend();
        AppHost host = new AppHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        try {
            java.lang.reflect.Constructor<LoginSession> make = LoginSession.class.getDeclaredConstructor();
            make.setAccessible(true);
            LoginSession fresh = make.newInstance();
            for (java.lang.reflect.Field f : LoginSession.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(LoginSession.getInstance(), f.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RechargeHelper.paid = false;
        ShareSDK.userShares = false;
        ShareSDK.shared = null;
        // the device is on Wi-Fi, with the type name a device gives it (the SDK reports it;
        // Robolectric's network has none)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        return host;
    }

    /**
     * The call app signed in with an account of the stand-in, as its log-in leaves it: the
     * session holds the account's summary, the SDK signs its requests with the account, and
     * the settings keep the account for the next start (the guides already seen).
     */
    public AppHost callSignedIn(String account, String password) {
        NetworkManager net = NetworkManager.getInstance();
        net.setAccount(account, password);
        LoginSession session = LoginSession.getInstance();
        session.update(net.request("login", new android.content.ContentValues()).optJSONObject("account"));
        session.loggedIn = true;
        session.password = password;
        com.lanvevio.util.AppUtils.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", session.account).putString("password", password)
                .putString("phone", session.phone).putString("imsi", com.lanvevio.util.AppUtils.getImsi(RuntimeEnvironment.getApplication()))
                .putBoolean("needGuides", false)    // the first start showed the guides before any log-in
                .commit();
        return this;
    }

    /** Work of the app that has not ended: RxJava calls, AsyncTask work, answers of the stand-in. */
    private static boolean busy() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return BACKGROUND.get() > 0 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                || server != null && server.inFlight() > 0
                // the update's download, until its thread has saved and checked the archive
                || DOkHttp.getInstance().mOkHttpClient.dispatcher().runningCallsCount() > 0;
    }

    /**
     * The app signed in as a user of the stand-in's seed, stored the way the login screens and
     * AccountManageUtil store it.
     */
    public AppHost signedIn(long userId) {
        SPUtils.getInstance().put("token", backend().signIn(userId));
        UserInfoBean info = RetrofitService.getInstance().create(HttpService.class).userInfo("").blockingFirst();
        SPUtils.getInstance().put("mobile", info.getData().getMobile());
        SPUtils.getInstance().put("phone_code", "86");
        AccountManageUtil.loginSuccess(RuntimeEnvironment.getApplication(), info.getData());
        return this;
    }

    /** Ends every activity still open (as leaving the app would). */
    public void close() {
        settle();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        stack.clear();
        for (ServiceController<? extends Service> c : services) {
            c.destroy();
        }
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity from an intent and makes it visible. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        stack.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts what the manifest names as the launcher, from its launch intent. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the call app's launcher (activity.SplashActivity) from a launch intent, as its own manifest had it. */
    public Activity launchCallApp() {
        return start(com.lanvevio.activity.SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The activity on top that is not finishing. */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The running activity of a type (e.g. a tab host under the tab it shows). */
    public <T extends Activity> T running(Class<T> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (type.isInstance(a) && !a.isFinishing() && !a.isDestroyed()) {
                return type.cast(a);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " runs");
    }

    /**
     * Closes, as a user does, the call service's news that BoBoService pops up after a log-in
     * (DialogAct, one message after another); returns the screen under them.
     */
    public Activity closeCallNews() {
        Activity top = follow();
        for (int wait = 0; wait < 8; wait++) {
            if (top instanceof com.lanvevio.activity.DialogAct) {
                click(top, com.lanvevio.R.id.btndCancel);
                wait = 0;
            }
            advance(500);
            top = follow();
        }
        return top;
    }

    /** The screen of the tab that a tab host shows (HostedTabs), once the app has done its work. */
    public Activity tab(TabActivity host) {
        follow();
        return host.getCurrentActivity();
    }

    /** Starts each activity the app asked for since the last call; returns the top one. */
    public Activity follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;   // an outside app (browser, installer, settings)
            }
            if (bringForward(next)) {
                continue;
            }
            try {
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        settle();
        return top();
    }

    /**
     * An intent for a singleTask activity (its manifest's launch mode) that runs goes to it, as
     * Android does: the activities above it end, and it gets the intent.
     */
    private boolean bringForward(Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        for (int i = stack.size() - 1; info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i >= 0; i--) {
            Activity running = stack.get(i).get();
            if (running.getClass().getName().equals(info.name) && !running.isFinishing()) {
                for (ActivityController<? extends Activity> above : stack.subList(i + 1, stack.size())) {
                    above.get().finish();
                }
                stack.get(i).newIntent(intent);
                return true;
            }
        }
        return false;
    }

    /** Starts a service of the app that was asked for, or hands the intent to it when it runs. */
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        for (ServiceController<? extends Service> c : services) {
            if (c.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                c.withIntent(intent).startCommand(0, services.size() + 1);
                return;
            }
        }
        try {
            ServiceController<? extends Service> c = Robolectric.buildService(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent);
            services.add(c);
            c.create().startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays Android's DownloadManager: each request the app enqueued is fetched from its address
     * (through the JVM's proxy setting: the stand-in) into its destination file, and the app hears
     * of its end (ACTION_DOWNLOAD_COMPLETE with its id).
     */
    private static void download() {
        ShadowDownloadManager manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        for (long id = 0; id < manager.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /** Runs the main looper until the app and the stand-in have nothing left to do (downloads too). */
    public void settle() {
        download();
        long deadline = System.currentTimeMillis() + 15_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            // a frame passes while the app waits, as on a device (layout runs on frames)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            boolean busy = busy();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and follows the app (splash, guide) until MainActivity is on top. */
    public MainActivity toMain() {
        Activity top = launch();
        for (int i = 0; i < 12 && !(top instanceof MainActivity); i++) {
            advance(1000);
            top = follow();
        }
        return (MainActivity) top;
    }

    /** A finger drags down (dy > 0) or up across the middle of a view. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Hands the result of a finished screen to the one that asked for it, as Android does. */
    public void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        follow();
    }

    /** The app showed this message in a toast (the work behind it may still be on its way). */
    public void toasted(String text) {
        for (int i = 0; i < 20 && !ShadowToast.showedToast(text); i++) {
            settle();
        }
        assertTrue("no toast \"" + text + "\", last: " + toast(), ShadowToast.showedToast(text));
    }

    /** Lets time pass on the main looper (timers, countdowns, delayed posts). */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Clicks a view as a user does (and lets the clock move past the app's double-click guards):
     * only a view that is shown and has a size on the screen.
     */
    public void click(View view) {
        advance(1100);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown to a user (" + view.getWidth() + "x" + view.getHeight() + "): " + view);
        }
        if (!view.performClick() && !(view instanceof Checkable)) {      // a switch toggles with no click listener
            throw new AssertionError("not clickable: " + view);
        }
        settle();
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " in " + activity);
        }
        click(view);
    }

    /**
     * The soft keyboard opens (as after a tap on a text field) or closes: the screen area the
     * app's window can show shrinks by the keyboard's height, and the window lays out again.
     */
    public void keyboard(Activity activity, boolean shown) {
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = activity.getWindow().getDecorView().getHeight();
        shadowOf(display).setHeight(shown ? height * 3 / 5 : height);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        settle();
    }

    /** The page at an address as a web view gets it (through the JVM's proxy setting: from the stand-in). */
    public static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The text of the last toast. */
    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The app's requests, made directly (as another device or a screen of another job would). */
    public static HttpService service() {
        return RetrofitService.getInstance().create(HttpService.class);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The fragment of a type that an activity shows. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a list at a position, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row, scrolling through the list as a reader does. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(String.join("|", texts(row(list, i))));
        }
        return out;
    }

    /** All texts under a view, in tree order (what a user reads). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
