/*
 * Drives the community screens of the app end to end under Robolectric, against the backend that
 * AppHost supplies, and checks what each screen shows and which toasts, dialogs and activities
 * follow. Each test signs in as a numbered user, opens a community through the open helper, clicks
 * views through the host and reads the last window through top() for dialogs and popups. The
 * helpers read views by resource id and work from the rows a list has laid out. Some steps call
 * service() directly to set up or check server state without going through the screens.
 */
package com.lanvevio.community;

import static com.lanvevio.AppHost.drag;
import static com.lanvevio.AppHost.service;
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
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvevio.AppHost;
import com.lanvevio.R;
import com.lanvevio.ui.account.BindMobileActivity;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.community.CommManageActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.community.ManageRecruitmentActivity;
import com.lanvevio.ui.activity.community.ManageReleaseActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.activity.community.UpdateCommInfoActivity;
import com.lanvevio.ui.activity.my.CommunityListActivity;
import com.lanvevio.ui.dialog.ApplyUserManageDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.CommunityData;
import server.HomeData;
import server.UserData;

/** A community, its daily sign-in, gift packs, manager applications and moderation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CommunityJobsTest {
    /**
     * Each test gets a fresh host in setUp, and close releases it after the test.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // Runs before every test, so no state from one test carries into the next through this
        // field.
        host = AppHost.withDomain();
    }

    @After
    public void close() {
        // Runs after every test, including failed ones, so a test that stops early still has its
        // host closed.
        host.close();
    }

    /** A community opened the way Navigation.toCommunity opens it (feeds, search, lists, tab 4). */
    private CommunityDetailActivity open(long communityId) {
        // The id is passed as a long, so the extra is stored as a long rather than as an int.
        CommunityDetailActivity a = host.start(CommunityDetailActivity.class, new Intent().putExtra("communtiyId", communityId));
        host.advance(300);      // the shown topic tab loads its posts 100 ms after it shows
        return a;
    }

    /** The window shown last: a dialog or a popup. */
    private static View top() {
        // Dialogs and popups add their own window views, so the newest window sits at the end of
        // this list.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // With no window open the index is -1 and get throws, so the helper only suits steps where
        // something is shown.
        return views.get(views.size() - 1);
    }

    /** The post list of the topic tab shown now. */
    private static RecyclerView posts(CommunityDetailActivity a) {
        ViewPager pager = a.findViewById(R.id.viewPager_classroom);
        // Reads the view of the page fragment at the pager's current index and finds its post
        // list, so after a tab click the caller has to advance time before that list holds the new
        // topic's posts.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.rc_tab_room_hot);
    }

    private static View tab(Activity a, int index) {
        // The tab strip's first child holds one view per topic tab. Index 0 is the first tab and
        // index 1 is the next one, which the tests use for the 综合 topic.
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.home_classroom_tab)).getChildAt(0)).getChildAt(index);
    }

    /** The titles of the posts a list shows. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // getChildCount counts only the rows laid out now, so posts scrolled out of view are not
        // read.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without a title view, such as a footer, are skipped rather than failing the
            // lookup.
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    /** The row of a list that shows a text. */
    private static View row(RecyclerView list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first laid-out row whose texts contain the given text, so duplicate
            // texts resolve to the higher row.
            if (AppHost.texts(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list, which makes it clear what the screen
        // actually showed.
        throw new AssertionError("no row " + shown + " in " + AppHost.texts(list));
    }

    /**
     * The cast throws ClassCastException if the view is not an EditText.
     */
    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    // ---- a community ----

    @Test
    public void aCommunityShowsItsPostsByTopicAndFollowingItTurnsTheButtonIntoSignIn() {
        // User 3 has not followed community 103 yet, which is why the follow button still reads as
        // follow.
        host.signedIn(3);
        CommunityDetailActivity a = open(103);
        assertTrue(texts(a).containsAll(List.of("消消乐", "官方小助手", "关注", "最新", "综合")));
        RecyclerView list = posts(a);
        // The post with a video shows its player view.
        assertEquals(View.VISIBLE, row(list, "第120关怎么过").findViewById(R.id.video_view).getVisibility());
        assertTrue(AppHost.texts(list).contains("社区公告"));

        // A like on this post raises its count from nothing to 1.
        host.click(row(list, "第120关怎么过").findViewById(R.id.ll_like_view));
        assertEquals("1", ((TextView) row(list, "第120关怎么过").findViewById(R.id.tv_like_count)).getText().toString());

        host.click(a, R.id.tv_btn_focus);       // follows, and the same button signs in at once
        // The toast gives the experience gained and then progress as current/next: 0 plus 5 gives
        // 5 of the 50 needed for the next level.
        assertEquals("签到成功，经验：+5\n5/50", AppHost.toast());
        assertEquals("已签到", text(a, R.id.tv_btn_focus));
        // The level flag appears only once the user follows the community.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_leve_flag).getVisibility());

        // The followed list now includes the community.
        Activity mine = host.start(CommunityListActivity.class);
        assertTrue(texts(mine).contains("消消乐"));

        host.click(a, R.id.iv_test_play);
        Activity game = host.follow();
        assertTrue(game instanceof WebViewActivity);
        String url = game.getIntent().getStringExtra("webView");
        // Only the prefix up to inviteCode= is checked, so any invite code value passes.
        assertTrue(url, url.contains("/appApi/page/game-503?from=app&communityId=103&inviteCode="));
    }

    @Test
    public void rules_postsComeEightAPageByTopicAndAGuestIsAskedToLogIn() {
        // Adds eight posts by user 2 to community 103, so it holds 10 posts in all.
        for (int i = 1; i <= 8; i++) {
            HomeData.post(AppHost.backend(), 2, 103, "通关记录" + i, false);
        }
        CommunityDetailActivity a = open(103);
        RecyclerView list = posts(a);
        // The first page stops at 8 even though 10 posts exist.
        assertEquals(8, list.getAdapter().getItemCount());
        list.scrollToPosition(7);
        host.settle();
        // Dragging up on the list's parent triggers loading the next page, which adds the
        // remaining 2 posts.
        drag((View) list.getParent(), -400);
        host.settle();
        assertEquals(11, list.getAdapter().getItemCount());     // 10 posts and the end footer

        host.click(tab(a, 1));      // 综合: the posts of that topic only
        host.advance(300);
        assertEquals(List.of("第120关怎么过", "社区公告"), titles(posts(a)));

        // A guest who taps follow is sent to log in instead.
        host.click(a, R.id.tv_btn_focus);
        assertTrue(host.follow() instanceof LoginActivity);

        // Ends the guest session before signing in for the missing-community case.
        host.close();
        host.signedIn(3);
        // 999L keeps the extra a long, and no community has this id.
        CommunityDetailActivity missing = host.start(CommunityDetailActivity.class, new Intent().putExtra("communtiyId", 999L));
        assertEquals("社区不存在", AppHost.toast());
        assertEquals(View.GONE, missing.findViewById(R.id.tv_btn_focus).getVisibility());
    }

    // ---- daily sign-in ----

    @Test
    public void theFirstSignInOfADayGivesExperienceAndTheDialogShowsTheWeekAndLevel() {
        host.signedIn(3);
        CommunityDetailActivity a = open(101);
        assertEquals("签到", text(a, R.id.tv_btn_focus));
        // Community 101 is already followed, so the same button signs in straight away.
        host.click(a, R.id.tv_btn_focus);
        assertEquals("签到成功，经验：+5\n5/50", AppHost.toast());
        assertEquals("已签到", text(a, R.id.tv_btn_focus));

        host.click(a, R.id.tv_btn_focus);
        // Once signed in, the button opens a dialog instead: the week's count, current experience
        // 5, the Lv.1 to Lv.2 bar up to 50, and the rewards for 3, 5 and 7 cumulative days.
        assertEquals(List.of("本周已累积签到：1天", "5", "Lv.1", "Lv.2", "50", "累计签到奖励", "累计", "3", "天", "5经验",
                "累计", "5", "天", "10经验", "累计", "7", "天", "20经验"), AppHost.texts(top()));
        AppHost.dialog().dismiss();

        // unfollowed (from the followed list) and followed again: the second sign-in of the day
        assertEquals(200, service().commCancelFunAtt(101).blockingFirst().getCode());
        a = open(101);
        assertEquals("关注", text(a, R.id.tv_btn_focus));
        host.click(a, R.id.tv_btn_focus);
        // Following again does not credit a second sign-in on the same day.
        assertEquals("今日已签到", AppHost.toast());
        host.click(a, R.id.tv_btn_focus);
        // The dialog still shows one day and 5 experience, which confirms that no extra credit was
        // given.
        assertTrue(AppHost.texts(top()).containsAll(List.of("本周已累积签到：1天", "5", "Lv.1")));
    }

    @Test
    public void rules_reachingTheNextLevelMovesTheBarToIt() {
        // Gives user 3 48 experience in community 101 before signing in, so 48 plus 5 makes 53,
        // passing the 50 threshold.
        CommunityData.experience(AppHost.backend(), 101, 3, 48);
        host.signedIn(3);
        CommunityDetailActivity a = open(101);
        host.click(a, R.id.tv_btn_focus);
        assertEquals("签到成功，经验：+5\n53/150", AppHost.toast());
        host.click(a, R.id.tv_btn_focus);
        // The bar now spans Lv.2 to Lv.3, with 150 as its top.
        assertTrue(AppHost.texts(top()).containsAll(List.of("53", "Lv.2", "Lv.3", "150")));
    }

    // ---- gift packs ----

    @Test
    public void theGiftPacksShowTheirTimeLeftAndOneOpensItsClaimPage() {
        host.signedIn(3);
        CommunityDetailActivity a = open(101);
        // The gift icon opens a dialog listing each pack with its time left; an expired pack still
        // keeps its claim button.
        host.click(a, R.id.iv_gif);
        RecyclerView gifts = top().findViewById(R.id.recyler_tab);
        assertEquals(List.of("星海漫游新手礼包", "剩余时间：长期", "领取", "星海周末礼包", "剩余时间：1天0时59分", "领取",
                "老玩家回归礼包", "已过期", "领取"), AppHost.texts(gifts));
        // Claiming the first pack opens a web page whose URL ends with that pack's path.
        host.click(gifts.getChildAt(0).findViewById(R.id.ll_receive_view));
        Activity claim = host.follow();
        assertTrue(claim instanceof WebViewActivity);
        assertTrue(claim.getIntent().getStringExtra("webView").endsWith("/appApi/page/gift-901?from=app"));

        // Community 103 has no packs, so the dialog shows only its title and the empty message.
        CommunityDetailActivity none = open(103);
        host.click(none, R.id.iv_gif);
        assertEquals(List.of("社区礼包", "暂无礼包"), AppHost.texts(top()));
    }

    // ---- manager applications ----

    @Test
    public void anApplicationForAnOwnerlessCommunityIsCheckedRecordedAndItsResultShown() {
        // Community 104 has no owner, so a signed-in user sees the apply button.
        host.signedIn(2);
        CommunityDetailActivity a = open(104);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_apply).getVisibility());
        host.click(a, R.id.tv_apply);
        // The dialog lists the three conditions. While any one is unmet, the button reads as not
        // met and is disabled.
        assertEquals(List.of("申请条件", "关注天数≥7天", "签到天数≥1天", "动态数量≥1条", "申请条件未满足"), AppHost.texts(top()));
        assertFalse(AppHost.dialog().findViewById(R.id.tv_submit).isEnabled());
        AppHost.dialog().dismiss();

        host.click(a, R.id.tv_btn_focus);       // a day signed in meets the last condition
        host.click(a, R.id.tv_apply);
        // With all conditions met, the same button becomes the apply action.
        assertEquals("申请版主", ((TextView) AppHost.dialog().findViewById(R.id.tv_submit)).getText().toString());
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertEquals("申请成功", AppHost.toast());
        // A successful application closes the dialog.
        assertNull(AppHost.dialog());

        // The result appears as a dialog the next time the community opens.
        a = open(104);
        assertEquals(List.of("恭喜申请成功", "恭喜你已成为本社区管理员，请协助版主管理好社区", "关闭", "知道了"), AppHost.texts(top()));
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        // The applicant now owns the community: their name shows as owner, the apply button is
        // hidden and the edit icon appears.
        assertEquals("星海站长", text(a, R.id.tv_master_name));
        assertEquals(View.GONE, a.findViewById(R.id.tv_apply).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_update_info).getVisibility());
        open(104);
        assertNull(AppHost.dialog());       // the result shows once
    }

    /**
     * A guest is sent to log in, and a signed-in user with no mobile number is sent to bind one.
     */
    @Test
    public void rules_applyingNeedsALoginAndABoundMobile() {
        CommunityDetailActivity a = open(104);
        host.click(a, R.id.tv_apply);
        assertTrue(host.follow() instanceof LoginActivity);
        // Ends the guest session so the next part runs as user 4.
        host.close();

        host.signedIn(4);       // 老玩家阿木 has no mobile number
        a = open(104);
        host.click(a, R.id.tv_apply);
        assertTrue(host.follow() instanceof BindMobileActivity);
    }

    // ---- moderation ----

    @Test
    public void theOwnerEditsTheCommunityAndAddsATopic() {
        host.signedIn(2);
        CommunityDetailActivity a = open(101);
        // The owner's add-topic button opens a text dialog, and submitting adds the topic to the
        // tab strip.
        host.click(a, R.id.ll_add_tab_view);
        type(AppHost.dialog().findViewById(R.id.et_content), "视频");
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertEquals("添加成功", AppHost.toast());
        // The tab strip reloads only after the delay, so time is advanced before it is read.
        host.advance(300);
        assertTrue(AppHost.texts(a.findViewById(R.id.home_classroom_tab)).containsAll(List.of("最新", "综合", "攻略", "视频")));
        // The adapter holds one item besides the posts, so subtracting 1 leaves the shown tab's 3
        // posts.
        assertEquals(3, posts(a).getAdapter().getItemCount() - 1);

        host.click(a, R.id.iv_update_info);
        Activity edit = host.follow();
        assertTrue(edit instanceof UpdateCommInfoActivity);
        assertEquals("星海漫游", text(edit, R.id.et_name));
        host.click(edit, R.id.iv_head_img);     // the avatar: a photo, cropped, compressed and uploaded
        Activity picker = host.follow();
        // Taps the picker's first option, which starts the activity read on the next line.
        AppHost.pickerTap(picker, 0);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns a 300x200 bitmap under "data" to the picker, as if that activity had finished.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // Passes the picker's own result back to the edit screen, so the crop, compress and upload
        // step runs there.
        shadowOf(edit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Checks up to 20 times, advancing 200 ms each, which is 4 s of simulated time, and stops
        // early once the backend records an upload.
        for (int i = 0; i < 20 && !UserData.hasUploads(AppHost.backend()); i++) {
            host.advance(200);
        }
        type(edit.findViewById(R.id.et_name), "星海漫游·新纪元");
        type(edit.findViewById(R.id.et_introduce), "新版本的星海漫游玩家之家");
        host.click(edit, R.id.tv_submit);
        // A successful save finishes the edit screen.
        assertEquals("修改成功,请等待审核", AppHost.toast());
        assertTrue(edit.isFinishing());

        a = open(101);
        // The new name shows on the next open, and the backend holds the file named as the
        // community's avatar.
        assertEquals("星海漫游·新纪元", text(a, R.id.tv_name));
        assertTrue(UserData.hasFile(AppHost.backend(), CommunityData.avatar(AppHost.backend(), 101)));
    }

    /**
     * Covers every action in the owner's post menu: pin, move to a topic, ban the author and
     * delete.
     */
    @Test
    public void theOwnerPinsMovesBansAndDeletesAPostFromItsMenu() {
        host.signedIn(2);
        CommunityDetailActivity a = open(101);
        host.click(tab(a, 1));      // 综合 is loaded too
        host.advance(300);
        // Returns to the first tab, whose list holds the post to open.
        host.click(tab(a, 0));
        host.click(row(posts(a), "跃迁点速刷路线").findViewById(R.id.ll_comm));
        Activity post = host.follow();
        assertTrue(post instanceof SpeakDetailActivity);

        host.click(post, R.id.iv_del);
        // The owner's menu holds pin, move topic, delete, ban the author and cancel.
        assertEquals(List.of("动态置顶", "动态分区", "删除该动态", "封禁动态发布人“露娜”", "取消"), AppHost.texts(top()));
        host.click(top().findViewById(R.id.tv_top));
        RecyclerView slots = top().findViewById(R.id.recy_top);
        // Four pin slots are shown. Slot 1 already holds a post, and the others show placeholder
        // titles.
        assertEquals(List.of("1", "星海漫游新手指南", "2", "置顶二号位", "3", "置顶三号位", "4", "置顶四号位"), AppHost.texts(slots));
        // Picks the second slot, at index 1.
        host.click(slots.getChildAt(1).findViewById(R.id.ll_check));
        host.click(top().findViewById(R.id.tv_submit));
        assertEquals("动态已置顶", AppHost.toast());

        host.click(post, R.id.iv_del);
        host.click(top().findViewById(R.id.tv_points));
        RecyclerView topics = top().findViewById(R.id.recy_top);
        // Only the community's own topics are offered as targets, without the first tab.
        assertEquals(List.of("综合", "攻略"), AppHost.texts(topics));
        host.click(topics.getChildAt(0).findViewById(R.id.tv_tab_name));
        host.click(top().findViewById(R.id.tv_submit));
        assertEquals("分区修改成功", AppHost.toast());

        host.click(post, R.id.iv_del);
        host.click(top().findViewById(R.id.tv_ban));
        RecyclerView days = top().findViewById(R.id.recy_top);
        // Four ban lengths are offered, and index 1 picks 3 days.
        assertEquals(List.of("禁言1天", "禁言3天", "禁言7天", "禁言30天"), AppHost.texts(days));
        host.click(days.getChildAt(1).findViewById(R.id.ll_check));
        host.click(top().findViewById(R.id.tv_submit));
        // A successful ban shows a notice dialog instead of a toast.
        assertEquals(List.of("封禁成功", "后续可能收到用户申诉，请注意", "查看系统消息", "知道了"), AppHost.texts(top()));
        host.click(AppHost.dialog().findViewById(R.id.tv_cancel));

        CommunityDetailActivity again = open(101);      // pinned second, and under 综合
        assertEquals(List.of("置顶", "星海漫游新手指南", "置顶", "跃迁点速刷路线"), AppHost.texts(again.findViewById(R.id.speak_view)));
        host.click(tab(again, 1));
        host.advance(300);
        assertTrue(AppHost.texts(posts(again)).contains("跃迁点速刷路线"));
        again.finish();
        host.follow();

        // A pinned post cannot be deleted.
        host.click(post, R.id.iv_del);
        host.click(top().findViewById(R.id.tv_delete));
        assertEquals("请先取消该动态的置顶", AppHost.toast());
        // For a pinned post, the same menu item removes the pin once the dialog confirms it.
        host.click(top().findViewById(R.id.tv_top));
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        host.click(post, R.id.iv_del);
        host.click(top().findViewById(R.id.tv_delete));
        RecyclerView reasons = top().findViewById(R.id.recy_top);
        // Picks the first delete reason.
        host.click(reasons.getChildAt(0).findViewById(R.id.rl_root_view));
        // Clears the toast count so that only the toasts from this delete are counted.
        ShadowToast.reset();
        host.click(top().findViewById(R.id.tv_submit));
        assertEquals(1, ShadowToast.shownToastCount());     // "动态已删除": the tab shown drops it, 综合 drops none
        assertEquals("删除成功", ((TextView) AppHost.dialog().findViewById(R.id.tv_title)).getText().toString());
        host.click(AppHost.dialog().findViewById(R.id.tv_cancel));
        // Closing the result dialog also finishes the post screen.
        assertTrue(post.isFinishing());
        assertFalse(AppHost.texts(posts(open(101))).contains("跃迁点速刷路线"));

        host.signedIn(3);       // the ban: 露娜 can't post here for 3 days
        // Code 300 is the refusal here, so the 3-day ban set above blocks this post.
        assertEquals(300, service().speakPublish(101, "", "又一条路线", "", "", "").blockingFirst().getCode());
    }

    @Test
    public void rules_onlyTheOwnerEditsAndAManagerMayNotBanTheOwner() {
        // A plain member sees neither the edit icon nor the add-topic button.
        host.signedIn(3);
        CommunityDetailActivity a = open(101);
        assertEquals(View.GONE, a.findViewById(R.id.iv_update_info).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_add_tab_view).getVisibility());
        host.close();

        host.signedIn(2);
        a = open(101);
        host.click(a, R.id.ll_add_tab_view);
        type(AppHost.dialog().findViewById(R.id.et_content), "攻略");
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        // A topic whose name already exists is refused.
        assertEquals("话题已存在", AppHost.toast());
        AppHost.dialog().dismiss();
        host.click(a, R.id.iv_update_info);
        Activity edit = host.follow();
        // A name that is only a space counts as empty.
        type(edit.findViewById(R.id.et_name), " ");
        host.click(edit, R.id.tv_submit);
        assertEquals("请输入社区名称", AppHost.toast());
        host.close();

        host.signedIn(1);       // a manager of 星海漫游 (and an admin): no topic moves, bans for ever too
        a = open(101);
        host.click(row(posts(a), "星海漫游新手指南").findViewById(R.id.ll_comm));
        Activity post = host.follow();
        host.click(post, R.id.iv_del);
        // This role's menu has no topic move. Because the post is pinned, the first item removes
        // the pin.
        assertEquals(List.of("取消该动态置顶", "删除该动态", "封禁动态发布人“星海站长”", "取消"), AppHost.texts(top()));
        host.click(top().findViewById(R.id.tv_ban));
        RecyclerView days = top().findViewById(R.id.recy_top);
        // A fifth ban length, permanent, appears at index 4 for this role.
        assertEquals("永久禁言", AppHost.texts(days).get(4));
        host.click(days.getChildAt(4).findViewById(R.id.ll_check));
        host.click(top().findViewById(R.id.tv_submit));
        // The post's author is the owner, so the ban is refused.
        assertEquals("不能封禁版主或管理员", AppHost.toast());
    }

    // ---- sub-managers and recruitment ----

    @Test
    public void theOwnerRecruitsManagersAuditsAnApplicationAndRevokesAManager() {
        host.signedIn(2);       // the owner's panel, started as the host would: nothing in the app starts it
        Activity manage = host.start(ManageReleaseActivity.class, new Intent().putExtra("communityId", 101L));
        // The panel shows the empty message while no applications wait.
        assertTrue(texts(manage).contains("暂无申请"));
        host.click(manage, R.id.rl_open);
        Activity recruit = host.follow();
        assertEquals("开启招募", text(recruit, R.id.tv_submit));
        // Sets 30 follow days and 1 post as requirements and leaves the comment count at its
        // default.
        type(recruit.findViewById(R.id.et_day), "30");
        type(recruit.findViewById(R.id.et_speak_count), "1");
        host.click(recruit, R.id.tv_submit);
        assertEquals("已开启招募", AppHost.toast());
        assertTrue(recruit.isFinishing());

        host.signedIn(3);
        CommunityDetailActivity a = open(101);
        new ApplyUserManageDialog(a, 101, null).show();     // nothing in the app builds it
        host.settle();
        // The dialog reflects the recruitment settings: 30 days, 1 post and 0 comments.
        assertEquals(List.of("申请管理员", "关注天数≥30天", "动态数量≥1条", "评论数量≥0条", "确认申请"), AppHost.texts(top()));
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertEquals("申请成功，请等待版主审核", AppHost.toast());

        host.signedIn(2);
        manage = host.start(ManageReleaseActivity.class, new Intent().putExtra("communityId", 101L));
        RecyclerView managers = manage.findViewById(R.id.recy_manage);
        assertTrue(AppHost.texts(managers).containsAll(List.of("官方小助手", "最后上线: 1天前", "删除动态: 0(本周删除:0)")));
        RecyclerView applications = manage.findViewById(R.id.recy_apply);
        // The waiting application shows the applicant's counts along with reject and approve.
        assertEquals(List.of("露娜", "已关注: 60天", "动态: 1条", "评论: 1条", "拒绝", "通过"), AppHost.texts(applications.getChildAt(0)));
        // Approves the application and confirms it in a dialog. The row then reads as approved,
        // with no buttons.
        host.click(manage, R.id.tv_through);
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertEquals(List.of("露娜", "已关注: 60天", "动态: 1条", "评论: 1条", "已通过"), AppHost.texts(applications.getChildAt(0)));
        // Revokes the first listed manager after confirmation, which empties that list.
        host.click(managers.getChildAt(0).findViewById(R.id.tv_cancel));
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertEquals("撤销成功", AppHost.toast());
        assertEquals(0, managers.getAdapter().getItemCount());

        host.signedIn(3);
        open(101);
        // The approved applicant sees the success dialog on their next open.
        assertEquals("恭喜申请成功", AppHost.texts(top()).get(0));
        // The team screen takes the community data from the service and a user type of 3, and
        // lists the owner and the new manager.
        Activity team = host.start(CommManageActivity.class, new Intent()
                .putExtra("bean", service().communityInfo(101).blockingFirst().getData()).putExtra("userType", 3));
        assertEquals(List.of("社区管理", "星海站长", "版主", "露娜", "管理员"), texts(team));
    }

    @Test
    public void rules_recruitmentIsEditedAndClosedAndApplicationsFollowIt() {
        host.signedIn(2);
        // Opens recruitment through the service with 1, 0 and 0 as the requirements.
        assertEquals(200, service().managerSubApplyEnable(101, 1, 0, 0).blockingFirst().getCode());
        Activity recruit = host.start(ManageRecruitmentActivity.class, new Intent().putExtra("communityId", 101L));
        // While recruitment is open, the submit button closes it and the save button stores
        // changes to the numbers.
        assertEquals("关闭招募", text(recruit, R.id.tv_submit));
        assertEquals(List.of("1", "0", "0"), List.of(text(recruit, R.id.et_day), text(recruit, R.id.et_speak_count), text(recruit, R.id.et_community_count)));
        type(recruit.findViewById(R.id.et_community_count), "1");
        host.click(recruit, R.id.tv_save);
        assertEquals("修改成功", AppHost.toast());

        host.signedIn(4);       // follows nothing and wrote nothing
        CommunityDetailActivity a = open(101);
        new ApplyUserManageDialog(a, 101, null).show();
        host.settle();
        // The dialog reflects the saved 1/0/1 values, and this user meets none of them.
        assertEquals(List.of("申请管理员", "关注天数≥1天", "动态数量≥0条", "评论数量≥1条", "申请条件未满足"), AppHost.texts(top()));
        assertFalse(AppHost.dialog().findViewById(R.id.tv_submit).isEnabled());
        AppHost.dialog().dismiss();

        host.signedIn(3);       // an application waiting for the owner's audit
        new ApplyUserManageDialog(a, 101, null).show();
        host.settle();
        // The first submit records the application. A second dialog and submit then show the
        // pending notice instead.
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        new ApplyUserManageDialog(a, 101, null).show();
        host.settle();
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        assertEquals(List.of("申请反馈", "申请暂未处理，请等待版主审核结果", "关闭", "知道了"), AppHost.texts(top()));
        AppHost.dialog().dismiss();
        // A user other than the owner is refused the management panel.
        host.start(ManageReleaseActivity.class, new Intent().putExtra("communityId", 101L));
        assertEquals("只有版主可以管理社区", AppHost.toast());

        host.signedIn(2);
        recruit = host.start(ManageRecruitmentActivity.class, new Intent().putExtra("communityId", 101L));
        // The saved comment requirement is still 1.
        assertEquals("1", text(recruit, R.id.et_community_count));
        host.click(recruit, R.id.tv_submit);
        assertEquals("已关闭招募", AppHost.toast());
        host.signedIn(3);
        new ApplyUserManageDialog(a, 101, null).show();
        host.settle();
        // Once recruitment is closed, opening the dialog gives only a toast.
        assertEquals("该社区暂未招募管理员", AppHost.toast());
    }

    @Test
    public void rules_aPlainUserReportsTheOwnerWithAReasonOfFifteenCharacters() {
        host.signedIn(3);
        // A user type of 0 makes the team screen offer a report button for the owner.
        Activity team = host.start(CommManageActivity.class, new Intent()
                .putExtra("bean", service().communityInfo(101).blockingFirst().getData()).putExtra("userType", 0));
        assertEquals(List.of("社区管理", "星海站长", "版主", "举报", "官方小助手", "管理员"), texts(team));
        host.click(team, R.id.tv_btn_report);
        View report = top();
        // The dialog lists four reasons and a character counter with a limit of 100.
        assertEquals(List.of("举报版主", "星海站长", "滥用管理权限", "长期不管理社区", "发布违规内容", "其他", "0/100", "提交"), AppHost.texts(report));
        RecyclerView reasons = report.findViewById(R.id.recy_top);
        host.click(reasons.getChildAt(0).findViewById(R.id.rl_root_view));
        // This reason has 5 characters, below the 15-character minimum.
        type(report.findViewById(R.id.et_report), "删帖太随意");
        host.click(report.findViewById(R.id.tv_submit));
        assertEquals("举报理由不得少于15字", AppHost.toast());
        // This reason has 19 characters, which meets the 15-character minimum.
        type(report.findViewById(R.id.et_report), "删帖太随意，好几条正常的攻略都被删掉了");
        host.click(report.findViewById(R.id.tv_submit));
        assertEquals("举报成功", AppHost.toast());
    }
}
