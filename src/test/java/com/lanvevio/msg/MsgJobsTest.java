/*
 * Exercises the message screens against the AppHost backend. Each test signs in one user in the
 * app and acts as other users by posting straight to the backend's /appApi endpoints with as().
 * Those calls create replies, likes, mentions, deletions, bans and appeals. The screens are then
 * opened from the My tab or directly and checked for badges, rows and toasts, and for what the
 * backend keeps. close() settles pending work before shutting the host, so no answer spills into
 * the next test.
 */
package com.lanvevio.msg;

import static com.lanvevio.AppHost.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.ui.activity.MsgActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.activity.msg.AppealListActivity;
import com.lanvevio.ui.activity.msg.AtMyListActivity;
import com.lanvevio.ui.activity.msg.ComplaintDetailActivity;
import com.lanvevio.ui.activity.msg.LikeListActivity;
import com.lanvevio.ui.activity.msg.MsgSettingActivity;
import com.lanvevio.ui.activity.msg.ReplyListActivity;
import com.lanvevio.ui.activity.msg.SystemCommDetailActivity;
import com.lanvevio.ui.activity.msg.SystemCommunityDetailActivity;
import com.lanvevio.ui.activity.msg.SystemListActivity;
import com.lanvevio.ui.activity.my.MyCollectListActivity;
import com.lanvevio.ui.activity.my.ViewHistoryListActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Message centre, system notices and appeals, handling appeals, message settings,
 * favourites, browsing history. Seed: 露娜 (3) wrote posts 3002, 3003 (in 星海漫游, run by
 * 星海站长 (2)) and comment 4001, which 星海站长 answered (4002); 3002 is liked by users 1 and 2.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {
    /**
     * Each test creates its own; close() copes with a test that failed before setting it.
     */
    private AppHost host;

    @After
    public void close() {
        if (host != null) {
            host.settle();     // no answer of this test reaches the next one
            host.close();
        }
    }

    /** What another signed-in user does, through the stand-in's endpoints (the JSON answer). */
    static String as(long userId, String path, String... fields) {
        // fields are name and value pairs in order; an odd count throws on the missing value.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // Each call signs userId in anew for a token, apart from the app's own session, and posts
        // the form to /appApi/ followed by path.
        Request request = new Request.Builder().url(AppHost.backend().address() + "/appApi/" + path)
                .header("token", AppHost.backend().signIn(userId)).post(form.build()).build();
        // The whole body comes back as text, and the response closes with the try block. An I/O
        // failure is rethrown unchecked, so the tests need no throws clause.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The My tab of the main screen, then one of its rows. */
    private Activity fromMyTab(int row) {
        // Opens a new MainActivity each time; rd_five is the My tab, and follow() returns the
        // screen that the row started.
        MainActivity main = host.start(MainActivity.class);
        host.click(main, R.id.rd_five);
        host.click(main, row);
        return host.follow();
    }

    /** What a screen shows once a frame has been drawn. */
    private List<String> texts(Activity a) {
        // 50 ms lets pending answers arrive and a frame be drawn, so lists have rows before their
        // texts are read.
        host.advance(50);
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /** The unread badge of a message-centre row ("" when hidden). */
    private static String badge(Activity msg, int row) {
        List<String> texts = AppHost.texts(msg.findViewById(row));
        // A visible badge puts its count before the row's label, and a lone text means it is
        // hidden. For example, a badge of 2 with a label returns "2", and the label alone returns
        // "".
        return texts.size() > 1 ? texts.get(0) : "";
    }

    /** The child view of the n-th row of a list. */
    private static View row(Activity a, int list, int n, int child) {
        RecyclerView rv = a.findViewById(list);
        // Measuring and laying out at 320 by 4000 pixels creates enough rows for getChildAt(n) to
        // find the n-th without scrolling; n counts from the top of the list.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 4000);
        return rv.getChildAt(n).findViewById(child);
    }

    /** A tap on a switch. */
    private void toggle(Activity a, int id) {
        // Clicked like any view rather than set with setChecked, so the switch's own click
        // handling runs.
        host.click(a, id);
    }

    /** 星海站长 deletes 露娜's post 3003 in his community and she appeals against it. */
    private static void deletedAndAppealed() {
        // User 2 deletes post 3003, and the resulting notice to user 3 supplies the id her appeal
        // quotes.
        as(2, "speak/delete", "speakId", "3003", "delReason", "内容重复");
        // The greedy leading .* keeps the last systemMessageId in the answer; with no match, the
        // whole answer comes back unchanged.
        String id = as(3, "system/message/list", "pageSize", "8").replaceAll(".*\"systemMessageId\":(\\d+).*", "$1");
        as(3, "appeal/create", "objectId", "3003", "type", "1", "systemMessageId", id, "content", "这是原创攻略");
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aReplyByAnotherUserShowsInTheReplyListAndTheCountResetsWhenOpened() {
        host = AppHost.withDomain().signedIn(3);
        // User 2 replies to post 3003, which belongs to user 3.
        as(2, "speak/comment/publish", "speakId", "3003", "content", "第二条确实最快", "communityId", "101");
        Activity msg = fromMyTab(R.id.rl_msg_view);
        assertTrue(msg instanceof MsgActivity);
        // Two replies: this new one and the seeded answer 4002. The two likes are the seeded likes
        // on 3002.
        assertEquals("2", badge(msg, R.id.rl_reply));
        assertEquals("2", badge(msg, R.id.rl_like));

        host.click(msg, R.id.rl_reply);
        Activity replies = host.follow();
        assertTrue(replies instanceof ReplyListActivity);
        host.advance(300);
        List<String> shown = texts(replies);
        assertTrue(shown.toString(), shown.containsAll(List.of("星海站长", "跃迁点速刷路线", "第二条确实最快", "谢谢支持")));
        // Newest first: the new reply comes above the seeded answer.
        assertTrue(shown.indexOf("第二条确实最快") < shown.indexOf("谢谢支持"));
        // the server can't be reached: after a refresh the next page fails, and the list does not stay loading
        SmartRefreshLayout layout = replies.findViewById(R.id.refreshLayout_an);
        // Leads the layout into a page request that the backend cannot answer.
        host.failedNextPage(layout);
        assertFalse(layout.isLoading());
        replies.finish();
        host.follow();
        // Coming back from the reply list clears its badge in the centre that is already open.
        assertEquals("", badge(msg, R.id.rl_reply));

        // the stand-in keeps the reset: the centre opened again counts only the likes
        msg.finish();
        Activity again = fromMyTab(R.id.rl_msg_view);
        assertEquals("", badge(again, R.id.rl_reply));
        assertEquals("2", badge(again, R.id.rl_like));
    }

    @Test
    public void rules_likesAndMentionsAreListedOpeningMarksThemReadAndAReplyInPlaceReachesTheOther() {
        host = AppHost.withDomain().signedIn(3);
        // User 1 likes comment 4001 and mentions user 3 in post 3001. The {{3}} marker is shown as
        // an @-mention of her name.
        as(1, "speak/comment/like", "commentId", "4001");
        as(1, "speak/comment/publish", "speakId", "3001", "content", "{{3}} 来看看", "communityId", "101", "atUserIdList", "[\"3\"]");
        Activity msg = fromMyTab(R.id.rl_msg_view);
        // Three likes: the two seeded ones on 3002 and this one.
        assertEquals("3", badge(msg, R.id.rl_like));
        assertEquals("1", badge(msg, R.id.rl_my));

        host.click(msg, R.id.rl_like);
        Activity likes = host.follow();
        assertTrue(likes instanceof LikeListActivity);
        List<String> shown = texts(likes);
        assertTrue(shown.toString(), shown.contains("官方小助手...赞了你的回复") && shown.contains("写得很详细，收藏了"));
        assertTrue(shown.contains("星海站长...赞了你的动态") && shown.contains("剑与远征攻略大赛开始了"));
        // The unread mark shows on the top row until the list has been opened once.
        assertEquals(View.VISIBLE, row(likes, R.id.recy_view, 0, R.id.iv_read_img).getVisibility());
        // the server can't be reached: after a refresh the next page fails, and the list does not stay loading
        SmartRefreshLayout layout = likes.findViewById(R.id.refreshLayout_an);
        host.failedNextPage(layout);
        assertFalse(layout.isLoading());
        likes.finish();
        host.follow();
        // the list told the stand-in what was read: opened again, nothing is unread
        host.click(msg, R.id.rl_like);
        likes = host.follow();
        // Hidden as INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, row(likes, R.id.recy_view, 0, R.id.iv_read_img).getVisibility());
        likes.finish();
        host.follow();

        host.click(msg, R.id.rl_my);
        Activity mentions = host.follow();
        assertTrue(texts(mentions).toString(), texts(mentions).contains("@露娜 来看看"));
        host.click(row(mentions, R.id.recy_view, 0, R.id.tv_reply));
        assertNotNull(AppHost.dialog());
        // recreate rebuilds the screen as a configuration change would. The restored dialog has to
        // answer the same comment, since the reply is then found among user 1's messages.
        mentions.recreate();        // a rotation: the shown reply dialog comes back, answering the same comment
        host.settle();
        Dialog reply = AppHost.dialog();
        ((EditText) reply.findViewById(R.id.et_reply)).setText("马上去");
        host.click(reply.findViewById(R.id.tv_reply));
        assertEquals("回复成功", AppHost.toast());
        // The reply reached user 1, who wrote the mention.
        assertTrue(as(1, "user/message/speakComment", "pageSize", "8").contains("马上去"));
    }

    @Test
    public void rules_aMentionAnsweringACommentWithoutMarkersKeepsThatCommentsDigits() {
        host = AppHost.withDomain().signedIn(3);
        as(1, "speak/comment/publish", "speakId", "3001", "content", "第120关一起打", "communityId", "101", "atUserIdList", "[\"2\"]");
        // (?s) lets .*? cross line breaks, and being lazy it takes the first commentId in the
        // answer.
        String id = as(1, "speak/comment/list", "speakId", "3001", "sortType", "1", "pageSize", "8").replaceAll("(?s).*?\"commentId\":(\\d+).*", "$1");
        // User 2 answers that comment with a marker for user 3 only. The mention list must quote
        // the answered text whole, with digits such as its 120 intact.
        as(2, "speak/comment/publish", "speakId", "3001", "commentId", id, "content", "{{3}} 来看看", "communityId", "101", "atUserIdList", "[\"3\"]");
        Activity mentions = host.start(AtMyListActivity.class);
        assertTrue(texts(mentions).toString(), texts(mentions).contains("第120关一起打"));
    }

    @Test
    public void aDeletedPostIsNoticedAndAppealedWithAReason() {
        host = AppHost.withDomain().signedIn(3);
        as(2, "speak/delete", "speakId", "3003", "delReason", "内容重复");
        Activity msg = fromMyTab(R.id.rl_msg_view);
        // The deletion notice is one unread system message.
        assertEquals("1", badge(msg, R.id.rl_sys));
        host.click(msg, R.id.rl_sys);
        Activity notices = host.follow();
        assertTrue(notices instanceof SystemListActivity);
        assertTrue(texts(notices).toString(), texts(notices).containsAll(List.of("你发布的动态「跃迁点速刷路线」已被删除，删除原因：内容重复", "申请恢复")));
        // the server can't be reached: a refresh and the next page fail, and the list does not stay loading
        SmartRefreshLayout layout = notices.findViewById(R.id.refreshLayout_an);
        host.failedNextPage(layout);
        assertFalse(layout.isLoading());
        // The loading spinner is hidden once the failed requests end.
        assertEquals(View.GONE, notices.findViewById(R.id.custom_imageview_progress_bar).getVisibility());

        host.click(row(notices, R.id.recy_view, 0, R.id.tv_apply));
        Activity detail = host.follow();
        assertTrue(detail instanceof SystemCommDetailActivity);
        assertTrue(texts(detail).contains("三条路线实测，第二条最快。"));
        type(detail, R.id.et_introduce, "这是原创攻略");
        // Six characters typed give 6/100.
        assertTrue(texts(detail).contains("6/100"));
        host.click(detail, R.id.tv_submit);
        assertEquals("提交成功", AppHost.toast());
        assertTrue(host.follow() instanceof SystemListActivity);
        // The notice row now shows the applied state instead of the appeal button.
        assertTrue(texts(notices).contains("已申请"));
    }

    @Test
    public void rules_aReasonIsNeededAndANoticeIsAppealedOnce() {
        host = AppHost.withDomain().signedIn(3);
        as(2, "speak/delete", "speakId", "3003", "delReason", "内容重复");
        String id = as(3, "system/message/list", "pageSize", "8").replaceAll(".*\"systemMessageId\":(\\d+).*", "$1");
        // Opened directly with the post id, type 1 and the notice id.
        Activity detail = host.start(SystemCommDetailActivity.class, new Intent()
                .putExtra("objectId", 3003L).putExtra("type", 1).putExtra("systemMessageId", Long.parseLong(id)));
        // Blank text counts as no reason, so spaces alone are refused.
        type(detail, R.id.et_introduce, "   ");
        host.click(detail, R.id.tv_submit);
        assertEquals("请输入申请理由", AppHost.toast());
        // The same notice is appealed from outside first, so the screen's own submit meets an
        // existing appeal and stays open.
        assertTrue(as(3, "appeal/create", "objectId", "3003", "type", "1", "systemMessageId", id, "content", "原创").contains("\"code\":200"));
        type(detail, R.id.et_introduce, "再申请一次");
        host.click(detail, R.id.tv_submit);
        assertEquals("已申请，请等待处理", AppHost.toast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void rules_aBanIsAppealedAndABannedUserAsksToBeUnblocked() {
        host = AppHost.withDomain().signedIn(3);
        // User 2 bans user 3 in community 101 for seven days, not forever.
        as(2, "user/communityLock", "lockUserId", "3", "day", "7", "isNever", "0", "communityId", "101");
        Activity notices = host.start(SystemListActivity.class);
        assertTrue(texts(notices).toString(), texts(notices).containsAll(List.of("你在「星海漫游」社区被禁言7天，原因：违反社区规范", "申请解封")));
        host.click(row(notices, R.id.recy_view, 0, R.id.tv_apply));
        Activity detail = host.follow();
        assertTrue(detail instanceof SystemCommunityDetailActivity);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("星海漫游", "禁言7天，原因：违反社区规范")));
        type(detail, R.id.et_introduce, "误封");
        host.click(detail, R.id.tv_submit);
        assertEquals("提交成功", AppHost.toast());

        // replying in place to a mention in 星海漫游 answers 300: the unblock dialog sends a reason
        as(1, "speak/comment/publish", "speakId", "3001", "content", "{{3}} 在吗", "communityId", "101", "atUserIdList", "[\"3\"]");
        // The mention is in community 101, where user 3 is still banned.
        Activity mentions = host.start(AtMyListActivity.class);
        host.click(row(mentions, R.id.recy_view, 0, R.id.tv_reply));
        Dialog reply = AppHost.dialog();
        ((EditText) reply.findViewById(R.id.et_reply)).setText("在的");
        host.click(reply.findViewById(R.id.tv_reply));
        // The refused reply brings up a second dialog that asks for unblocking.
        Dialog unblock = AppHost.dialog();
        assertNotNull(unblock.findViewById(R.id.tv_apply));
        ((EditText) unblock.findViewById(R.id.edt_content)).setText("我会遵守社区规范");
        host.click(unblock.findViewById(R.id.tv_apply));
        // Sending the request closes the dialog.
        assertFalse(unblock.isShowing());
        assertEquals("解封申请已提交，请等待审核", AppHost.toast());
        String appeals = as(1, "appeal/list", "pageSize", "8");
        // Both requests reach user 1's appeal list, one of type 6 and one of type 5.
        assertTrue(appeals, appeals.contains("\"type\":6") && appeals.contains("\"type\":5"));
    }

    @Test
    public void aManagerRestoresAnAppealedPostAndTheUserSeesTheOutcome() {
        // User 2 runs the community, so the appeal is listed under his account.
        host = AppHost.withDomain().signedIn(2);
        deletedAndAppealed();
        Activity appeals = host.start(AppealListActivity.class);
        assertTrue(texts(appeals).toString(), texts(appeals).containsAll(List.of("星海漫游", "三条路线实测，第二条最快。", "处理")));
        SmartRefreshLayout layout = appeals.findViewById(R.id.refreshLayout);
        host.unreachable(() -> drag(layout, 400));      // a refresh that fails ends
        assertFalse(layout.isRefreshing());
        host.click(row(appeals, R.id.rv_view, 0, R.id.tv_reply));
        Activity detail = host.follow();
        assertTrue(detail instanceof ComplaintDetailActivity);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("露娜", "内容重复", "这是原创攻略")));
        // Restore is chosen before submit; submit alone asks for a choice, as the next test shows.
        host.click(detail, R.id.tv_restore);
        host.click(detail, R.id.tv_submit);
        assertEquals("提交成功", AppHost.toast());
        assertTrue(host.follow() instanceof AppealListActivity);
        assertTrue(texts(appeals).contains("已处理"));

        host.signedIn(3);
        Activity notices = host.start(SystemListActivity.class);
        assertTrue(texts(notices).toString(), texts(notices).contains("你对「跃迁点速刷路线」的申诉已通过，内容已恢复"));
        // The restored post can be looked up again with code 200.
        assertTrue(as(3, "speak/info", "speakId", "3003").contains("\"code\":200"));
    }

    @Test
    public void rules_aChoiceIsNeededARefusalNeedsAReasonAndOnlyManagersHandleAppeals() {
        host = AppHost.withDomain().signedIn(2);
        deletedAndAppealed();
        Activity appeals = host.start(AppealListActivity.class);
        host.click(row(appeals, R.id.rv_view, 0, R.id.tv_reply));
        Activity detail = host.follow();
        host.click(detail, R.id.tv_submit);
        assertEquals("请选择处理方法", AppHost.toast());
        host.click(detail, R.id.tv_refused);
        host.click(detail, R.id.tv_submit);
        assertEquals("请输入拒绝理由", AppHost.toast());
        type(detail, R.id.et_introduce, "与他人攻略雷同");
        host.click(detail, R.id.tv_submit);
        assertEquals("提交成功", AppHost.toast());
        assertTrue(as(3, "system/message/list", "pageSize", "8").contains("与他人攻略雷同"));
        // The refused post stays unavailable: its lookup answers code 5001, not 200.
        assertTrue(as(3, "speak/info", "speakId", "3003").contains("\"code\":5001"));

        // 露娜 runs no community: her list is empty and the appeal is not hers to open
        String appealId = as(2, "appeal/list", "pageSize", "8").replaceAll(".*\"appealId\":(\\d+).*", "$1");
        host.signedIn(3);
        assertFalse(texts(host.start(AppealListActivity.class)).contains("三条路线实测，第二条最快。"));
        // Opening another manager's appeal directly is refused with a toast.
        host.start(ComplaintDetailActivity.class, new Intent().putExtra("appealId", Long.parseLong(appealId)).putExtra("type", 1));
        assertEquals("无权处理该申诉", AppHost.toast());
    }

    @Test
    public void rules_aBanAppealShowsTheBanAndIsHandledLikeTheOthers() {
        host = AppHost.withDomain().signedIn(1);        // the admin handles unblock requests
        as(3, "userBlack/insertOrUpdate", "reason", "我会遵守社区规范");
        Activity appeals = host.start(AppealListActivity.class);
        host.click(row(appeals, R.id.rv_view, 0, R.id.tv_reply));
        Activity detail = host.follow();
        // A ban appeal shows the ban's time and hides the block for deleted content.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_time_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_del_view).getVisibility());
        host.click(detail, R.id.tv_restore);
        host.click(detail, R.id.tv_submit);
        assertEquals("提交成功", AppHost.toast());
    }

    @Test
    public void aSwitchedOffReminderIsStoredAndStopsItsCounter() {
        host = AppHost.withDomain().signedIn(3);
        as(2, "speak/comment/publish", "speakId", "3003", "content", "第二条确实最快", "communityId", "101");
        Activity msg = fromMyTab(R.id.rl_msg_view);
        assertEquals("2", badge(msg, R.id.rl_reply));
        host.click(msg, R.id.ll_setting);
        Activity settings = host.follow();
        assertTrue(settings instanceof MsgSettingActivity);
        Switch reply = settings.findViewById(R.id.sitch_update_reply);
        assertTrue(reply.isChecked());
        // Switching the reply reminder off is stored on the backend, so a new centre shows no
        // reply badge while likes still count.
        toggle(settings, R.id.sitch_update_reply);
        settings.finish();
        msg.finish();
        host.follow();

        msg = fromMyTab(R.id.rl_msg_view);
        assertEquals("", badge(msg, R.id.rl_reply));
        assertEquals("2", badge(msg, R.id.rl_like));
        host.click(msg, R.id.ll_setting);
        settings = host.follow();
        assertFalse(((Switch) settings.findViewById(R.id.sitch_update_reply)).isChecked());
        // Only the reply reminder changed; the mention switch is still on.
        assertTrue(((Switch) settings.findViewById(R.id.sitch_update_my)).isChecked());
    }

    @Test
    public void rules_theMasterSwitchTurnsEveryReminderOffAndHidesTheirRows() {
        host = AppHost.withDomain().signedIn(3);
        Activity settings = host.start(MsgSettingActivity.class);
        // With the master switch off, the reminder rows are hidden, and after reopening every
        // switch reads as off.
        toggle(settings, R.id.sitch_update_msg);
        assertEquals(View.GONE, settings.findViewById(R.id.rl_reply_view).getVisibility());
        settings.finish();
        settings = host.start(MsgSettingActivity.class);
        for (int id : new int[]{R.id.sitch_update_msg, R.id.sitch_update_reply, R.id.sitch_update_chat, R.id.sitch_update_system, R.id.sitch_update_my}) {
            assertFalse(((Switch) settings.findViewById(id)).isChecked());
        }
        assertEquals(View.GONE, settings.findViewById(R.id.rl_system_view).getVisibility());
        toggle(settings, R.id.sitch_update_msg);
        // Switching the master back on turns every reminder on again, as the stored settings show.
        assertTrue(as(3, "personSetting/get/userInfo").contains("\"messageNotice\":1,\"infoCloseSetting\":0,\"replyRemind\":1,\"chatRemind\":1,\"systemRemind\":1,\"atRemind\":1"));
    }

    @Test
    public void aCollectedPostIsListedAndRemovedAfterTheConfirm() {
        host = AppHost.withDomain().signedIn(3);
        // User 3 collects post 3001 through the backend before the list opens.
        as(3, "collect/create", "objectId", "3001", "type", "1");
        Activity list = fromMyTab(R.id.rl_collect_view);
        assertTrue(list instanceof MyCollectListActivity);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("星海站长", "从选船到第一次跃迁，一篇看懂。", "星海漫游")));
        // The delete icon asks for confirmation first; the post leaves the list and the backend
        // only after the confirm.
        host.click(row(list, R.id.rv_view, 0, R.id.iv_del));
        Dialog confirm = AppHost.dialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("是否从您的收藏列表里移除"));
        host.click(confirm.findViewById(R.id.tv_submit));
        assertFalse(confirm.isShowing());
        assertFalse(texts(list).contains("从选船到第一次跃迁，一篇看懂。"));
        assertFalse(as(3, "collect/list", "pageSize", "8").contains("3001"));
    }

    @Test
    public void openedPostsAreListedNewestFirstOpenAgainAndAreCleared() {
        host = AppHost.withDomain().signedIn(3);
        // Looking up posts as user 3 records views, 3001 first and then 3004.
        as(3, "speak/info", "speakId", "3001");
        as(3, "speak/info", "speakId", "3004");
        Activity history = fromMyTab(R.id.rl_history_view);
        assertTrue(history instanceof ViewHistoryListActivity);
        List<String> shown = texts(history);
        // Newest first: the text of 3004 comes above that of 3001.
        assertTrue(shown.toString(), shown.indexOf("卡了两天，求助。") >= 0 && shown.indexOf("卡了两天，求助。") < shown.indexOf("从选船到第一次跃迁，一篇看懂。"));

        // Row 1 is 3001. Opening it again makes it the newest view, so the backend list then
        // starts with 3001.
        host.click(row(history, R.id.rv_view, 1, R.id.rl_root_view));
        Activity post = host.follow();
        assertTrue(post instanceof SpeakDetailActivity);
        post.finish();
        host.follow();
        assertTrue(as(3, "viewHistory/list", "pageSize", "8").matches(".*\"objectId\":3001.*\"objectId\":3004.*"));

        host.click(history, R.id.tv_del);
        Dialog confirm = AppHost.dialog();
        host.click(confirm.findViewById(R.id.tv_submit));
        assertTrue(texts(history).toString(), texts(history).contains("暂无浏览记录"));
        // Once the history is cleared, the clear button is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.tv_del).getVisibility());
    }
}
