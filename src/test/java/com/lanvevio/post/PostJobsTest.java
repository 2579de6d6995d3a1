/*
 * Runs whole user journeys around posts in a Robolectric app. The journeys cover opening a post
 * from the recommended feed or by id, liking and following, commenting and replying with
 * @-mentions and emoji, reporting and deleting, and publishing picture or video posts. Each test
 * gets an AppHost with a signed-in user and drives screens through host.click, tap and
 * host.follow. It then checks both the row texts on screen and the backend records read through
 * PostData. The helpers all use the shared host field, so a test must set it (directly or through
 * start) before calling them, and close() releases it after every test.
 */
package com.lanvevio.post;

import static com.lanvevio.AppHost.fragment;
import static com.lanvevio.AppHost.row;
import static com.lanvevio.AppHost.rows;
import static com.lanvevio.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.AppHost;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.entity.msg.AtListBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.BoBoVideoActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.msg.AtMyListActivity;
import com.lanvevio.ui.activity.msg.AtSpeakReplyListActivity;
import com.lanvevio.ui.activity.msg.ReplyListActivity;
import com.lanvevio.ui.activity.community.ReleaseDynamicActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.ApplyUnblockDialog;
import com.lanvevio.ui.fragment.community.CommSpeakTabFragment;
import com.lanvevio.ui.fragment.home.HomeMainRecommendFragment;
import com.lanvevio.ui.fragment.msg.ReplySpeakListFragment;
import com.lanvevio.widget.CommentBottomSheetDialogFragment;
import com.lanvevio.widget.EditCommentView;
import com.lanvevio.widget.ReplyEditor;
import com.lanvevio.widget.RichEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PostData;

/** Reading a post, commenting and replying, reporting or deleting, publishing. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {
    /**
     * Shared by every helper and test; it stays null until a test creates it through start or
     * AppHost.withDomain().
     */
    private AppHost host;

    @After
    public void close() {
        // A test that fails before it builds a host leaves the field null, so there is nothing to
        // release.
        if (host != null) {
            host.close();
        }
    }

    /** Starts the app signed in as userId and follows it to MainActivity. */
    private MainActivity start(long userId) {
        // Stores the new host in the field before moving on to the main screen, so the helpers
        // called later by the test can reach it.
        host = AppHost.withDomain().signedIn(userId);
        return host.toMain();
    }

    /** Opens a post from the recommended feed by its title, as a reader taps it. */
    private SpeakDetailActivity openFromFeed(MainActivity main, String title) {
        // Looks up the feed list inside the recommend fragment each time, so it reads the rows as
        // they are after any earlier refresh.
        RecyclerView list = fragment(main, HomeMainRecommendFragment.class).getView().findViewById(R.id.rv_home_speak);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Only rows that have the post root view count as posts, and the title may sit
            // anywhere in the row's texts joined with "|". A title that is part of a longer title
            // also matches, and the first such row wins.
            if (row.findViewById(R.id.ll_hot_course_root) != null && String.join("|", AppHost.texts(row)).contains(title)) {
                tap(list, i, R.id.ll_hot_course_root);
                // The cast fails if any screen other than a post detail comes to the front after
                // the tap.
                return (SpeakDetailActivity) host.follow();
            }
        }
        // Reached only when no row in the adapter's whole item count matched.
        throw new AssertionError("no post " + title + " in the feed");
    }

    /** Taps a view of a row as a user does once the list has settled on it. */
    private void tap(RecyclerView list, int position, int id) {
        // The clock always moves before the row is looked up, so any two taps made through this
        // helper are at least 1100 ms apart.
        host.advance(1100);
        View row = row(list, position);
        // An id of 0 means the whole row is clicked rather than a child view of it.
        host.click(id == 0 ? row : row.findViewById(id));
    }

    /** The view of the comment bar whose description (or text) is the given word. */
    static View bar(Activity a, String word) {
        // Searches only inside the comment bar, matching either a view's content description or
        // its text against the word.
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.editCommentView).findViewsWithText(found, word,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> v instanceof EditText);   // the typed text may hold the word too
        // Takes the first match in view order; if nothing but the edit box matched, get(0) throws
        // and the test fails there.
        return found.get(0);
    }

    /** Opens a post's detail as the lists do. */
    private SpeakDetailActivity open(long speakId) {
        // Passes the post id as a long under speakId, with the homeList flag that the feed's own
        // taps would carry.
        return host.start(SpeakDetailActivity.class, new Intent().putExtra("speakId", speakId).putExtra("infoFlag", "homeList"));
    }

    static EditText input(Activity detail) {
        // The edit box inside the comment bar, used for typing, focusing and reading the reply
        // hint.
        return ((EditCommentView) detail.findViewById(R.id.editCommentView)).getEdtInput();
    }

    /** The popup menu or reason picker shown last. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the newest popup has already closed, so a step that expects a menu
        // cannot go on with a stale one.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** What the app asked to start next (to hand a result back to the screen that asked). */
    static Intent asked() {
        // Peeks without taking the intent off the queue, so host.follow can still open that
        // screen; the tests keep the intent to hand a result back through receiveResult.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** A picture on the device, as the image picker hands it back. */
    static Intent pickedPicture() throws IOException {
        // Always writes to the same file name in the cache dir, so calling this again overwrites
        // the file and hands back the same path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        item.mimeType = "image/jpeg";
        // Returns a one-item list under the picker's result key, which is how the release screen's
        // result handling reads picked images.
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(List.of(item)));
    }

    /** The post list of the community tab shown now. */
    static RecyclerView shownPosts(CommunityDetailActivity community) {
        for (Fragment f : community.getSupportFragmentManager().getFragments()) {
            // A tab counts only if it is both visible and has the user-visible hint set; the first
            // fragment in the manager's list that passes is returned.
            if (f instanceof CommSpeakTabFragment && f.isVisible() && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.rc_tab_room_hot);
            }
        }
        throw new AssertionError("no post list shown");
    }

    @Test
    public void aPostOpenedFromTheFeedShowsItsAuthorTextImagesAndComments() {
        // Signed in as user 1, which is why the backend checks below look up likes and follows of
        // user 1.
        SpeakDetailActivity detail = openFromFeed(start(1), "星海漫游新手指南");
        List<String> shown = AppHost.texts(detail.getWindow().getDecorView());
        // Passing the collected texts as the message shows everything that was on screen when the
        // check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("星海漫游新手指南", "星海站长", "从选船到第一次跃迁，一篇看懂。", "全部回复 2")));
        // The first comment row joins the comment's author and text with its nested reply, so the
        // nested reply shows in the list without opening the thread.
        assertTrue(rows(detail.findViewById(R.id.recyc_eva_list)).get(0).startsWith("露娜|写得很详细，收藏了|星海站长: 谢谢支持"));

        // the picture opens full screen
        tap(detail.findViewById(R.id.rv_img), 0, R.id.iv_img_bg);
        // The full-screen viewer opens as a dialog whose counter reads 1/1 for the tapped picture.
        assertEquals("1/1", ((TextView) AppHost.dialog().findViewById(R.id.tv_num)).getText().toString());
        // Closes the viewer so that the comment-bar steps below act on the detail screen.
        AppHost.dialog().dismiss();

        // like the post in the comment bar, follow its author
        host.click(bar(detail, "点赞"));
        assertTrue(AppHost.texts(detail.findViewById(R.id.editCommentView)).contains("2"));
        // The like is checked in the backend for user 1 on post 3001 as well as in the count shown
        // in the bar.
        assertTrue(PostData.likes(AppHost.backend(), 1, 3001));
        host.click(detail, R.id.tv_btn_focus);
        host.toasted("关注成功");
        // After a successful follow the button is gone, not just relabelled.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_btn_focus).getVisibility());
        assertTrue(PostData.follows(AppHost.backend(), 1, 2));
    }

    @Test
    public void commentsComeEightAtATimeAndCanBeReadNewestFirst() {
        host = AppHost.withDomain().signedIn(3);
        // Seeds ten comments on post 3006 before the detail opens, so the first load already sees
        // them.
        PostData.comments(AppHost.backend(), 3006, 2, 10);
        SpeakDetailActivity detail = open(3006);
        RecyclerView list = detail.findViewById(R.id.recyc_eva_list);
        // Only the first page of eight comments is loaded when the page opens.
        assertEquals(8, list.getAdapter().getItemCount());
        NestedScrollView scroll = detail.findViewById(R.id.scrollView);
        // Moving the clock first lets the layout finish, so the measured heights used below are
        // set.
        host.advance(100);
        scroll.scrollTo(0, scroll.getMeasuredHeight());
        // The second scroll goes to content height minus viewport height, which is the very
        // bottom; reaching the end there makes the next page load.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        host.settle();
        // The total is 8 from the first page plus the 2 left over, plus one footer item.
        assertEquals(11, list.getAdapter().getItemCount());     // 10 comments and the end footer
        // Position 9 is the last comment; position 10 is the footer.
        assertTrue(rows(list).get(9).contains("第10条评论"));

        // Switching the order reloads the list newest first, so the tenth comment moves to the
        // top.
        host.click(detail, R.id.tv_false);
        assertTrue(rows(list).get(0).contains("第10条评论"));
    }

    @Test
    public void aVideoPostPlaysInPlaceAndAPostThatIsGoneClosesItsPage() {
        host = AppHost.withDomain().signedIn(3);
        SpeakDetailActivity video = open(3004);
        // A video post shows the player and hides the image list, so only one of the two media
        // views is on screen.
        assertEquals(View.VISIBLE, video.findViewById(R.id.detail_player).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rv_img).getVisibility());
        host.click(video, R.id.fr_video);
        // getNextStartedActivity takes the intent off the queue, unlike asked().
        assertEquals(BoBoVideoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // No post has id 9999, so the page shows the not-found toast and finishes itself.
        SpeakDetailActivity gone = open(9999);
        host.toasted("该动态不存在或已被删除");
        assertTrue(gone.isFinishing());
    }

    @Test
    public void aCommentWithAnAtMentionTypedInTheCommentBarShowsInTheListAndReachesTheMentionedUser() {
        MainActivity main = start(3);
        // User 3 follows only user 1 here, so the mention picker lists exactly one row.
        PostData.follow(AppHost.backend(), 3, 1);
        SpeakDetailActivity detail = openFromFeed(main, "星海漫游新手指南");
        EditText input = ((EditCommentView) detail.findViewById(R.id.editCommentView)).getEdtInput();
        input.requestFocus();
        host.click(bar(detail, "@"));
        Activity picker = host.follow();
        RecyclerView users = picker.findViewById(R.id.rv_view);
        assertEquals(List.of("官方小助手|0关注|1粉丝"), rows(users));
        // An id of 0 selects the whole user row; submitting returns to the same detail instance.
        tap(users, 0, 0);
        host.click(picker, R.id.tv_submit);
        assertSame(detail, host.follow());
        input.getText().append("一起来玩");
        host.click(bar(detail, "发送"));
        host.toasted("评论成功");
        // The new comment is shown at position 1, after the first comment, with the mention
        // rendered as @name before the typed text.
        assertTrue(rows(detail.findViewById(R.id.recyc_eva_list)).get(1).startsWith("露娜|@官方小助手一起来玩|"));
        // The count goes from 2 to 3, and switching the order does not change it.
        assertEquals("全部回复 3", text(detail, R.id.tv_eva_count));
        host.click(detail, R.id.tv_false);
        assertEquals("全部回复 3", text(detail, R.id.tv_eva_count));

        // Switches the same host to user 1, the one who was mentioned, and asks the backend
        // directly for that user's first mention.
        host.signedIn(1);
        AtListBean.DataBean.ListBean mention = RetrofitService.getInstance().create(HttpService.class)
                .userMsgAt("", 10).blockingFirst().getData().getList().get(0);
        assertEquals("露娜", mention.getNickname());
        // The stored reply text keeps the mention as a {{id}} placeholder, with the mentioned
        // user's id 1, followed by the typed text.
        assertEquals("{{1}}一起来玩", mention.getReplyContent());
    }

    @Test
    public void rules_textAroundAndBetweenTwoMentionsKeepsItsPlaceAndABackspaceBeforeAMentionDeletesOneCharacter() {
        // Builds the input as text, mention, two characters, mention, text.
        MainActivity main = start(3);
        PostData.follow(AppHost.backend(), 3, 1);
        PostData.follow(AppHost.backend(), 3, 2);
        SpeakDetailActivity detail = openFromFeed(main, "星海漫游新手指南");
        EditText input = input(detail);
        input.requestFocus();
        input.getText().append("先");
        mention(detail, "官方小助手");
        input.getText().append("和和");
        mention(detail, "星海站长");
        input.getText().append("玩");
        // Puts the cursor right before the second mention, so the backspace hits the last
        // character of the two typed just before it.
        input.setSelection(input.getText().toString().indexOf("@星海站长"));
        // Both the down and the up event of the delete key are sent, as one real key press.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        host.click(bar(detail, "发送"));
        host.toasted("评论成功");

        host.signedIn(1);
        // Worked through: the text before the first mention, user 1's placeholder, one of the two
        // characters, user 2's placeholder, then the final text. Only the one character before the
        // cursor was removed, and both mentions kept their places.
        assertEquals("先{{1}}和{{2}}玩", RetrofitService.getInstance().create(HttpService.class)
                .userMsgAt("", 10).blockingFirst().getData().getList().get(0).getReplyContent());
    }

    /** Picks one followed user through the comment bar's "@". */
    private void mention(SpeakDetailActivity detail, String name) {
        // Each call opens a fresh picker through the comment bar's @ view.
        host.click(bar(detail, "@"));
        Activity picker = host.follow();
        RecyclerView users = picker.findViewById(R.id.rv_view);
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            // Matching on the name plus "|" means the whole first field must equal the name; every
            // matching row is tapped, and if none matches the picker is submitted with nothing new
            // chosen.
            if (rows(users).get(i).startsWith(name + "|")) {
                tap(users, i, 0);
            }
        }
        host.click(picker, R.id.tv_submit);
        // The picker must return to the same detail instance, or the typed text would not be the
        // one being checked.
        assertSame(detail, host.follow());
    }

    @Test
    public void aCommentAndAReplyInItsThreadCanBeLikedAndTheReplyJoinsTheThread() {
        host = AppHost.withDomain().signedIn(2);
        SpeakDetailActivity detail = open(3001);
        RecyclerView comments = detail.findViewById(R.id.recyc_eva_list);
        // Reads the current count so the test holds whatever number the backend started with.
        int likes = Integer.parseInt(text(row(comments, 0), R.id.tv_like_count));
        tap(comments, 0, R.id.iv_like_icon);        // the heart on the comment row
        assertEquals(String.valueOf(likes + 1), text(row(comments, 0), R.id.tv_like_count));

        // Tapping the comment's content turns the comment bar into a reply to that comment, as its
        // hint shows.
        tap(comments, 0, R.id.ll_content);
        assertEquals("回复 露娜：", input(detail).getHint().toString());
        input(detail).getText().append("欢迎常来");
        host.click(bar(detail, "发送"));
        // Sending a reply opens the comment's thread in a dialog, where the new reply is the third
        // row.
        RecyclerView thread = AppHost.dialog().findViewById(R.id.rv_comment);
        assertTrue(rows(thread).get(2).startsWith("星海站长|版主|回复 @露娜:欢迎常来|"));
        tap(thread, 2, R.id.iv_like_icon);
        // The row's last field is its like count, now 1.
        assertTrue(rows(thread).get(2).endsWith("|1"));
        detail.recreate();      // a rotation: the shown thread comes back, of the same comment
        // Lets the recreated activity and its restored dialog finish loading.
        host.settle();
        assertTrue(rows(AppHost.dialog().findViewById(R.id.rv_comment)).get(2).endsWith("回复 @露娜:欢迎常来|刚刚|1"));
        // the own reply is deleted, and the thread is closed before the answer comes: the app does not crash
        List<Throwable> crashes = new ArrayList<>();
        // Collects uncaught exceptions on this thread instead of letting them end the test, so a
        // late answer to a closed thread shows up as a list entry.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // recreate replaced the detail activity, so the one now in front is fetched again.
        SpeakDetailActivity shown = (SpeakDetailActivity) host.top();
        // Opens the reply's menu; its first entry is the delete action for one's own reply, and it
        // leads to a confirm dialog.
        tap(AppHost.dialog().findViewById(R.id.rv_comment), 2, R.id.fr_menu);
        host.click(popup().findViewById(R.id.tv_title));
        // Clicked directly on the view rather than through host.click, so the thread is dismissed
        // before the delete answer is handled.
        AppHost.dialog().findViewById(R.id.tv_submit).performClick();
        ((CommentBottomSheetDialogFragment) shown.getSupportFragmentManager().findFragmentByTag("speak")).dismiss();
        // Runs the dismissal at once, so the fragment is gone when the delete answer arrives.
        shown.getSupportFragmentManager().executePendingTransactions();
        host.toasted("评论已删除");
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // An empty list means nothing was thrown while the answer reached a closed thread.
        assertEquals(List.of(), crashes);

        // Reopening post 3001 reads the comment again from the backend, so the earlier like must
        // have been kept there.
        RecyclerView again = open(3001).findViewById(R.id.recyc_eva_list);      // the stand-in kept it
        assertEquals(String.valueOf(likes + 1), text(row(again, 0), R.id.tv_like_count));
    }

    @Test
    public void anEmptyCommentIsRefusedAndABannedUserMayAskToBeUnblocked() {
        host = AppHost.withDomain().signedIn(3);
        // User 3 is banned in community 101, which post 3001 belongs to here.
        PostData.ban(AppHost.backend(), 3, 101);
        SpeakDetailActivity detail = open(3001);
        input(detail).requestFocus();
        host.click(bar(detail, "发送"));
        // Sending with an empty box gives only the toast and no request.
        host.toasted("请输入评论内容");

        input(detail).getText().append("还能说话吗");
        host.click(bar(detail, "发送"));
        // With text typed, the ban shows the unblock request dialog instead of posting the
        // comment.
        Dialog unblock = AppHost.dialog();
        assertTrue(unblock instanceof ApplyUnblockDialog);
        ((EditText) unblock.findViewById(R.id.edt_content)).setText("我会遵守社区规范");
        host.click(unblock.findViewById(R.id.tv_apply));
        assertFalse(unblock.isShowing());
        // The count stays at 2, so the refused comment was never added.
        assertEquals("全部回复 2", text(detail, R.id.tv_eva_count));
    }

    @Test
    public void aReplyFromTheMessagesWithAnAtMentionAndAnEmojiJoinsTheThreadWhereOthersRepliesCanBeReported() {
        host = AppHost.withDomain().signedIn(3);
        PostData.follow(AppHost.backend(), 3, 1);
        ReplyListActivity messages = host.start(ReplyListActivity.class);   // as the message centre opens it
        // Gives the message list time to load before its first row is tapped.
        host.advance(300);
        tap(fragment(messages, ReplySpeakListFragment.class).getView().findViewById(R.id.recy_view), 0, R.id.rl_root_view);
        AtSpeakReplyListActivity thread = (AtSpeakReplyListActivity) host.follow();
        // The thread header names the floor and its reply count.
        assertEquals("1楼(共1条回复)", text(thread, R.id.tv_title));
        RecyclerView replies = thread.findViewById(R.id.rv_view);
        assertTrue(rows(replies).get(1).startsWith("星海站长|谢谢支持|"));

        // the keyboard that opens for the reply box shows the @ and emoji buttons
        thread.findViewById(R.id.et_reply).requestFocus();
        // The reply box's @ and emoji buttons are used only after the keyboard is reported shown.
        host.keyboard(thread, true);
        host.click(thread, R.id.iv_at);
        Activity picker = host.follow();
        tap(picker.findViewById(R.id.rv_view), 0, 0);
        host.click(picker, R.id.tv_submit);
        assertSame(thread, host.follow());
        host.click(thread, R.id.iv_emoji);
        // Taps the first emoji in the panel, which is appended after the chosen mention.
        tap(thread.findViewById(R.id.recycler_chat_emoji), 0, R.id.tv_emoji);
        host.click(thread, R.id.tv_reply);
        // The new reply joins the thread at position 2, after the comment and the existing reply.
        assertTrue(rows(replies).get(2).startsWith("露娜|@官方小助手😀|"));

        // Opens the menu of another user's reply, whose first entry leads to the reasons picker.
        tap(replies, 1, R.id.iv_state);
        host.click(popup().findViewById(R.id.tv_title));
        // Picks the reason at position 3 in the list.
        tap(popup().findViewById(R.id.recy_top), 3, 0);
        host.click(popup().findViewById(R.id.tv_submit));
        host.toasted("举报成功");
        // The record holds the reported reply's id, and the reason tapped at position 3 is stored
        // as 4.
        assertEquals(List.of("2:4002:4:人身攻击"), PostData.complaints(AppHost.backend()));
    }

    @Test
    public void aMentionInTheMessagesIsAnsweredInItsThread() {
        host = AppHost.withDomain().signedIn(3);
        // Seeds a mention on post 3001 whose text begins with a space, which keeps the name and
        // the text apart when shown.
        PostData.mention(AppHost.backend(), 3001, 1, 3, " 来看看");
        AtMyListActivity mentions = host.start(AtMyListActivity.class);   // as the message centre opens it
        host.advance(300);
        tap(mentions.findViewById(R.id.recy_view), 0, R.id.tv_reply);
        Dialog reply = AppHost.dialog();
        RichEditor editor = reply.findViewById(R.id.et_reply);
        // The dialog's hint names the user who made the mention.
        assertEquals("回复官方小助手：", editor.getHint().toString());
        editor.append("马上来");
        host.click(reply.findViewById(R.id.tv_reply));
        host.toasted("回复成功");
        // A successful reply closes the dialog.
        assertFalse(reply.isShowing());
        // Reopening the post shows the answer nested under the mentioning comment at position 1.
        assertTrue(rows(open(3001).findViewById(R.id.recyc_eva_list)).get(1).startsWith("官方小助手|管理员|@露娜 来看看|露娜: 马上来|"));
    }

    @Test
    public void anAuthorDeletesTheirPostAfterConfirmingAndItLeavesTheFeed() {
        MainActivity main = start(3);
        // User 3 wrote this post, so the same menu button offers delete rather than report.
        SpeakDetailActivity detail = openFromFeed(main, "跃迁点速刷路线");
        host.click(detail, R.id.iv_del);
        assertEquals("删除该条动态", ((TextView) popup().findViewById(R.id.tv_title)).getText().toString());
        host.click(popup().findViewById(R.id.tv_title));
        Dialog confirm = AppHost.dialog();
        assertEquals("是否确认删除？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        host.click(confirm.findViewById(R.id.tv_submit));
        host.toasted("删除成功");
        // Deleting finishes the detail page and brings back the main screen.
        assertTrue(detail.isFinishing());
        assertSame(main, host.follow());
        RecyclerView feed = fragment(main, HomeMainRecommendFragment.class).getView().findViewById(R.id.rv_home_speak);
        // The deleted post no longer appears in any row of the feed.
        assertFalse(String.join("", rows(feed)).contains("跃迁点速刷路线"));
    }

    @Test
    public void aReaderReportsAPostWithAReasonAndAnAuthorDeletesTheirComment() {
        host = AppHost.withDomain().signedIn(3);
        SpeakDetailActivity detail = open(3001);
        // User 3 did not write post 3001, so this menu offers report.
        host.click(detail, R.id.iv_del);
        assertEquals("举报该条动态", ((TextView) popup().findViewById(R.id.tv_title)).getText().toString());
        host.click(popup().findViewById(R.id.tv_title));
        RecyclerView reasons = popup().findViewById(R.id.recy_top);
        tap(reasons, 0, 0);
        host.click(popup().findViewById(R.id.tv_submit));
        host.toasted("举报成功");
        // The first reason, at position 0, is stored as 1 together with post id 3001.
        assertEquals(List.of("0:3001:1:垃圾广告"), PostData.complaints(AppHost.backend()));
        // Closes the current screens so the same host can be signed in again as another user.
        host.close();

        // Adds one more comment to post 3001, which appears as the second row.
        PostData.comments(AppHost.backend(), 3001, 2, 1);
        host.signedIn(2);
        detail = open(3001);
        RecyclerView list = detail.findViewById(R.id.recyc_eva_list);
        // Opens the menu on that added comment; its first entry leads to a confirm dialog.
        tap(list, 1, R.id.fr_menu);
        host.click(popup().findViewById(R.id.tv_title));
        host.click(AppHost.dialog().findViewById(R.id.tv_submit));
        host.toasted("评论已删除");
        // The item count after the delete; the count label also returns to 2.
        assertEquals(2, list.getAdapter().getItemCount());      // 1 comment and the end footer
        assertEquals("全部回复 2", text(detail, R.id.tv_eva_count));
    }

    @Test
    public void aPostWithAPictureAnEmojiAndAnAtMentionPublishedInACommunityShowsThereAndInTheFeed() throws IOException {
        MainActivity main = start(3);
        PostData.follow(AppHost.backend(), 3, 1);
        SpeakDetailActivity post = openFromFeed(main, "剑与远征攻略大赛开始了");
        // Goes from a post in the feed to its community, where the release button is.
        host.click(post, R.id.rl_community_view);
        CommunityDetailActivity community = (CommunityDetailActivity) host.follow();
        host.click(community, R.id.fl_release_comm);
        ReleaseDynamicActivity release = (ReleaseDynamicActivity) host.follow();

        // the community's owner picks a topic
        host.click(release, R.id.rl_speak_view);
        // Picks the topic at position 1 in the topic popup, which shows on the release screen once
        // submitted.
        tap(popup().findViewById(R.id.recy_top), 1, R.id.tv_tab_name);
        host.click(popup().findViewById(R.id.tv_submit));
        assertEquals("阵容", text(release, R.id.tv_speak_txt));

        // a picture from the picker
        host.click(release, R.id.release_img);
        // Keeps the picker intent so the result can be handed back as if the picker had answered
        // it.
        Intent picking = asked();
        // Closes the picker screen that the click started before handing the result back.
        host.follow().finish();
        shadowOf(release).receiveResult(picking, ImagePicker.RESULT_CODE_ITEMS, pickedPicture());
        assertSame(release, host.follow());
        // A received picture makes the image area visible.
        assertEquals(View.VISIBLE, release.findViewById(R.id.img_layout).getVisibility());

        // a title, a text with an @-mention and an emoji
        ((EditText) release.findViewById(R.id.et_title)).setText("剑与远征阵容心得分享");
        ReplyEditor text = release.findViewById(R.id.edit_view);
        text.append("推荐这套阵容");
        host.click(release, R.id.iv_at_user);
        Activity picker = host.follow();
        tap(picker.findViewById(R.id.rv_view), 0, 0);
        host.click(picker, R.id.tv_submit);
        assertSame(release, host.follow());
        host.click(release, R.id.iv_emoji);
        // Gives the emoji panel time to show before its first emoji is tapped.
        host.advance(400);
        tap(release.findViewById(R.id.recycler_chat_emoji), 0, R.id.tv_emoji);
        // The editor's text holds backspace characters around the inserted mention, so they are
        // removed before comparing with the visible text.
        assertEquals("推荐这套阵容@官方小助手😀", text.getText().toString().replace("\b", ""));

        host.click(release, R.id.tv_release);
        host.toasted("发布动态成功");
        // The backend record is community id, title, text and media types; the stored text keeps
        // the emoji but not the mention.
        assertEquals("102|剑与远征阵容心得分享|推荐这套阵容😀|[image/jpeg]", PostData.lastPost(AppHost.backend(), 3));
        assertSame(community, host.follow());
        host.advance(1000);
        // Moving the clock lets the community's list reload, and the new post is the top row of
        // the tab shown.
        assertTrue(rows(shownPosts(community)).get(0).startsWith("露娜|版主|刚刚|剑与远征阵容心得分享|推荐这套阵容😀@官方小助手|"));
        community.finish();
        // Finishing both screens returns to the main screen, where the home tab is chosen again to
        // see the feed.
        post.finish();
        assertSame(main, host.follow());
        host.click(main, R.id.rd_one);
        host.advance(1000);
        RecyclerView feed = fragment(main, HomeMainRecommendFragment.class).getView().findViewById(R.id.rv_home_speak);
        // The feed row shows the title, the community name, two zero counts and the relative time.
        assertTrue(rows(feed).contains("剑与远征阵容心得分享|剑与远征|0|0|刚刚"));
    }

    @Test
    public void aVideoFromTheHomeButtonGoesThroughTheQiniuUploadToTheChosenCommunityOnceTheTitleIsLongEnough() throws IOException {
        MainActivity main = start(3);
        host.click(main, R.id.iv_post);
        host.click(AppHost.dialog().findViewById(R.id.tv_video));
        // The release screen opens the video picker as soon as it starts, so the picker is closed
        // first.
        host.follow().finish();   // the video picker, opened by the release screen at once
        ReleaseDynamicActivity release = (ReleaseDynamicActivity) host.follow();
        // The result must name the picker's component so that receiveResult can match it to the
        // release screen's request.
        Intent picking = new Intent(release, PictureSelectorActivity.class);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<LocalMedia> chosen = new ArrayList<>(List.of(new LocalMedia(video.getPath(), "video/mp4", 8, 720, 1280, cover.getPath())));
        shadowOf(release).receiveResult(picking, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, chosen));
        // A received video shows the video area instead of pictures.
        assertEquals(View.VISIBLE, release.findViewById(R.id.video_layout).getVisibility());
        host.click(release, R.id.video_layout);
        // Tapping the video starts a screen given the video's file path.
        assertEquals(video.getPath(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("path"));

        // the community, from those the user follows
        host.click(release, R.id.shequ_layout);
        Intent choosing = asked();
        Activity chooser = host.follow();
        // Switches the chooser to the communities the user follows, which are listed here in this
        // order.
        host.click(chooser, R.id.flooed_shequ_tv);
        RecyclerView communities = chooser.findViewById(R.id.recycler);
        assertEquals(List.of("星海漫游", "剑与远征"), rows(communities));
        tap(communities, 0, 0);
        // Hands the chooser's own result code and intent back to the release screen that asked.
        shadowOf(release).receiveResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertSame(release, host.follow());
        assertEquals("星海漫游", text(release, R.id.shequ_tv));

        ((EditText) release.findViewById(R.id.et_title)).setText("跃迁实况");
        host.click(release, R.id.tv_release);
        // A four-character title is refused, since titles must count 10 to 30 characters.
        host.toasted("帖子标题内容为10~30个汉字（2个英文字母相当于1个汉字）");
        ((EditText) release.findViewById(R.id.et_title)).setText("星海漫游跃迁实况录像");
        host.click(release, R.id.tv_release);
        // The ten-character title meets the lower bound, so the post goes out.
        host.toasted("发布动态成功");
        // The record has an empty text field and one mp4 media type for community 101.
        assertEquals("101|星海漫游跃迁实况录像||[mp4]", PostData.lastPost(AppHost.backend(), 3));
    }

    @Test
    public void aBannedUserIsOfferedTheUnblockRequestInsteadOfAPost() {
        host = AppHost.withDomain().signedIn(3);
        PostData.ban(AppHost.backend(), 3, 101);
        // Starts the release screen straight for community 101, where user 3 is banned.
        ReleaseDynamicActivity release = host.start(ReleaseDynamicActivity.class,
                new Intent().putExtra("communityId", 101L).putExtra("userType", 0));
        ((EditText) release.findViewById(R.id.et_title)).setText("星海漫游跃迁实况分享");
        host.click(release, R.id.tv_release);
        assertTrue(AppHost.dialog() instanceof ApplyUnblockDialog);
        // The user's last post is still the one seeded earlier, so nothing new was published.
        assertTrue(PostData.lastPost(AppHost.backend(), 3).startsWith("101|跃迁点速刷路线|"));
    }

    @Test
    public void rules_pickingThePicturesAgainPostsEachPictureOnce() throws IOException {
        host = AppHost.withDomain().signedIn(3);
        ReleaseDynamicActivity release = host.start(ReleaseDynamicActivity.class,
                new Intent().putExtra("communityId", 101L).putExtra("userType", 0));
        // Each pass hands back the same single picture, so a second pick must replace the first
        // rather than add to it.
        for (int i = 0; i < 2; i++) {       // the picker hands back the whole selection each time
            host.click(release, R.id.release_img);
            Intent picking = asked();
            host.follow().finish();
            shadowOf(release).receiveResult(picking, ImagePicker.RESULT_CODE_ITEMS, pickedPicture());
            assertSame(release, host.follow());
        }
        ((EditText) release.findViewById(R.id.et_title)).setText("星海漫游跃迁实况分享");
        // The ten-character title passes the length rule, so the post is sent.
        host.click(release, R.id.tv_release);
        host.toasted("发布动态成功");
        // Exactly one media type at the end shows the picture was posted once, not twice.
        assertTrue(PostData.lastPost(AppHost.backend(), 3).endsWith("|[image/jpeg]"));
    }
}
