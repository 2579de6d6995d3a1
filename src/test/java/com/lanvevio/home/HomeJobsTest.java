/*
 * Drives the home and community screens under Robolectric against the backend that AppHost starts.
 * Each test seeds data through HomeData, starts MainActivity as a guest or a signed-in user, then
 * clicks, drags and waits until the views show the expected rows, intents, URLs or toasts. Every
 * test gets a fresh AppHost in allowStorage, and close() shuts it. Some tests close it midway and
 * start again on the same host to see the app as a second user. The helpers find views by id, by
 * text or by tab position, and until() repeats settle() so that loads which finish later have time
 * to show.
 */
package com.lanvevio.home;

import static com.lanvevio.AppHost.drag;
import static com.lanvevio.AppHost.fragment;
import static com.lanvevio.AppHost.row;
import static com.lanvevio.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.BoBoVideoActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.fragment.home.HomeComHotFragment;
import com.lanvevio.ui.fragment.home.HomeCommFocusFragment;
import com.lanvevio.ui.fragment.home.HomeMainFocusFragment;
import com.lanvevio.ui.fragment.home.HomeMainRecommendFragment;
import com.lanvevio.widget.FullScreenVideo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HomeData;

/** The home and community tabs, the web pages and the short videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Created anew for each test and shut in close(); start() can open the app again on it after a
     * midway close.
     */
    private AppHost host;

    @Before
    public void allowStorage() {
        host = AppHost.withDomain();
    }

    @After
    public void close() {
        // If withDomain threw, host is still null, and closing it would throw a second error on
        // top of the first.
        if (host != null) {
            host.close();
        }
    }

    /** Starts the app (signed in as userId, or a guest for 0) and follows it to MainActivity. */
    private MainActivity start(long userId) {
        // Zero or a negative id leaves the session signed out, so the app starts as a guest.
        if (userId > 0) {
            host.signedIn(userId);
        }
        return host.toMain();
    }

    /** Lets the app and the stand-in work until the screen shows what is awaited (a slow machine). */
    private void until(BooleanSupplier shown) {
        // Gives up after 50 settles without failing, so the assertions that follow report what the
        // screen actually shows instead of hanging.
        for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) {
            host.settle();
        }
    }

    /** The WebView the AgentWeb stand-in put into a web page screen. */
    static WebView webView(Activity activity) {
        // The page's root holds one container whose first child is the WebView; any other nesting
        // fails the cast.
        ViewGroup parent = activity.findViewById(R.id.ll_web_detail_root_view);
        return (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
    }

    /** The view under root that shows a text. */
    static View withText(View root, String text) {
        // Searches depth-first in child order, so when a text is shown twice the earlier match in
        // the tree is returned; null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test stops the loop at once for a view that has no children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The tab of a tab strip. */
    static View tab(Activity activity, int strip, int index) {
        // The strip's first child holds the tab views, so index is a position among them.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(strip)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void theRecommendedFeedShowsTheStoresPostsAndTellsHowManyCameOnRefresh() {
        MainActivity main = start(0);
        View feed = fragment(main, HomeMainRecommendFragment.class).getView();
        RecyclerView list = feed.findViewById(R.id.rv_home_speak);
        // Row 0 is the header, so a count above 1 means the first posts have arrived.
        until(() -> list.getAdapter().getItemCount() > 1);
        List<String> rows = rows(list);
        // the header's hot post, then the pinned post (labelled), then the newest
        assertTrue(rows.get(0), rows.get(0).startsWith("热门|剑与远征攻略大赛开始了"));
        assertTrue(rows.get(1), rows.get(1).startsWith("     星海漫游新手指南|置顶|星海漫游|"));
        assertTrue(rows.get(2), rows.get(2).startsWith("本周竞技场排行|王者竞技场|"));
        // The header and seven seeded posts.
        assertEquals(8, rows.size());

        // someone posts; pulling the top of the feed down refreshes it
        long id = HomeData.post(AppHost.backend(), 3, 101, "新的跃迁路线", false);
        // Asking for row 0 before the drag puts the top of the feed in place, where a downward
        // pull refreshes.
        row(list, 0);
        // A positive distance pulls down to refresh; a negative one, as used further on, pulls up
        // to load more.
        drag(feed.findViewById(R.id.refreshLayout_mf), 400);
        TextView tip = feed.findViewById(R.id.tv_tip_data_num);
        // The tip stays empty until the refresh answers, then counts the posts that were not shown
        // before, here the one just added.
        until(() -> tip.getText().length() > 0);
        assertEquals("已更新1条新内容", tip.getText().toString());
        // After the header and the pinned post, the new post is the newest of the rest, so it
        // takes row 2.
        assertTrue(String.join("|", AppHost.texts(row(list, 2))).startsWith("新的跃迁路线|星海漫游|"));

        host.click(row(list, 2));
        // The row's click starts SpeakDetailActivity with the post's id under speakId, the same id
        // HomeData.post returned.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpeakDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("speakId", 0));
    }

    @Test
    public void labelsPagesAndTheEndOfTheFeed() {
        // With the seven seeded posts and the featured one, the feed holds 123. A first page takes
        // 100, leaving 23, fewer than the 50 asked for next, so the second page ends the feed.
        for (int i = 0; i < 115; i++) {
            HomeData.post(AppHost.backend(), 2, 104, "排行第" + i + "期", false);
        }
        long featured = HomeData.post(AppHost.backend(), 2, 104, "精选攻略", false);
        HomeData.mark(AppHost.backend(), featured, 1, 0);
        HomeData.mark(AppHost.backend(), 3002, 2, 10001);   // hot beats pinned
        MainActivity main = start(0);
        View feed = fragment(main, HomeMainRecommendFragment.class).getView();
        RecyclerView list = feed.findViewById(R.id.rv_home_speak);
        until(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(1 + 100, list.getAdapter().getItemCount());   // the header and a first page of 100
        // Post 3002 carries both marks and is listed with the hot label only.
        assertTrue(String.join("|", AppHost.texts(row(list, 1))).startsWith("     剑与远征攻略大赛开始了|热门|"));
        // Row 3 is the featured post, which now carries its own label.
        assertTrue(String.join("|", AppHost.texts(row(list, 3))).startsWith("     精选攻略|精品|"));

        // pulling up at the end loads the next 50: the last 23 posts, a short page that ends the feed
        row(list, 100);
        drag(feed.findViewById(R.id.refreshLayout_mf), -400);
        until(() -> list.getAdapter().getItemCount() > 101);
        // 100 + 23 posts after the header.
        assertEquals(1 + 123, list.getAdapter().getItemCount());
        row(list, 123);
        drag(feed.findViewById(R.id.refreshLayout_mf), -400);
        host.settle();
        // A second pull-up after the short page adds nothing, because the feed has ended.
        assertEquals(1 + 123, list.getAdapter().getItemCount());
    }

    @Test
    public void theFollowTabShowsThePostsOfFollowedUsersAndThreeCommunities() {
        // User 3 follows user 2, whose three seeded posts make up this tab.
        HomeData.followUser(AppHost.backend(), 3, 2);
        MainActivity main = start(3);
        // Tab 0 of the home strip is the follow tab.
        host.click(tab(main, R.id.home_tab, 0));
        View page = fragment(main, HomeMainFocusFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_home_speak);
        until(() -> list.getAdapter().getItemCount() > 0);
        List<String> rows = rows(list);
        assertEquals(3, rows.size());   // 星海站长's posts, newest first
        assertTrue(rows.get(0), rows.get(0).startsWith("本周竞技场排行|王者竞技场|"));
        assertTrue(rows.get(2), rows.get(2).startsWith("     星海漫游新手指南|置顶|"));
        // three communities, the most followed first
        assertEquals("星海漫游", ((TextView) page.findViewById(R.id.tv_name_one)).getText().toString());
        assertEquals("剑与远征", ((TextView) page.findViewById(R.id.tv_name_two)).getText().toString());
        // Only the third community's name is checked for being present, not for its text.
        assertTrue(((TextView) page.findViewById(R.id.tv_name_three)).getText().length() > 0);

        // The second card's enter button opens community 102 in CommunityDetailActivity.
        host.click(page.findViewById(R.id.tv_enter_two));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getLongExtra("communtiyId", 0));
        host.click(row(list, 1));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The middle row of the three is post 3004.
        assertEquals(3004, next.getLongExtra("speakId", 0));

        // the server can't be reached: after a refresh the next page fails, and the list does not stay loading
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout_an);
        // The block runs while the backend cannot be reached, so both the refresh and the request
        // for the next page fail.
        host.unreachable(() -> {
            drag(layout, 400);
            host.advance(2100);
            row(list, 2);           // at the end of the list, pulling up asks for the next page
            drag(layout, -400);
        });
        // The failed page has to end the loading state, or the layout would still be loading here.
        assertFalse(layout.isLoading());
    }

    @Test
    public void aGuestIsAskedToLogInAndAnAccountFollowingNobodySeesNoPosts() {
        MainActivity main = start(0);
        host.click(tab(main, R.id.home_tab, 0));
        // 200 ms lets the tab reach its signed-out state before its texts are read.
        host.advance(200);
        View page = fragment(main, HomeMainFocusFragment.class).getView();
        assertEquals("登陆即可查看更多精彩内容", ((TextView) page.findViewById(R.id.tv_default_txt)).getText().toString());
        // For a guest and for an account that follows nobody, the list is hidden entirely, not
        // just left empty.
        assertEquals(View.GONE, page.findViewById(R.id.refreshLayout_an).getVisibility());
        host.click(page.findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Ends this app session; start(3) then signs in user 3 and opens MainActivity again on the
        // same host.
        host.close();

        main = start(3);
        host.click(tab(main, R.id.home_tab, 0));
        host.advance(200);
        page = fragment(main, HomeMainFocusFragment.class).getView();
        assertEquals("尚未关注用户哦～", ((TextView) page.findViewById(R.id.tv_default_txt)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.refreshLayout_an).getVisibility());
    }

    @Test
    public void theHotTabShowsGamesAndTheCommunitiesOfAGameTypeAndStartsAGame() {
        MainActivity main = start(3);
        // rd_two opens the community page. A signed-in user lands on the followed tab, so tab 0 is
        // clicked to reach the hot tab.
        host.click(main, R.id.rd_two);
        host.click(tab(main, R.id.home_comm_tab, 0));   // an account opens on 我关注的
        View hot = fragment(main, HomeComHotFragment.class).getView();
        RecyclerView games = hot.findViewById(R.id.rv_home_hot_course);
        RecyclerView keys = hot.findViewById(R.id.key_recyclerview);
        RecyclerView grid = hot.findViewById(R.id.value_recyclerview);
        until(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(List.of("星海漫游|开始", "剑与远征|开始"), rows(games));   // the hot games
        // One entry for all types and then four types; with all selected, the grid shows every one
        // of the four communities.
        assertEquals(List.of("全部", "角色扮演", "策略", "休闲", "竞技"), rows(keys));
        assertEquals(4, rows(grid).size());

        // Row 2 of the type list is the strategy type, which only community 102 has.
        host.click(row(keys, 2));   // 策略
        // Waits for the grid to shrink to exactly the one matching community.
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(List.of("剑与远征|1"), rows(grid));
        host.click(row(grid, 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getLongExtra("communtiyId", 0));

        // The start button of game row 0, game 501 in community 101.
        host.click(row(games, 0).findViewById(R.id.tv_start));
        WebViewActivity web = (WebViewActivity) host.follow();
        // For an account, the URL carries the community id and an invite code, here empty.
        assertEquals(AppHost.backend().address() + "/appApi/page/game-501?from=app&communityId=101&inviteCode=",
                shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("星海漫游", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Starting the game is recorded for user 3 on the backend.
        assertEquals("5:501", HomeData.playHistory(AppHost.backend(), 3));
    }

    @Test
    public void aGuestPlaysAfterTheLoginOfferAndAnAccountWithManyVisitsLandsOnItsCommunities() {
        MainActivity main = start(0);
        host.click(main, R.id.rd_two);
        // Tab 1 is the followed tab. A guest is sent to LoginActivity, and the pager stays on item
        // 0.
        host.click(tab(main, R.id.home_comm_tab, 1));   // 我关注的 wants a login
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager_home)).getCurrentItem());
        RecyclerView games = fragment(main, HomeComHotFragment.class).getView().findViewById(R.id.rv_home_hot_course);
        until(() -> games.getAdapter().getItemCount() > 0);
        // Game row 1 is the second game, 502.
        host.click(row(games, 1).findViewById(R.id.tv_start));
        Dialog offer = AppHost.dialog();
        assertTrue(AppHost.texts(offer.getWindow().getDecorView()).contains("一键登录"));
        // Turning down the login offer still opens the game, with a URL that has no community or
        // invite parameters.
        host.click(offer.findViewById(R.id.fangqi));
        WebViewActivity web = (WebViewActivity) host.follow();
        assertEquals(AppHost.backend().address() + "/appApi/page/game-502?from=app", shadowOf(webView(web)).getLastLoadedUrl());
        host.close();

        // Seven visits across four communities, all by user 3; with them, the community page opens
        // on item 1.
        for (long id : new long[]{101, 102, 103, 104, 101, 102, 103}) {
            HomeData.viewed(AppHost.backend(), 3, id);
        }
        main = start(3);
        host.click(main, R.id.rd_two);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager_home)).getCurrentItem());
    }

    @Test
    public void theFollowedTabShowsRecentAndFollowedCommunitiesAndHotPostsToLike() {
        // 104 is visited first and 102 last; the history row lists 102 first, the latest visit.
        HomeData.viewed(AppHost.backend(), 3, 104);
        HomeData.viewed(AppHost.backend(), 3, 102);
        MainActivity main = start(3);
        host.click(main, R.id.rd_two);   // an account opens on 我关注的
        host.advance(300);
        View page = fragment(main, HomeCommFocusFragment.class).getView();
        RecyclerView hot = page.findViewById(R.id.rv_comm_hot_focus);
        until(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals(List.of("剑与远征|策略", "王者竞技场|竞技"), rows(page.findViewById(R.id.rv_history)));
        List<String> followed = rows(page.findViewById(R.id.rv_comm_fun_atten));
        assertEquals(2, followed.size());
        assertTrue(followed.get(0), followed.get(0).startsWith("星海漫游|新帖|"));
        assertTrue(followed.get(1), followed.get(1).startsWith("剑与远征|新帖|"));
        // the posts of those communities, the most liked first, then the most viewed
        List<String> posts = rows(hot);
        assertTrue(posts.get(0), posts.get(0).startsWith("露娜|") && posts.get(0).contains("|剑与远征攻略大赛开始了|"));
        assertTrue(posts.get(1), posts.get(1).contains("|星海漫游新手指南|"));
        assertTrue(posts.get(3), posts.get(3).contains("|跃迁点速刷路线|"));
        // Only four hot posts exist, so the fifth row is the end-of-list line.
        assertEquals("暂无更多热门", posts.get(4));

        // A like updates the count in the row and on the backend at once; a second tap takes it
        // back.
        host.click(row(hot, 3).findViewById(R.id.ll_like_view));
        assertEquals("1", ((TextView) row(hot, 3).findViewById(R.id.tv_like_count)).getText().toString());
        assertTrue(HomeData.likes(AppHost.backend(), 3, 3003));
        host.click(row(hot, 3).findViewById(R.id.ll_like_view));   // and back
        assertEquals("0", ((TextView) row(hot, 3).findViewById(R.id.tv_like_count)).getText().toString());
        assertFalse(HomeData.likes(AppHost.backend(), 3, 3003));

        host.click(row(page.findViewById(R.id.rv_history), 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // History row 0 is community 102, the latest visit.
        assertEquals(102, next.getLongExtra("communtiyId", 0));
    }

    @Test
    public void aRefreshThatBringsAFullPageTakesTheEndOfListLineAway() {
        MainActivity main = start(3);
        host.click(main, R.id.rd_two);
        host.advance(300);
        View page = fragment(main, HomeCommFocusFragment.class).getView();
        RecyclerView hot = page.findViewById(R.id.rv_comm_hot_focus);
        until(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals("暂无更多热门", rows(hot).get(4));

        // Four new posts on top of the four shown fill a page of eight, so more may follow and no
        // end line is added.
        for (int i = 0; i < 4; i++) {
            HomeData.post(AppHost.backend(), 2, 101, "新攻略" + i, false);
        }
        row(hot, 0);
        // Pulls the list down to refresh, from its top.
        drag(page.findViewById(R.id.refreshLayout_mf), 400);
        until(() -> hot.getAdapter().getItemCount() == 8);
        assertEquals(8, rows(hot).size());   // a full page, more may follow: no end line
    }

    @Test
    public void aBannerPageLoadsInTheWebViewWhoseBridgeOpensCustomerService() {
        MainActivity main = start(0);
        RecyclerView list = fragment(main, HomeMainRecommendFragment.class).getView().findViewById(R.id.rv_home_speak);
        until(() -> list.getAdapter().getItemCount() > 1);
        // The header row nests the banner views two levels down, and child 0 is the first banner.
        ViewGroup banners = (ViewGroup) ((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(0)).getChildAt(0);
        host.click(banners.getChildAt(0));   // 星海新版本上线
        WebViewActivity page = (WebViewActivity) host.follow();
        // Without this, the page counts as its task's root, and back would start the app instead
        // of returning to it, as the root-page test shows.
        shadowOf(page).setIsTaskRoot(false);   // MainActivity is below it
        assertEquals("详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(AppHost.backend().address() + "/appApi/page/banner-1", shadowOf(webView(page)).getLastLoadedUrl());

        // the page's 联系客服 button calls android.openService()
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("android");
        ((WebViewActivity.AndroidInterface) bridge).openService();
        WebViewActivity service = (WebViewActivity) host.follow();
        assertEquals("在线客服", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());
        // A guest gets an empty uid.
        assertTrue(shadowOf(webView(service)).getLastLoadedUrl().endsWith("?uid="));     // a guest
        shadowOf(service).setIsTaskRoot(false);
        host.click(service, R.id.iv_left);
        host.signedIn(3);       // signed in since: the service knows the user
        ((WebViewActivity.AndroidInterface) bridge).openService();
        service = (WebViewActivity) host.follow();
        assertTrue(shadowOf(webView(service)).getLastLoadedUrl().endsWith("?uid=3"));
        shadowOf(service).setIsTaskRoot(false);

        host.click(service, R.id.iv_left);   // back: the page before, then the app
        host.click(page, R.id.iv_left);
        // Back through both pages returns to the same MainActivity instance.
        assertEquals(main, host.follow());
    }

    @Test
    public void backFromAPageThatIsTheTasksRootOpensTheAppAndBadCertificatesStopLoading() {
        // Started on its own, with nothing below it, so this page is the root of its task.
        WebViewActivity page = host.start(WebViewActivity.class, new Intent()
                .putExtra("webView", AppHost.backend().address() + "/appApi/page/campaign").putExtra("title", ""));
        // An empty title extra falls back to the default title.
        assertEquals("详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        boolean[] cancelled = {false};
        // The SslError is null; the client is only expected to cancel the handler, which stops the
        // load.
        shadowOf(webView(page)).getWebViewClient().onReceivedSslError(webView(page), new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
        host.click(page, R.id.iv_left);
        // Back from a root page starts MainActivity rather than only finishing.
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void aVideoOfTheHotListPlaysAndItsAuthorIsLikedAndFollowed() {
        HomeData.followCommunity(AppHost.backend(), 3, 103);
        // User 1 adds a video post to community 103, which user 3 follows.
        HomeData.post(AppHost.backend(), 1, 103, "消消乐新关卡", true);
        HomeData.like(AppHost.backend(), 3004, 1, 2, 4);   // the hottest post
        MainActivity main = start(3);
        host.click(main, R.id.rd_two);
        host.advance(300);
        RecyclerView hot = fragment(main, HomeCommFocusFragment.class).getView().findViewById(R.id.rv_comm_hot_focus);
        until(() -> hot.getAdapter().getItemCount() > 0);
        assertTrue(String.join("|", AppHost.texts(row(hot, 0))).contains("第120关怎么过"));
        // The post's image opens the video screen on the hot list.
        host.click(row(hot, 0).findViewById(R.id.iv_img_one));
        BoBoVideoActivity video = (BoBoVideoActivity) host.follow();
        ViewPager2 pager = video.findViewById(R.id.viewPager2);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        // Two hot videos: 3004 first, then the new video, as row 1's title confirms at the end.
        assertEquals(2, pages.getAdapter().getItemCount());   // the hot videos
        View first = row(pages, 0);
        assertTrue(AppHost.texts(first).containsAll(List.of("星海站长", "第120关怎么过", "卡了两天，求助。")));
        FullScreenVideo player = first.findViewById(R.id.video_item_player);
        // The first page starts playing without a tap.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        host.click(first.findViewById(R.id.ll_like));
        assertEquals("4", ((TextView) first.findViewById(R.id.tv_like_count)).getText().toString());
        assertTrue(HomeData.likes(AppHost.backend(), 3, 3004));
        host.click(first.findViewById(R.id.rl_user_header_icon));
        // 1000 ms lets the follow answer come back and hide the add mark on the author's icon.
        host.advance(1000);
        assertEquals(View.GONE, first.findViewById(R.id.iv_add).getVisibility());
        assertTrue(HomeData.follows(AppHost.backend(), 3, 2));

        host.click(first.findViewById(R.id.ll_comment));
        // The comment sheet is a fragment tagged comment in the video screen.
        assertTrue(video.getSupportFragmentManager().findFragmentByTag("comment").isVisible());
        assertEquals("消消乐新关卡", ((TextView) row(pages, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theVideoMenuCollectsAndReportsTheVideo() {
        start(3);
        // a community's video list, as its post list opens it
        BoBoVideoActivity video = host.start(BoBoVideoActivity.class, new Intent()
                .putExtra("communityId", "103").putExtra("speakTypeId", "").putExtra("lastId", "0").putExtra("fromWhere", 0));
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) video.findViewById(R.id.viewPager2)).getChildAt(0);
        until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        // Community 103 holds only post 3004 as a video at this point.
        assertEquals(1, pages.getAdapter().getItemCount());   // the community's only video
        host.click(video, R.id.iv_right);
        // The menu dialog's options are found by their text.
        host.click(withText(AppHost.dialog().getWindow().getDecorView(), "收藏"));
        assertEquals("收藏成功", AppHost.toast());
        assertTrue(HomeData.collects(AppHost.backend(), 3, 3004));

        host.click(video, R.id.iv_right);
        host.click(withText(AppHost.dialog().getWindow().getDecorView(), "举报"));
        // Report opens a popup window, not a dialog, and its list of reasons has to load before
        // one can be picked.
        View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = report.findViewById(R.id.recy_top);
        until(() -> reasons.getAdapter().getItemCount() > 0);
        host.click(row(reasons, 0));
        host.click(report.findViewById(R.id.tv_submit));
        assertEquals("举报成功", AppHost.toast());
        // One complaint is recorded for 3004.
        assertEquals(1, HomeData.complaints(AppHost.backend(), 3004));

        // a user's videos, as the user's page opens them, while the server can't be reached: the user is told
        ShadowToast.reset();
        host.unreachable(() -> host.start(BoBoVideoActivity.class, new Intent()
                .putExtra("userId", "2").putExtra("lastId", "0").putExtra("fromWhere", 1)));
        assertNotNull(AppHost.toast());
    }
}
