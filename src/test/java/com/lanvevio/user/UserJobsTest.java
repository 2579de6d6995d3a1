/*
 * Drives the user screens through AppHost against its backend: search with hot words, result tabs,
 * the sort popup and history; other users' profiles with follows, fans, privacy and reports;
 * editing one's own profile and filling it in after registration; and the My tab with its tiles,
 * rows, counts and the community, follow and fan lists. until calls host.settle up to 25 times so
 * a reply can land. shows, showsAll, toasted and row wait through it, which lets checks run before
 * the screen has caught up. start creates host and follows the launch to MainActivity, and close
 * runs after every test. UserData on the backend seeds users, follows, privacy and game types, and
 * reports uploads and avatars.
 */
package com.lanvevio.user;

import static com.lanvevio.AppHost.fragment;
import static com.lanvevio.AppHost.text;
import static com.lanvevio.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.ui.activity.my.UpdateUserInfoActivity;
import com.lanvevio.ui.activity.my.UserDetailFansActivity;
import com.lanvevio.ui.activity.my.UserDetailFocusActivity;
import com.lanvevio.ui.activity.search.SearchCommunityFragment;
import com.lanvevio.ui.activity.search.SearchHomeActivity;
import com.lanvevio.ui.activity.search.SearchHomeFragment;
import com.lanvevio.ui.activity.search.SearchSpeakFragment;
import com.lanvevio.ui.activity.search.SearchUserFragment;
import com.lanvevio.ui.activity.user.UserDetailActivity;
import com.lanvevio.utils.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.UserData;

/** Search, profiles, editing one's profile, the My tab, my communities, follows and fans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class UserJobsTest {
    /**
     * Set by start or directly by a test; null until then, which is why close checks it.
     */
    private AppHost host;

    @After
    public void close() {
        // A test that failed before creating host leaves it null.
        if (host != null) {
            host.close();
        }
    }

    /** Starts the app (signed in as userId, or a guest for 0) and follows it to MainActivity. */
    private MainActivity start(long userId) {
        // withDomain gives a host with a domain already stored; toMain then launches the app and
        // follows the screens to MainActivity.
        host = AppHost.withDomain();
        // An id of 0 or less skips signing in, so the app runs as a guest.
        if (userId > 0) {
            host.signedIn(userId);
        }
        return host.toMain();
    }

    /** The search box of tab 1. */
    private SearchHomeActivity openSearch(MainActivity main) {
        // The search row on tab 1 opens SearchHomeActivity, which follow returns.
        host.click(main, R.id.ll_search_view);
        SearchHomeActivity search = (SearchHomeActivity) host.follow();
        host.advance(500);   // the screen's first loads, before the user has typed
        return search;
    }

    /** Types words into the search box and presses the keyboard's action key. */
    private void search(Activity search, String words) {
        EditText box = search.findViewById(R.id.ed_search);
        box.setText(words);
        // The mask leaves only the action id the box declares, so onEditorAction fires the same
        // action the keyboard key would.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Half a second lets the search request and the result tabs play out.
        host.advance(500);
    }

    /** Clicks the clickable view that shows a text (or holds the view that does). */
    private void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The view search matches views whose shown text contains the string; the first match is
        // used.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no \"" + text + "\"", found.isEmpty());
        View v = found.get(0);
        // A label inside a row is often not clickable itself, so parents are climbed to the first
        // clickable one.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        host.click(v);
        // The pause lets the screen change or request started by the click play out.
        host.advance(300);
    }

    /** Lets the app and the stand-in run until a condition holds (a reply may still be on its way). */
    private boolean until(BooleanSupplier done) {
        // At most 25 settles; the loop stops as soon as the condition holds, so a reply that lands
        // after the third settle ends it with i at 2.
        for (int i = 0; i < 25 && !done.getAsBoolean(); i++) {
            host.settle();
        }
        // The condition is checked once more so the caller learns whether the wait ran out; some
        // callers assert on it.
        return done.getAsBoolean();
    }

    /** What the screen shows becomes what is expected. */
    private <T> void shows(T expected, Supplier<T> shown) {
        // The wait's result is ignored, because assertEquals below then reports what was shown in
        // place of what was expected.
        until(() -> expected.equals(shown.get()));
        assertEquals(expected, shown.get());
    }

    /** The screen shows all these texts (among others). */
    private void showsAll(Supplier<List<String>> shown, String... expected) {
        until(() -> shown.get().containsAll(List.of(expected)));
        // The shown list is the failure message, so a failed check prints every text on the
        // screen.
        assertTrue(shown.get().toString(), shown.get().containsAll(List.of(expected)));
    }

    private void toasted(String text) {
        // AppHost::toast is read again on each settle until it equals text.
        shows(text, AppHost::toast);
    }

    /** The row of a list at a position (once the list has it), laid out. */
    private View row(RecyclerView list, int position) {
        // The adapter is read as a BaseQuickAdapter; the row at a position exists only once the
        // data size is larger than it, so position 0 needs one item.
        assertTrue(until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > position));
        return AppHost.row(list, position);
    }

    /** The server can't be reached: after a refresh the next page of a search tab fails, and the list does not stay loading. */
    private void aFailedPageEnds(View tab) {
        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout_an);
        // After failedNextPage the layout must have left its loading state instead of staying in
        // it.
        host.failedNextPage(layout);
        assertFalse(layout.isLoading());
    }

    /** Types a nickname on the screen the name row opens. */
    private Activity typeName(Activity edit, String name) {
        // The name row opens a separate screen where tv_config submits the typed name. That screen
        // is returned so a caller can pass it to returnResult or type again after a name is
        // refused.
        host.click(edit, R.id.rl_name_view);
        Activity screen = host.follow();
        ((EditText) screen.findViewById(R.id.et_reason)).setText(name);
        host.click(screen, R.id.tv_config);
        return screen;
    }

    /** The content of the popup shown last. */
    private static View popup() {
        // Robolectric records the latest popup window the app showed; its content view is the root
        // for clickText and findViewById.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // ---- search ----

    @Test
    public void theSearchBoxShowsHotWordsFindsWhatWasTypedAndFollowsAndLikesFromTheResults() {
        SearchHomeActivity search = openSearch(start(4));
        // The hot words load before anything is typed.
        showsAll(() -> texts(search), "热门搜索", "星海漫游", "攻略", "剑与远征");

        search(search, "星海");
        // all: the community named so, and the posts that say it
        View all = fragment(search, SearchHomeFragment.class).getView();
        showsAll(() -> AppHost.texts(all), "星海漫游", "星海漫游玩家的家园", "星海漫游新手指南", "版主招募");
        // A post whose title lacks the word is left out of the all tab.
        assertFalse(AppHost.texts(all).contains("剑与远征攻略大赛开始了"));

        // communities: follow the one found
        clickText(search.findViewById(R.id.home_comm_tab), "社区");
        RecyclerView communities = fragment(search, SearchCommunityFragment.class).getView().findViewById(R.id.recy_view);
        assertTrue(AppHost.texts(row(communities, 0)).containsAll(List.of("关注", "星海漫游")));
        host.click(row(communities, 0).findViewById(R.id.tv_btn_focus));
        // The follow label changes only after the backend answers, hence the wait.
        shows("已关注", () -> text(row(communities, 0), R.id.tv_btn_focus));
        // Each result tab also checks that a failed next page ends its loading.
        aFailedPageEnds(fragment(search, SearchCommunityFragment.class).getView());

        // users: follow the one whose name has the word
        clickText(search.findViewById(R.id.home_comm_tab), "用户");
        RecyclerView users = fragment(search, SearchUserFragment.class).getView().findViewById(R.id.recy_view);
        // The row shows exactly the follow label and the name, in that order.
        assertEquals(List.of("关注", "星海站长"), AppHost.texts(row(users, 0)));
        host.click(row(users, 0).findViewById(R.id.tv_btn_focus));
        shows(List.of("已关注", "星海站长"), () -> AppHost.texts(row(users, 0)));
        aFailedPageEnds(fragment(search, SearchUserFragment.class).getView());

        // posts: newest first, the sort popup, and a like
        clickText(search.findViewById(R.id.home_comm_tab), "动态");
        RecyclerView posts = fragment(search, SearchSpeakFragment.class).getView().findViewById(R.id.recy_view);
        assertTrue(AppHost.texts(row(posts, 0)).contains("星海漫游新手指南"));
        // tv_new_release opens the sort popup; choosing most-viewed replaces the label and
        // reorders the posts.
        host.click(search, R.id.tv_new_release);
        clickText(popup(), "浏览最多");
        assertEquals("浏览最多", text(search.getWindow().getDecorView(), R.id.tv_new_release));
        // Under that order the recruitment post comes first and the guide second.
        showsAll(() -> AppHost.texts(row(posts, 0)), "版主招募");
        assertTrue(AppHost.texts(row(posts, 1)).contains("星海漫游新手指南"));
        // The like count goes from 1 to 2 straight after the tap, with no wait.
        assertEquals("1", text(row(posts, 1), R.id.tv_like_count));
        host.click(row(posts, 1).findViewById(R.id.ll_like_view));
        assertEquals("2", text(row(posts, 1), R.id.tv_like_count));
        aFailedPageEnds(fragment(search, SearchSpeakFragment.class).getView());

        // what was done shows in a new search
        search.finish();
        SearchHomeActivity again = openSearch((MainActivity) host.follow());
        search(again, "星海");
        clickText(again.findViewById(R.id.home_comm_tab), "动态");
        RecyclerView newest = fragment(again, SearchSpeakFragment.class).getView().findViewById(R.id.recy_view);
        // In the default order the guide is first again, now showing the 2 likes the backend kept.
        shows("2", () -> text(row(newest, 0), R.id.tv_like_count));
    }

    @Test
    public void historyKeepsTheLastTenNewestFirstUntilClearedAndAnEmptyQuerySearchesNothing() {
        MainActivity main = start(4);
        SearchHomeActivity search = openSearch(main);
        // Before any search the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_view).getVisibility());

        // A blank query is refused with a toast, and the results panel stays hidden.
        search(search, "   ");
        assertEquals("请先输入搜索关键字!", AppHost.toast());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_page_view).getVisibility());

        // A query with no matches shows the empty message, yet it still counts as a search.
        search(search, "无人说过的话");
        showsAll(() -> AppHost.texts(fragment(search, SearchHomeFragment.class).getView()), "暂无相关内容");
        // Ten more searches, 词1 to 词10 in that order, make eleven in all.
        for (int i = 1; i <= 10; i++) {
            search(search, "词" + i);
        }

        // a new start shows the ten newest searches, newest first
        search.finish();
        SearchHomeActivity again = openSearch((MainActivity) host.follow());
        List<String> history = AppHost.texts(again.findViewById(R.id.search_labels));
        // Of the eleven, the ten newest remain, 词10 first down to 词1, and the no-match query has
        // been dropped.
        assertEquals(10, history.size());
        assertEquals("词10", history.get(0));
        assertEquals("词1", history.get(9));

        // tapping one searches it again
        clickText(again.findViewById(R.id.search_labels), "词3");
        assertEquals("词3", ((EditText) again.findViewById(R.id.ed_search)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_page_view).getVisibility());

        search(again, "");
        // The delete icon asks for confirmation, and tv_submit confirms it.
        host.click(again, R.id.iv_del_history);
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertEquals(View.GONE, again.findViewById(R.id.ll_history_view).getVisibility());
        again.finish();
        // A new search screen also hides the history, which shows the clearing reached what is
        // stored.
        assertEquals(View.GONE, openSearch((MainActivity) host.follow()).findViewById(R.id.ll_history_view).getVisibility());
    }

    // ---- profiles ----

    @Test
    public void anAvatarOpensTheProfileWithPostsFollowTheirFansAndReport() {
        SearchHomeActivity search = openSearch(start(4));
        search(search, "星海站长");
        clickText(search.findViewById(R.id.home_comm_tab), "用户");
        RecyclerView users = fragment(search, SearchUserFragment.class).getView().findViewById(R.id.recy_view);
        // The avatar in a user row opens that user's profile.
        host.click(row(users, 0).findViewById(R.id.iv_user_icon));
        Activity profile = host.follow();
        assertTrue(profile instanceof UserDetailActivity);
        // The profile shows the name, 0 fans, a follow button, the posts heading and the posts.
        showsAll(() -> texts(profile), "星海站长", "0粉丝", "关注", "TA的动态", "本周竞技场排行", "第120关怎么过", "星海漫游新手指南");

        host.click(profile, R.id.tv_focus);
        shows("已关注", () -> text(profile.getWindow().getDecorView(), R.id.tv_focus));
        host.click(profile, R.id.tv_fans_count);
        Activity fans = host.follow();
        assertTrue(fans instanceof UserDetailFansActivity);
        showsAll(() -> texts(fans), "老玩家阿木");
        SmartRefreshLayout layout = fans.findViewById(R.id.refreshLayout);
        // unreachable runs the refresh with the server out of reach; autoRefresh must start a
        // refresh, and that refresh must then end.
        host.unreachable(() -> assertTrue(layout.autoRefresh()));      // a refresh that fails ends
        assertFalse(layout.isRefreshing());
        fans.onBackPressed();
        host.follow();
        // Back on the profile, a second tap unfollows and the label returns to follow.
        host.click(profile, R.id.tv_focus);
        shows("关注", () -> text(profile.getWindow().getDecorView(), R.id.tv_focus));

        host.click(profile, R.id.iv_report_user);
        // The report item replaces the menu popup with a reasons popup, so popup() is read again.
        clickText(popup(), "举报");
        View report = popup();
        showsAll(() -> AppHost.texts(report), "垃圾广告");
        clickText(report, "垃圾广告");
        host.click(report.findViewById(R.id.tv_submit));
        toasted("举报成功");
    }

    @Test
    public void privacyHidesAUsersPostsAndListsAndOnesOwnPostsCanBeDeleted() {
        MainActivity main = start(3);
        // User 2's info is hidden on the backend before the profile opens.
        UserData.hideInfo(AppHost.backend(), 2);
        // userHeadDetail starts the profile of the user with that id, which follow then returns.
        AppUtils.userHeadDetail("2");
        Activity profile = host.follow();
        shows(View.VISIBLE, () -> profile.findViewById(R.id.ll_info_close_view).getVisibility());
        assertFalse(texts(profile).contains("第120关怎么过"));
        host.click(profile, R.id.tv_fans_count);
        // Tapping the fan count only shows the privacy toast, and no screen is started.
        assertEquals("该用户使用了隐私设置,您将无法查看TA的内容资料", AppHost.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the stand-in does not list them either
        ShadowToast.reset();
        // Opening the follow list directly, with otherUserId 2, gives the same message and lists
        // no one.
        Activity follows = host.start(UserDetailFocusActivity.class, new Intent().putExtra("otherUserId", "2"));
        toasted("该用户使用了隐私设置,您将无法查看TA的内容资料");
        assertFalse(texts(follows).contains("露娜"));
        follows.finish();
        profile.finish();
        // With both screens finished, follow brings MainActivity back.
        host.follow();

        // one's own profile: delete a post
        host.click(main, R.id.rd_five);
        // tv_release on the My tab opens one's own posts.
        host.click(main, R.id.tv_release);
        Activity mine = host.follow();
        showsAll(() -> texts(mine), "我的动态", "剑与远征攻略大赛开始了", "跃迁点速刷路线");
        RecyclerView posts = mine.findViewById(R.id.rv_speak);
        // The menu icon of row 0 offers deletion, which a dialog confirms; that post goes and the
        // other stays.
        host.click(row(posts, 0).findViewById(R.id.iv_add));
        clickText(popup(), "删除该条动态");
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        toasted("删除成功");
        assertFalse(texts(mine).contains("跃迁点速刷路线"));
        assertTrue(texts(mine).contains("剑与远征攻略大赛开始了"));
    }

    @Test
    public void aSecondTapOnALikeInAProfileTakesTheLikeBack() {
        start(3);
        AppUtils.userHeadDetail("2");
        Activity profile = host.follow();
        RecyclerView posts = profile.findViewById(R.id.rv_speak);
        // The count is read first so the test holds for any seeded value: 5 would go to 6 on the
        // first tap and back to 5 on the second.
        String likes = text(row(posts, 0), R.id.tv_like_count);
        host.click(row(posts, 0).findViewById(R.id.ll_like_view));
        shows(String.valueOf(Integer.parseInt(likes) + 1), () -> text(row(posts, 0), R.id.tv_like_count));
        host.click(row(posts, 0).findViewById(R.id.ll_like_view));
        shows(likes, () -> text(row(posts, 0), R.id.tv_like_count));
    }

    // ---- editing one's profile ----

    @Test
    public void editingOnesProfileChangesNameSexGameTypesAndAvatar() {
        host = AppHost.withDomain();
        // newUser makes a user on the backend with that nickname and returns its id.
        long me = UserData.newUser(AppHost.backend(), "新玩家");
        host.signedIn(me);
        MainActivity main = host.toMain();
        host.click(main, R.id.rd_five);
        host.click(main, R.id.tv_personal_home_page);
        Activity profile = host.follow();
        host.click(profile, R.id.tv_update);
        Activity edit = host.follow();
        // The edit screen shows the current name, the sex prompt and the game types to pick from.
        showsAll(() -> texts(edit), "新玩家", "请点击选择", "角色扮演", "策略", "休闲", "竞技");

        // returnResult hands the name screen's result back to the edit screen.
        host.returnResult(edit, typeName(edit, "星际旅人"));
        host.click(edit, R.id.sex_layout);
        host.click(popup().findViewById(R.id.tv_man));
        RecyclerView types = edit.findViewById(R.id.recy_view);
        // Rows 0 and 2 are picked, so the first and third types are saved and the second is not.
        host.click(row(types, 0).findViewById(R.id.rl_root_view));
        host.click(row(types, 2).findViewById(R.id.rl_root_view));

        // the avatar: the picker's camera row, the photo, the crop, the compression and the upload,
        // which fails the first time and says so
        for (int attempt = 0; attempt < 2; attempt++) {
            // Each attempt opens the picker, taps its first row and answers the camera intent with
            // a 300x200 bitmap in the data extra.
            host.click(edit, R.id.rl_head_view);
            Activity picker = host.follow();
            AppHost.pickerTap(picker, 0);
            Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
            // The first upload runs with the server out of reach and must toast its failure; the
            // second is left to succeed.
            if (attempt == 0) {
                host.unreachable(() -> {
                    host.returnResult(edit, picker);
                    host.toasted("图片上传失败,请重试");
                });
            } else {
                host.returnResult(edit, picker);
            }
        }
        // The wait lasts until the backend holds an upload, then one more settle lets the rest of
        // the work finish.
        assertTrue(until(() -> UserData.hasUploads(AppHost.backend())));
        host.settle();

        // tv_release saves; a success toast follows and the edit screen finishes.
        host.click(edit, R.id.tv_release);
        toasted("修改成功");
        assertTrue(edit.isFinishing());
        host.follow();
        showsAll(() -> texts(profile), "星际旅人", "角色扮演", "休闲");
        assertFalse(texts(profile).contains("策略"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_sex_icon).getVisibility());
        // The user's stored avatar must name a file the backend received.
        String avatar = UserData.avatar(AppHost.backend(), me);
        assertTrue(avatar, UserData.hasFile(AppHost.backend(), avatar));

        // the sex is chosen once
        host.click(profile, R.id.tv_update);
        Activity again = host.follow();
        showsAll(() -> texts(again), "星际旅人", "男");
        // With a sex already set, the sex row opens no popup.
        host.click(again, R.id.sex_layout);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // opened while the server could not be reached: no game types listed, and the save still asks
        again.finish();
        host.follow();
        // A one-element array lets the lambda hand out the opened screen, because a local that a
        // lambda assigns to must be effectively final.
        Activity[] offline = new Activity[1];
        host.unreachable(() -> {
            host.click(profile, R.id.tv_update);
            offline[0] = host.follow();
        });
        host.click(offline[0], R.id.tv_release);
        // With no profile loaded the name is empty, so saving asks for a nickname.
        toasted("请输入昵称");
    }

    @Test
    public void afterRegisteringNineGameTypesAtMostANameOfOneToTenCharactersThenMain() {
        host = AppHost.withDomain();
        // Six extra types are added so there are enough rows for the ten taps below.
        UserData.addGameTypes(AppHost.backend(), 6);
        host.signedIn(UserData.newUser(AppHost.backend(), "新玩家"));
        // what RegisterPwdActivity opens when the account is made
        Activity edit = host.start(UpdateUserInfoActivity.class, new Intent().putExtra("startFlag", "regis"));
        assertTrue(texts(edit).contains("填写个人资料"));

        RecyclerView types = edit.findViewById(R.id.recy_view);
        // The tenth selection is refused with the at-most-nine toast.
        for (int i = 0; i < 10; i++) {
            host.click(row(types, i).findViewById(R.id.rl_root_view));
        }
        assertEquals("最多可以选择9个", AppHost.toast());

        // The name has eleven characters, one over the limit of ten, so it is refused.
        Activity name = typeName(edit, "一二三四五六七八九十一");
        assertEquals("昵称过长,请重新输入", AppHost.toast());
        ((EditText) name.findViewById(R.id.et_reason)).setText("");
        host.click(name, R.id.tv_config);
        assertEquals("请输入昵称", AppHost.toast());
        assertFalse(name.isFinishing());
        // The name screen is closed by hand, and follow returns to the edit screen.
        name.finish();
        host.follow();

        host.click(edit, R.id.tv_release);
        // After registration, saving shows a dialog whose submit leads to MainActivity.
        assertTrue(until(() -> AppHost.dialog() != null));
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertTrue(host.follow() instanceof MainActivity);
        host.click(host.top(), R.id.rd_five);
        host.click(host.top(), R.id.tv_personal_home_page);
        RecyclerView interests = host.follow().findViewById(R.id.rv_interest);
        // The interests list on one's own profile holds the nine types that were kept.
        shows(9, () -> interests.getAdapter().getItemCount());
    }

    // ---- the My tab, my communities, follows and fans ----

    /** The screen an action of the My tab asked for (not started: another job's screen). */
    private static String opened() {
        // Each call takes the next started intent off Robolectric's queue, so calls pair one to
        // one with clicks; null means no screen was asked for.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getShortClassName gives the class name relative to the package, the leading-dot form
        // used in the tables below.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private static String count(Activity main, int id) {
        // The text is read from the whole window; each count view shows the number, a newline and
        // its label.
        return text(main.getWindow().getDecorView(), id);
    }

    @Test
    public void theMyTabShowsTheAccountAndEveryTileAndRowOpensItsScreen() {
        MainActivity main = start(3);
        host.click(main, R.id.rd_five);
        shows("露娜", () -> count(main, R.id.tv_go_login));
        // User 3 starts with 2 posts, 2 communities and no follows or fans.
        shows(List.of("2\n我的发布", "2\n我的社区", "0\n我的关注", "0\n我的粉丝"), () -> List.of(count(main, R.id.tv_release),
                count(main, R.id.tv_comm), count(main, R.id.tv_focus), count(main, R.id.tv_fans)));

        RecyclerView tiles = main.findViewById(R.id.recy_tab);
        // The first four tiles, in order, with the screen each one must ask for.
        String[] tileScreens = {".ui.activity.my.CertificationActivity", ".ui.activity.my.InvitationCodeActivity",
                ".ui.activity.my.WelfareListActivity", ".ui.activity.ScoreTaskActivity"};
        for (int i = 0; i < tileScreens.length; i++) {
            host.click(row(tiles, i).findViewById(R.id.ll_item_root_view));
            assertEquals(tileScreens[i], opened());
        }
        // rows[i] pairs with rowScreens[i], so both arrays must keep the same length and order.
        int[] rows = {R.id.rl_msg_view, R.id.rl_collect_view, R.id.rl_reset, R.id.rl_history_view, R.id.rl_about_view,
                R.id.ll_setting, R.id.tv_comm, R.id.tv_focus, R.id.tv_fans, R.id.iv_user_icon};
        String[] rowScreens = {".ui.activity.MsgActivity", ".ui.activity.my.MyCollectListActivity", ".ui.account.PwdResetActivity",
                ".ui.activity.my.ViewHistoryListActivity", ".ui.activity.my.AboutActivity", ".ui.activity.my.SettingActivity",
                ".ui.activity.my.CommunityListActivity", ".ui.activity.my.MyFocusListActivity", ".ui.activity.my.MyFansListActivity",
                ".ui.activity.user.UserDetailActivity"};
        for (int i = 0; i < rows.length; i++) {
            host.click(main, rows[i]);
            assertEquals(rowScreens[i], opened());
        }
        host.click(main, R.id.rl_exchange_group);
        assertTrue(AppHost.dialog() != null);
        AppHost.dialog().dismiss();
        // The ad image switches MainActivity to the third tab instead of starting a screen.
        host.click(main, R.id.iv_ad);
        assertTrue(((RadioButton) main.findViewById(R.id.rd_three)).isChecked());
    }

    @Test
    public void loggedOutTheMyTabShowsZerosAndSendsToLogin() {
        MainActivity main = start(0);
        host.click(main, R.id.rd_five);
        // As a guest, the login label asks the user to log in or register and the counts show
        // zero.
        assertEquals("登录/注册", count(main, R.id.tv_go_login));
        assertEquals("0\n我的关注", count(main, R.id.tv_focus));
        // Each of these asks for the login screen instead of its own.
        for (int id : new int[]{R.id.tv_go_login, R.id.tv_focus, R.id.ll_setting}) {
            host.click(main, id);
            assertEquals(".ui.account.LoginActivity", opened());
        }
        RecyclerView tiles = main.findViewById(R.id.recy_tab);
        // Tile 0 needs an account and asks for login, while tile 2 opens its own screen even for a
        // guest.
        host.click(row(tiles, 0).findViewById(R.id.ll_item_root_view));
        assertEquals(".ui.account.LoginActivity", opened());
        host.click(row(tiles, 2).findViewById(R.id.ll_item_root_view));
        assertEquals(".ui.activity.my.WelfareListActivity", opened());
    }

    /** Taps a row's follow toggle and waits for the answer (the toggle's picture changes). */
    private void toggle(RecyclerView list, int position) {
        // The toggle is an image, so the resource id its drawable was made from is compared; any
        // change counts as the answer.
        int before = picture(row(list, position));
        host.click(row(list, position).findViewById(R.id.tv_btn_focus));
        assertTrue(until(() -> picture(row(list, position)) != before));
    }

    private static int picture(View row) {
        // getCreatedFromResId is Robolectric's record of the resource the drawable was loaded
        // from.
        return shadowOf(((ImageView) row.findViewById(R.id.tv_btn_focus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myCommunitiesFollowsAndFansListsToggleAndTheCountsFollow() {
        host = AppHost.withDomain();
        // Two follows are seeded, one each way with user 3, which gives the one follow and one fan
        // checked below.
        UserData.follow(AppHost.backend(), 3, 2);
        UserData.follow(AppHost.backend(), 1, 3);
        host.signedIn(3);
        MainActivity main = host.toMain();
        host.click(main, R.id.rd_five);
        shows(List.of("2\n我的社区", "1\n我的关注", "1\n我的粉丝"),
                () -> List.of(count(main, R.id.tv_comm), count(main, R.id.tv_focus), count(main, R.id.tv_fans)));

        host.click(main, R.id.tv_comm);
        Activity communities = host.follow();
        RecyclerView rows = communities.findViewById(R.id.rv_view);
        assertTrue(AppHost.texts(row(rows, 0)).contains("星海漫游"));
        assertTrue(AppHost.texts(row(rows, 1)).contains("剑与远征"));
        // Leaving community 0 drops the count from 2 to 1 once back on the My tab.
        toggle(rows, 0);
        communities.onBackPressed();
        host.follow();
        shows("1\n我的社区", () -> count(main, R.id.tv_comm));

        host.click(main, R.id.tv_focus);
        Activity follows = host.follow();
        rows = follows.findViewById(R.id.rv_view);
        assertTrue(AppHost.texts(row(rows, 0)).contains("星海站长"));
        // Unfollowing the only followed user takes the count from 1 to 0.
        toggle(rows, 0);
        follows.onBackPressed();
        host.follow();
        shows("0\n我的关注", () -> count(main, R.id.tv_focus));

        host.click(main, R.id.tv_fans);
        Activity fans = host.follow();
        rows = fans.findViewById(R.id.rv_view);
        assertTrue(AppHost.texts(row(rows, 0)).contains("官方小助手"));
        // Toggling the only fan takes the follow count from 0 to 1; the fan count is not checked.
        toggle(rows, 0);
        fans.onBackPressed();
        host.follow();
        shows("1\n我的关注", () -> count(main, R.id.tv_focus));
    }
}
