/*
 * Robolectric tests that drive the app's game-platform, promotion, community-application,
 * settings, about, upgrade, support and domain screens through `AppHost`, against the backend that
 * `AppHost.backend()` exposes. Each test builds a host with `withDomain()`, optionally signed in
 * as a numbered user, starts activities, clicks views, and uses `host.follow()` to reach the
 * activity a click opened. It then asserts on texts, toasts, intents and SPUtils values. The
 * `host` and `qrScreen` fields hold what `close` must tear down after each test, while SPUtils and
 * `ShadowToast` are global, so some tests reset toasts before asserting on them. The private
 * helpers find shown dialogs and nested web views, fill form rows, and run the shared
 * upgrade-download flow.
 */
package com.lanvevio.platform;

import static com.lanvevio.AppHost.row;
import static com.lanvevio.AppHost.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Process;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.HouseBean;
import com.lanvevio.ui.account.BindMobileActivity;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.MsgActivity;
import com.lanvevio.ui.activity.QrCodeActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.community.ApplyCommunityActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.game.PlatformActivity;
import com.lanvevio.ui.activity.my.AboutActivity;
import com.lanvevio.ui.activity.my.SettingActivity;
import com.lanvevio.ui.fragment.MyWebViewFragment;
import com.lanvevio.ui.fragment.game.PlatformExperienceFragment;
import com.lanvevio.ui.fragment.home.SetDomainActivity;
import com.lanvevio.ui.model.MsgHomeModul;
import com.lanvevio.utils.UpgradeApp;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Platforms, promotions, applying for a community, settings, about and upgrade, support, domain. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
    /**
     * Harness for the current test. Some tests close it and assign a new one partway through, and
     * `close` shuts down whichever was assigned last.
     */
    private AppHost host;
    /**
     * Set only by the QR test, which builds `QrCodeActivity` itself instead of through the host,
     * so it needs its own teardown.
     */
    private ActivityController<QrCodeActivity> qrScreen;

    @After
    public void close() {
        if (qrScreen != null) {
            // Runs the remaining lifecycle steps in order so the activity built with `setup()` is
            // fully destroyed.
            qrScreen.pause().stop().destroy();
        }
        // Null only if building the host threw before the field was assigned.
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void tab3ListsPlatformsFavouritesOneAndOpensItsPagesAndBonus() {
        // Signed in as user 3, the account most tests here use.
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_three);
        RecyclerView list = main.findViewById(R.id.rv_view);
        // `containsAll` is used because the list also holds other rows and its order is not
        // checked.
        assertTrue(AppHost.texts(list).containsAll(List.of("星海漫游", "剑与远征", "消消乐", "热门推荐")));
        // the server can't be reached: a refresh that fails ends its "loading" line
        View tab = AppHost.fragment(main, PlatformExperienceFragment.class).getView();
        host.unreachable(() -> AppHost.drag(tab.findViewById(R.id.refreshLayout), 400));
        // Checked after the failed refresh, so this covers the failure path hiding the progress
        // title, not only a successful load.
        assertEquals(View.GONE, tab.findViewById(R.id.custom_imageview_progress_title).getVisibility());

        // Row 1 is the platform that the favourites screen then lists on its own.
        host.click(row(list, 1).findViewById(R.id.iv_favorites));
        assertEquals("收藏成功", AppHost.toast());
        // `getCreatedFromResId` tells which mipmap the background came from, which is how the on
        // and off icons are told apart here.
        assertEquals(R.mipmap.icon_favorites_on, shadowOf(row(list, 1).findViewById(R.id.iv_favorites).getBackground()).getCreatedFromResId());
        host.click(main, R.id.tv_favorites);
        Activity favorites = host.follow();
        RecyclerView favoriteList = favorites.findViewById(R.id.rv_list);
        assertEquals(List.of("剑与远征"), AppHost.texts(favoriteList));
        host.click(row(favoriteList, 0).findViewById(R.id.iv_favorites));    // taken out again
        favorites.finish();
        host.follow();
        host.advance(1500);     // the tab reloads its list
        // Asserted only after the advance, once the tab has reloaded and the row reflects the
        // removal made on the favourites screen.
        assertEquals(R.mipmap.icon_favorites_off, shadowOf(row(list, 1).findViewById(R.id.iv_favorites).getBackground()).getCreatedFromResId());
        host.click(main, R.id.tv_favorites);
        // Reopening favourites shows an empty list, so the removal lasted beyond the row's icon.
        assertTrue(AppHost.texts(host.follow().findViewById(R.id.rv_list)).isEmpty());
        host.top().finish();
        host.follow();

        host.click(row(list, 0).findViewById(R.id.tv_start));
        Activity platform = host.follow();
        assertTrue(platform instanceof PlatformActivity);
        assertTrue(texts(platform).containsAll(List.of("星海漫游", "APP下载", "H5游戏", "活动介绍", "彩金领取")));
        // The first fragment of the platform screen is the web page of its first tab.
        MyWebViewFragment page = (MyWebViewFragment) ((PlatformActivity) platform).getSupportFragmentManager().getFragments().get(0);
        WebView web = findWebView(page.getView());
        String address = AppHost.backend().address();
        // 701 is the same platform id that the bonus tab's customer-service address carries as
        // `welfareId`.
        assertEquals(address + "/appApi/page/platform-701-h5?from=app&type=1", shadowOf(web).getLastLoadedUrl());
        // The object registered under the name "android" is fetched and called directly, doing
        // what the page's buttons do.
        MyWebViewFragment.AndroidInterface js = (MyWebViewFragment.AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        js.openApp("starsea://open?from=lanvevio");      // the page's buttons call these
        // `openApp` starts an activity whose data is the given deep link, unchanged.
        assertEquals("starsea://open?from=lanvevio", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        js.openService();
        Activity service = host.follow();
        assertTrue(service instanceof WebViewActivity);
        assertEquals("在线客服", service.getIntent().getStringExtra("title"));
        // the user followed two links: the title bar's back goes back one page at a time, then closes
        WebView servicePage = findWebView(service.getWindow().getDecorView());
        // Three entries are pushed, so the history is #0, #1, #2 with #2 current.
        for (int i = 0; i < 3; i++) {
            shadowOf(servicePage).pushEntryToHistory("about:blank#" + i);
        }
        // A single tap on the title bar's back goes from #2 to #1.
        host.click(service, R.id.iv_left);
        assertEquals("about:blank#1", servicePage.getOriginalUrl());
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_BACK}) {     // only the back key goes back
            service.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            service.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("about:blank#0", servicePage.getOriginalUrl());
        // Back only moved within the history, so the screen stays open. The next tap, with no
        // earlier page left, finishes it.
        assertFalse(service.isFinishing());
        host.click(service, R.id.iv_left);
        assertTrue(service.isFinishing());
        host.follow();

        TabLayout tabs = platform.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        // Runs pending main-looper work so the selected tab's content is in place before its
        // submit button is clicked.
        host.settle();
        host.click(platform, R.id.submit);
        Activity kefu = host.follow();
        assertEquals(address + "/appApi/customerService?welfareId=701", kefu.getIntent().getStringExtra("webView"));
    }

    @Test
    public void tab4ShowsPromotionsPerTypeAndTheHotCommunities() {
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_four);
        assertEquals("签到领取红包", ((TextView) main.findViewById(R.id.tv_receive)).getText().toString());
        RecyclerView types = main.findViewById(R.id.rv_activity_tab);
        // Two promotion types. The promotion list starts with the first type's two entries.
        assertEquals(List.of("热门活动", "新人专享"), AppHost.texts(types));
        assertTrue(AppHost.texts(main.findViewById(R.id.rv_hot_platform)).containsAll(List.of("星海漫游", "剑与远征", "消消乐")));
        RecyclerView promotions = main.findViewById(R.id.rv_activity);
        assertEquals(2, promotions.getAdapter().getItemCount());

        host.click(row(types, 1));
        // Selecting the second type narrows the list to its single promotion.
        assertEquals(1, promotions.getAdapter().getItemCount());
        host.click(row(promotions, 0));
        Activity page = host.follow();
        assertTrue(page instanceof WebViewActivity);
        // The promotion page address carries the promotion id 702 and its community id 102.
        assertEquals(AppHost.backend().address() + "/appApi/page/hd-702?from=app&communityId=102&inviteCode=",
                page.getIntent().getStringExtra("webView"));
        assertEquals("剑与远征", page.getIntent().getStringExtra("title"));
        page.finish();
        host.follow();

        host.click(row(main.findViewById(R.id.rv_hot_platform), 0));
        Activity community = host.follow();
        assertTrue(community instanceof CommunityDetailActivity);
        // The extra is read under its key exactly as spelled. 101 is the community of the first
        // hot row.
        assertEquals(101, community.getIntent().getLongExtra("communtiyId", 0));
    }

    @Test
    public void applyButtonOpensTheFormRefusesEmptyFieldsAndADuplicateNameThenRecordsIt() {
        host = AppHost.withDomain().signedIn(3);
        // Granting the camera permission up front lets the picker's camera row launch the capture
        // intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_two);
        host.click(main, R.id.tv_apply_comm);
        Activity form = host.follow();
        assertTrue(form instanceof ApplyCommunityActivity);
        host.click(form, R.id.tv_submit);
        // Submit checks the avatar first, then the name, so each missing field gets its own toast
        // in that order.
        assertEquals("请上传社区头像", AppHost.toast());

        // the avatar: the picker's camera row, the photo the camera app returns, the crop, the upload
        host.click(form, R.id.iv_head_img);
        Activity picker = host.follow();
        AppHost.pickerTap(picker, 0);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries a 300×200 bitmap in the "data" extra, the form in which a camera app
        // returns a small photo.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // Hands the picker's result back to the form, which goes on to the crop and upload.
        host.returnResult(form, picker);
        host.click(form, R.id.tv_submit);
        assertEquals("请输入社区名称", AppHost.toast());

        fillRow(form, R.id.rl_name_view, "星海漫游");
        fillRow(form, R.id.rl_commun_view, "一起开拓新星系");
        fillRow(form, R.id.rl_reason_view, "老玩家想带新人");
        assertTrue(texts(form).containsAll(List.of("星海漫游", "一起开拓新星系", "老玩家想带新人")));
        host.click(form, R.id.tv_submit);
        // The name is already taken on the backend, so the form refuses it and stays open with its
        // fields kept.
        assertEquals("社区名称已存在", AppHost.toast());
        assertFalse(form.isFinishing());

        // Only the name is retyped. The other two rows keep the text they already hold.
        fillRow(form, R.id.rl_name_view, "星海新航线");
        host.click(form, R.id.tv_submit);
        assertEquals("申请成功", AppHost.toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void settingsSwitchPrivacyOpenTheRulePagesAndLogOut() {
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_five);
        host.click(main.findViewById(R.id.ll_setting));
        Activity settings = host.follow();
        assertTrue(settings instanceof SettingActivity);
        assertTrue(texts(settings).containsAll(List.of("设置", "社区规范", "常见问题", "退出登录")));
        Switch privacy = settings.findViewById(R.id.sitch_privacy);
        assertFalse(privacy.isChecked());
        // The switch is toggled, then the screen is closed and reopened, so the checked state must
        // have been stored, not only shown by the view.
        host.click(privacy);
        settings.finish();
        host.follow();
        host.click(main.findViewById(R.id.ll_setting));
        settings = host.follow();
        assertTrue(((Switch) settings.findViewById(R.id.sitch_privacy)).isChecked());

        String address = AppHost.backend().address();
        host.click(settings, R.id.rl_specification);
        Activity rules = host.follow();
        assertEquals(address + "/appApi/communityRule", rules.getIntent().getStringExtra("webView"));
        rules.finish();
        host.follow();
        host.click(settings, R.id.rl_problem);
        Activity faq = host.follow();
        assertEquals(address + "/appApi/question", faq.getIntent().getStringExtra("webView"));
        faq.finish();
        host.follow();

        View exit = settings.findViewById(R.id.tv_exit);
        // Clears earlier toasts so the next check sees the failure message and not an older one.
        ShadowToast.reset();
        host.unreachable(() -> host.click(exit));      // the server can't be reached: the user is told, and stays signed in
        assertNotNull(AppHost.toast());
        assertFalse(settings.isFinishing());
        host.click(exit);
        assertEquals("退出成功", AppHost.toast());
        assertTrue(settings.isFinishing());
        // Logging out stores an empty token.
        assertEquals("", SPUtils.getInstance().getString("token"));
        // The main screen's "my" tab switches to the login prompt without being restarted.
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_go_login)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionClearsTheCacheChecksForUpdatesAndOpensThePages() throws Exception {
        host = AppHost.withDomain().signedIn(3);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old-pictures");
        // A 300 KB file in the cache directory makes the size label non-zero before clearing.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_five);
        host.click(main.findViewById(R.id.rl_about_view));
        Activity about = host.follow();
        assertTrue(about instanceof AboutActivity);
        assertTrue(texts(about).containsAll(List.of("关于波波", "v1.2.0")));
        TextView cacheSize = about.findViewById(R.id.tv_cache_size);
        // The message argument shows the label's actual text if the check fails.
        assertFalse(cacheSize.getText().toString(), cacheSize.getText().toString().equals("0KB"));

        host.click(about, R.id.ll_cache);
        Dialog confirm = shownWith(R.id.tv_custondialog_title);
        assertEquals("确定要清空缓存吗？", ((TextView) confirm.findViewById(R.id.tv_custondialog_title)).getText().toString());
        host.click(confirm.findViewById(R.id.tv_customdialog_rightbtn));
        assertEquals("0KB", cacheSize.getText().toString());
        // Clearing removes the file on disk, not only the label.
        assertFalse(cached.exists());

        host.click(about, R.id.ll_current_version);
        // No newer version is offered in this test, so the version row reports the app as up to
        // date.
        assertEquals("已经是最新版本", AppHost.toast());
        host.click(about, R.id.tv_covert_agreement);
        Activity agreement = host.follow();
        assertEquals(AppHost.backend().address() + "/appApi/regRule", agreement.getIntent().getStringExtra("webView"));
        agreement.finish();
        host.follow();
        host.click(about, R.id.tv_feedback);
        assertEquals("在线客服", host.follow().getIntent().getStringExtra("title"));
    }

    @Test
    public void aboutQrRowDrawsTheDownloadAddressWithTheInviteCode() throws Exception {
        host = AppHost.withDomain().signedIn(3);
        Activity about = host.start(AboutActivity.class);
        host.click(about, R.id.tv_qr_code);
        // Robolectric records the started intent but does not create the activity, so the test
        // builds it from that same intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), next.getComponent().getClassName());
        qrScreen = Robolectric.buildActivity(QrCodeActivity.class, next).setup();
        // Lets the QR screen finish its loading before its views are checked.
        host.settle();
        Activity qr = qrScreen.get();
        assertEquals(View.VISIBLE, qr.findViewById(R.id.ll_content).getVisibility());
        assertTrue(texts(qr).contains("邀请码: LUNA03"));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable());
    }

    @Test
    public void aNewerVersionOffersTheUpdateDownloadsItAndOpensTheInstallerForTheArchive() throws Exception {
        host = AppHost.withDomain().signedIn(3);
        // the device reads the downloaded archive as this app's package signed with its key (the host's part)
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature key = new Signature("0a1b2c3d");
        // The installed package and the archive get the same signature so the archive passes the
        // signature check. The next test leaves the archive's info unset, and that file is
        // deleted.
        shadowOf(pm).getInternalMutablePackageInfo("com.lanvevio").signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.lanvevio";
        archive.signatures = new Signature[]{key};
        // The downloaded archive is written as `xinmei.apk` under `UpgradeApp.dir`.
        shadowOf(pm).setPackageArchiveInfo(new File(UpgradeApp.dir, "xinmei.apk").getPath(), archive);

        download();
        Intent install = null;      // the download's thread hands the archive on after the dialog closes
        // Polls at most 20 times, stopping as soon as an install intent appears, because it is
        // started from the download's thread.
        for (int i = 0; i < 20 && install == null; i++) {
            host.settle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The archive is shared through a content URI under the app's provider authority, not as a
        // plain file path.
        assertEquals("com.lanvevio.provider", install.getData().getAuthority());
        // the installer reads the archive through the app's FileProvider
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            // Reading through that URI gives exactly the bytes of the file on disk.
            assertArrayEquals(Files.readAllBytes(new File(UpgradeApp.dir, "xinmei.apk").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void rules_anArchiveNotSignedLikeThisAppIsDeletedAndNotInstalled() {
        host = AppHost.withDomain().signedIn(3);
        download();
        // No archive info is registered here, so the signature check fails: the user is told, the
        // file is removed and nothing is started.
        host.toasted("文件下载出错,请到应用市场下载安装");
        assertFalse(new File(UpgradeApp.dir, "xinmei.apk").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rules_cancellingTheStorageNoticeOfAnOptionalUpdateKeepsTheAppRunning() {
        host = AppHost.withDomain().signedIn(3);
        // Both storage permissions are denied, so starting the update ends in the permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.backend().offerVersion(205, 1);
        host.start(MainActivity.class);
        host.click(shownWith(R.id.tv_submit).findViewById(R.id.tv_submit));
        // Accepts the mobile-data warning, which leads to the permission request.
        host.click(shownWith(R.id.tv_custondialog_title).findViewById(R.id.tv_customdialog_rightbtn));
        Activity asking = host.follow();   // the storage permission request, which the user denies
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // One denied result for each of the two requested permissions.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        host.settle();
        Dialog notice = shownWith(R.id.tv_custondialog_title);
        assertTrue(((TextView) notice.findViewById(R.id.tv_custondialog_content)).getText().toString().contains("外部存储器读写权限"));
        // The left button cancels the notice.
        host.click(notice.findViewById(R.id.tv_customdialog_leftbtn));
        assertFalse(notice.isShowing());
        // Cancelling must not kill the app's own process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** MainActivity offers the stand-in's newer version; the user downloads it on mobile data. */
    private void download() {
        // The backend offers version 205, which MainActivity checks for on start and answers with
        // the upgrade dialog.
        AppHost.backend().offerVersion(205, 1);
        host.start(MainActivity.class);
        // Only the upgrade dialog is looked for by its submit button here.
        Dialog upgrade = shownWith(R.id.tv_submit);
        assertNotNull(upgrade);
        assertTrue(AppHost.texts(upgrade.getWindow().getDecorView()).containsAll(List.of("修复已知问题，优化体验", "暂不升级", "立即升级")));
        host.click(upgrade.findViewById(R.id.tv_submit));
        Dialog mobileData = shownWith(R.id.tv_custondialog_title);
        host.click(mobileData.findViewById(R.id.tv_customdialog_rightbtn));   // 继续升级 on mobile data
        ProgressDialog progress = null;
        // Keeps the last progress dialog in the shown list, since dialogs from earlier steps are
        // listed too.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            progress = d instanceof ProgressDialog ? (ProgressDialog) d : progress;
        }
        assertNotNull(progress);
        // By the time the click returns, the download has reached 100 and its dialog has closed.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void officialGroupQrOpensItsLinkAndTheHousekeeperCardCopiesTheNumber() throws Exception {
        host = AppHost.withDomain().signedIn(3);
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_five);
        // Lets 1100 ms of delayed work on the "my" tab run before the group row is clicked.
        host.advance(1100);
        host.click(main, R.id.rl_exchange_group);
        Dialog group = shownWith(R.id.iv_wechat);
        ImageView qr = group.findViewById(R.id.iv_wechat);
        assertNotNull(qr.getDrawable());
        host.click(qr);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the group QR opens the official-group page address as the started intent's data.
        assertEquals(AppHost.backend().address() + "/appApi/page/official-group", link.getDataString());
        host.click(group.findViewById(R.id.iv_cancel));

        host.click(main, R.id.rd_four);
        host.click(main, R.id.tv_contact);
        assertEquals("在线客服", host.follow().getIntent().getStringExtra("title"));

        // the housekeeper card has no button in the app: its screen gets housekeeper/info as its presenter would
        MsgActivity messages = host.start(MsgActivity.class);
        new MsgHomeModul().housekeeperInfo(new Callback<HouseBean>() {
            public void onSuccess(HouseBean bean) { messages.loadHoseInfo(bean); }
            public void onFailure(String msg) { }
            public void onError() { }
            public void onComplete() { }
        });
        // Lets the housekeeper request's response reach the callback and open the card dialog.
        host.settle();
        Dialog card = shownWith(R.id.ll_qq);
        assertTrue(AppHost.texts(card.getWindow().getDecorView()).containsAll(List.of("微信管家：lanvevio_kf", "QQ管家：80012345")));
        host.click(card.findViewById(R.id.ll_qq));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the QQ row copies only the number, without its label.
        assertEquals("80012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A long press on the WeChat row saves its picture and reports success.
        card.findViewById(R.id.rl_wechat).performLongClick();
        host.settle();
        assertEquals("保存成功", AppHost.toast());
    }

    @Test
    public void theDomainScreenStoresTheTypedDomainAndTheNextRequestGoesThere() {
        host = AppHost.withDomain().signedIn(3);
        // The about screen is started first and stays alive, so its version check can be used
        // after the domain changes.
        Activity about = host.start(AboutActivity.class);
        Activity domain = host.start(SetDomainActivity.class);
        EditText field = domain.findViewById(R.id.ed_domain);
        String address = AppHost.backend().address() + "/appApi/";
        // The field starts with the stored domain.
        assertEquals(address, field.getText().toString());
        field.setText("http://localhost:1/appApi/");
        host.click(domain, R.id.btn_domain);
        assertEquals("设置成功", AppHost.toast());
        // The typed text is stored exactly as entered.
        assertEquals("http://localhost:1/appApi/", SPUtils.getInstance().getString("domain"));
        ShadowToast.reset();
        host.click(about, R.id.ll_current_version);     // nothing answers there
        assertNull(AppHost.toast());

        // Restoring the working address makes the next check succeed again, so requests follow the
        // stored domain without a restart.
        field.setText(address);
        host.click(domain, R.id.btn_domain);
        host.click(about, R.id.ll_current_version);
        assertEquals("已经是最新版本", AppHost.toast());
    }

    @Test
    public void rules_guestsLogInToFavouriteAndMayGoOnUnmetConditionsOrNoPhoneStopTheApplication() {
        // No `signedIn`, so the user is a guest.
        host = AppHost.withDomain();
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_three);
        RecyclerView list = main.findViewById(R.id.rv_view);
        host.click(row(list, 0).findViewById(R.id.iv_favorites));
        // Favouriting as a guest opens the login screen instead.
        assertTrue(host.follow() instanceof LoginActivity);
        host.top().finish();
        host.follow();
        host.click(row(list, 0).findViewById(R.id.tv_start));
        Dialog login = shownWith(R.id.fangqi);
        host.click(login.findViewById(R.id.fangqi));        // go on without logging in
        assertTrue(host.follow() instanceof PlatformActivity);
        // Closed here so a host for another user can be built. `close` then tears down only the
        // last one.
        host.close();

        // user 1 has not commented yet: the conditions dialog holds the application back
        host = AppHost.withDomain().signedIn(1);
        main = host.start(MainActivity.class);
        host.click(main, R.id.rd_two);
        host.click(main, R.id.tv_apply_comm);
        Dialog conditions = shownWith(R.id.recy_view);
        TextView next = conditions.findViewById(R.id.tv_submit);
        assertEquals("申请条件未满足", next.getText().toString());
        // The button stays disabled while any condition is unmet.
        assertFalse(next.isEnabled());
        assertTrue(AppHost.texts(conditions.getWindow().getDecorView()).containsAll(List.of("注册天数", "评论数量")));
        host.close();

        // user 4 has no phone: binding one comes first
        host = AppHost.withDomain().signedIn(4);
        main = host.start(MainActivity.class);
        host.click(main, R.id.rd_two);
        host.click(main, R.id.tv_apply_comm);
        assertTrue(host.follow() instanceof BindMobileActivity);
    }

    @Test
    public void rules_anOptionalUpdateMutedInAboutStaysQuietAForcedOneCannotBeMutedAnEmptyDomainChangesNothing() {
        host = AppHost.withDomain().signedIn(3);
        AppHost.backend().offerVersion(205, 1);
        Activity about = host.start(AboutActivity.class);
        host.click(about, R.id.ll_current_version);
        Dialog upgrade = shownWith(R.id.tv_cancel);
        host.click(upgrade.findViewById(R.id.tv_cancel));     // 暂不升级
        // Cancelling stores the offered version under `service_version`.
        assertEquals(205, SPUtils.getInstance().getInt("service_version"));
        host.start(MainActivity.class);
        // The muted version shows no upgrade dialog at start, and the ad dialog appears instead.
        assertNull(shownWith(R.id.tv_cancel));
        assertNotNull("no update to show: the ad dialog", shownWith(R.id.img_dialog));
        host.close();

        AppHost.backend().offerVersion(206, 2);
        // Even with the stored version already equal to this offer, the dialog still shows, with
        // its cancel button hidden.
        SPUtils.getInstance().put("service_version", 206);
        host.start(MainActivity.class);
        upgrade = shownWith(R.id.tv_cancel);
        assertNotNull(upgrade);
        assertEquals(View.GONE, upgrade.findViewById(R.id.tv_cancel).getVisibility());
        upgrade.onBackPressed();
        // The back key does not close this dialog.
        assertTrue(upgrade.isShowing());
        host.close();

        Activity domain = host.start(SetDomainActivity.class);
        String stored = SPUtils.getInstance().getString("domain");
        ((EditText) domain.findViewById(R.id.ed_domain)).setText("");
        ShadowToast.reset();
        host.click(domain, R.id.btn_domain);
        // Submitting an empty field keeps the stored domain and shows no toast.
        assertEquals(stored, SPUtils.getInstance().getString("domain"));
        assertNull(AppHost.toast());
    }

    /** Types into the text screen a form row opens and confirms it. */
    private void fillRow(Activity form, int row, String text) {
        host.click(form, row);
        Activity input = host.follow();
        ((TextView) input.findViewById(R.id.et_reason)).setText(text);
        host.click(input, R.id.tv_config);
        // Sends the text screen's result back to the form so the row shows the typed text.
        host.returnResult(form, input);
    }

    /** The shown dialog whose window holds a view with this id. */
    private static Dialog shownWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog backwards and skips dismissed ones, so the most
        // recent matching dialog wins. Returns null when none matches.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first WebView found in child order, checking children
     * before the view itself. Returns null if there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return v instanceof WebView ? (WebView) v : null;
    }
}
