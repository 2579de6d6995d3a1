/*
 * Drives the app through AppHost, which launches activities under Robolectric against the backend
 * that AppHost.backend() serves, and checks its start-up behaviour. The first test covers a first
 * launch: choosing a domain, reading an invite code from the clipboard, the splash ad and the
 * guide. The second covers how a domain line is chosen, the splash with no ads, link forwarding
 * and the no-network dialog. The last two cover the main tabs with the values start-up calls
 * store, and the campaign and ad dialogs. Each test makes its own AppHost in host, and results are
 * read from SPUtils, Robolectric shadows and view texts.
 */
package com.lanvevio.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.entity.DomainBean;
import com.lanvevio.ui.activity.GuideActivity;
import com.lanvevio.ui.activity.SplashActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestStore;

/** Launch, the main tabs and start-up calls, the campaign and ad pop-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StartJobsTest {
    /**
     * The host of the test now running; it stays null until the test creates one.
     */
    private AppHost host;

    /**
     * Runs after every test, passed or failed, so a test that threw before creating host reaches
     * close with host null.
     */
    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void firstLaunchProbesTheLinesShowsTheAdAndTheGuideAndKeepsTheInviteCode() {
        String address = AppHost.backend().address();
        host = new AppHost();      // no domain stored yet: the first start
        // The clipboard holds a share link whose inviteCode parameter the launch must store as
        // invite_code.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://app-backend.example/share?inviteBy=paste&inviteCode=AB12CD"));

        SplashActivity splash = (SplashActivity) host.launch();
        // the release host answered the ping, then the spare line of domain/get won
        assertEquals(address + "/appApi/", SPUtils.getInstance().getString("domain"));
        // domain keeps the /appApi/ suffix and domain_noapi the bare address, both taken from the
        // same winning line.
        assertEquals(address, SPUtils.getInstance().getString("domain_noapi"));
        assertEquals("AB12CD", SPUtils.getInstance().getString("invite_code"));
        // On a first launch the splash goes on to the guide; follow returns that activity.
        GuideActivity guide = (GuideActivity) host.follow();

        host.advance(1500);        // the ad image loaded and the splash animation ended behind the guide
        TextView skip = splash.findViewById(R.id.tv_finish);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Only the label's prefix and its trailing space are checked, so whatever follows may
        // change as time passes.
        assertTrue(skip.getText().toString(), skip.getText().toString().startsWith("跳过广告 "));
        // the guide's button shows on its last page only
        assertEquals(View.GONE, guide.findViewById(R.id.iv).getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);     // the user swipes through
        // Clicking the button on the last page must open MainActivity, finish the guide and store
        // isFirstEntry as false.
        host.click(guide, R.id.iv);
        assertTrue(host.follow() instanceof MainActivity);
        assertTrue(guide.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(guide, "isFirstEntry", true));
    }

    @Test
    public void rules_firstAnsweringLineWinsAnEmptyAdListGoesStraightOnNoNetworkAsksForSettings() throws Exception {
        // Unlike the first test, this host starts with a domain already stored.
        host = AppHost.withDomain();
        String address = AppHost.backend().address();
        // Ads are removed from the backend's store so the splash receives an empty ad list.
        TestStore.removeAds(AppHost.backend(), 3);
        SplashActivity splash = (SplashActivity) host.launch();
        host.advance(1200);
        // With no ad to show, the skip label never appears.
        assertEquals(View.GONE, splash.findViewById(R.id.tv_finish).getVisibility());
        // Either next screen is accepted; the check is that the splash moved on at once rather
        // than waiting for an ad.
        assertTrue(host.follow() instanceof GuideActivity || host.top() instanceof MainActivity);
        assertTrue(splash.isFinishing());       // the main screen took its place

        // of the spare lines only type "1" is probed, in order; the first that answers 200 is kept.
        // The screen does not wait for the pings: a line that takes the request and does not answer
        // keeps only the probe waiting.
        SPUtils.getInstance().put("domain", "");
        // A ServerSocket on a free port accepts connections but never replies; it is closed when
        // the try block ends.
        try (ServerSocket silent = new ServerSocket(0)) {
            // In order the list holds the silent type-1 line, a type-2 line that must be skipped,
            // and the working type-1 address, so only the third can win.
            splash.spareDomainSuccess(new Gson().fromJson("{code:200,data:{list:[{type:'1',domain:'http://localhost:" + silent.getLocalPort() + "'},"
                    + "{type:'2',domain:'http://other.example'},{type:'1',domain:'" + address + "'}]}}", DomainBean.class));
            // It is still empty here because the call returns before the probes finish.
            assertEquals("", SPUtils.getInstance().getString("domain"));
        }
        // settle lets the pending probes finish; the silent line never answers, so the working
        // address is stored.
        host.settle();
        assertEquals(address + "/appApi/", SPUtils.getInstance().getString("domain"));

        // a link given to the splash goes on to the app that opens it, not to another splash
        host.start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("starsea://open")));
        // Intents started earlier in this test are drained until the first ACTION_VIEW intent
        // turns up.
        Intent link;
        do {
            link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(link.getAction()));
        assertEquals("starsea://open", link.getDataString());
        // With no component, the link goes out as an implicit intent to whatever app handles its
        // scheme, not back to the splash.
        assertNull(link.getComponent());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next launch see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        Dialog dialog = AppHost.dialog();
        assertNotNull(dialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("系统无法检测到您的网络连接，请检查系统或网络设置"));
    }

    @Test
    public void mainTabsShowTheirContentAndTheStartUpCallsAreStored() {
        // User 3 is signed in; the campaign URL in the last test carries the same id.
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = host.toMain();
        // Umeng's init found its asms part (MyApplication)
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
        String address = AppHost.backend().address();
        // The customer-service address is stored as the domain plus /appApi/customerService.
        assertEquals(address + "/appApi/customerService", SPUtils.getInstance().getString("customerService"));
        // The uuid stored during start-up must match a device the backend registered.
        assertTrue(TestStore.deviceRegistered(AppHost.backend(), SPUtils.getInstance().getString("uuid")));
        // userCreateData holds today's date as yyyyMMdd digits in a long, so today is formatted
        // the same way and compared as a string.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), String.valueOf(SPUtils.getInstance().getLong("userCreateData")));
        // R.id.fl holds the shown tab's content; it is read again after each tab click below.
        View content = main.findViewById(R.id.fl);
        assertTrue(AppHost.texts(content).contains("搜索社区、动态、用户"));
        // The leading spaces belong to the shown text and must match exactly.
        assertTrue(AppHost.texts(content).contains("     星海漫游新手指南"));

        host.click(main, R.id.rd_two);
        assertTrue(AppHost.texts(content).contains("剑与远征"));
        host.click(main, R.id.rd_three);
        assertTrue(AppHost.texts(content).contains("热门推荐"));
        host.click(main, R.id.rd_four);
        assertTrue(AppHost.texts(content).contains("热门活动"));
        host.click(main, R.id.rd_five);
        assertTrue(AppHost.texts(content).contains("露娜"));
    }

    @Test
    public void campaignNoticeAndAdDialogOpenTheirPages() {
        host = AppHost.withDomain().signedIn(3);
        host.toMain();
        Dialog campaign = null;
        Dialog ad = null;
        // Each dialog is told apart by a view id that only its own layout has.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.zhongqui_choujiang) != null) {
                campaign = d;
            } else if (d.isShowing() && d.findViewById(R.id.img_dialog) != null) {
                ad = d;
            }
        }
        assertNotNull("campaign notice", campaign);
        assertNotNull("ad dialog", ad);
        assertTrue(AppHost.texts(campaign.getWindow().getDecorView()).containsAll(List.of("立即抽奖", "关闭")));
        // Closing the ad dialog must dismiss it.
        host.click(ad.findViewById(R.id.img_close));
        assertFalse(ad.isShowing());
        host.click(campaign.findViewById(R.id.zhongqui_choujiang));
        assertFalse(campaign.isShowing());
        Activity web = host.follow();
        assertTrue(web instanceof WebViewActivity);
        // WebViewActivity receives its address in the webView extra; the campaign URL carries the
        // signed-in user's id.
        String url = web.getIntent().getExtras().getString("webView");
        assertEquals(AppHost.backend().address() + "/appApi/page/campaign?userId=3", url);
    }
}
