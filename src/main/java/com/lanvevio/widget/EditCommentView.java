/*
 * Bottom comment bar for a speak: a rich input that holds @-user tokens, a like button with its
 * count, a collect button, and "@" and send buttons. Focus decides the mode: updateButtons shows
 * "@" and send while the input has focus, and the actions otherwise unless hideLikeAndCollect was
 * called. Clicks do nothing until setCommentData has given an entity, and each click must pass a
 * fast-click check and a login check. send, speakLike and collect each make a request on an IO
 * thread, handle the answer on the main thread, and write successes back into the shared
 * CommentEntity.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lanvevio.R;
import com.lanvevio.entity.CommentEntity;
import com.lanvevio.entity.InsertModel;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.SpeakPublishBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.dialog.ApplyUnblockDialog;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ReplyListener;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部评论输入栏：输入框（支持@用户）、点赞、收藏和发送。
 * 评论发到 setCommentData 给出的对象上（speakId/communityId，回复 userId，父评论 parentId），
 * 发送成功后回调 ReplyListener.replySuccess，被禁言（code 300）时弹出申请解封；点赞、收藏直接请求接口并刷新自身状态。
 */
public class EditCommentView extends LinearLayout implements View.OnClickListener {

    private static final String DEFAULT_HINT = "说点什么吧...";
    /**
     * collect/create and collect/delete type of a speak.
     */
    private static final int COLLECT_TYPE_SPEAK = 1;

    /**
     * Holds plain text plus inserted @-user tokens; getRichContentTxt and getRichInsertList read
     * them back when sending.
     */
    private final RichEditor edtInput;
    private final TextView tvAt;
    private final TextView tvSend;
    private final LinearLayout llActions;
    private final ImageView ivLike;
    private final TextView tvLikeCount;
    private final ImageView ivCollect;

    /**
     * Shared with the host, not copied; null until setCommentData.
     */
    private CommentEntity commentEntity;
    private ReplyListener replyListener;
    /**
     * Set only by hideLikeAndCollect; nothing clears it again.
     */
    private boolean hideActions;
    /**
     * Stops a second send while one is in flight; only onError or onComplete clear it.
     */
    private boolean sending;

    public EditCommentView(Context context) {
        this(context, null);
    }

    public EditCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int dp8 = SizeUtils.dp2px(8);
        setPadding(dp8 * 2, dp8, dp8, dp8);
        // Lets the bar itself take focus when the input clears its own.
        setFocusable(true);
        setFocusableInTouchMode(true);

        edtInput = new RichEditor(context, null);
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(Color.parseColor("#F5F5F5"));
        inputBg.setCornerRadius(SizeUtils.dp2px(18));
        edtInput.setBackground(inputBg);
        edtInput.setPadding(dp8 * 2, dp8, dp8 * 2, dp8);
        edtInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        edtInput.setMaxLines(4);
        edtInput.setHint(DEFAULT_HINT);
        // Zero width with weight 1 lets the input take all the width the buttons leave.
        addView(edtInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // newTextButton also adds each button to this bar, so the children run input, "@", send,
        // then the actions group.
        tvAt = newTextButton(context, "@", Color.parseColor("#00B3F1"));
        tvSend = newTextButton(context, "发送", Color.parseColor("#00B3F1"));

        llActions = new LinearLayout(context);
        llActions.setGravity(Gravity.CENTER_VERTICAL);
        ivLike = new ImageView(context);
        ivLike.setImageResource(R.mipmap.icon_like_off);
        ivLike.setContentDescription("点赞");
        ivLike.setOnClickListener(this);
        tvLikeCount = new TextView(context);
        tvLikeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLikeCount.setTextColor(Color.parseColor("#999999"));
        tvLikeCount.setPadding(SizeUtils.dp2px(2), 0, dp8 * 2, 0);
        tvLikeCount.setOnClickListener(this);
        ivCollect = new ImageView(context);
        ivCollect.setImageResource(R.mipmap.icon_favorites_off);
        ivCollect.setContentDescription("收藏");
        ivCollect.setOnClickListener(this);
        int icon = SizeUtils.dp2px(22);
        llActions.addView(ivLike, new LayoutParams(icon, icon));
        llActions.addView(tvLikeCount);
        llActions.addView(ivCollect, new LayoutParams(icon, icon));
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.leftMargin = dp8 * 2;
        addView(llActions, actionParams);

        // While the input has focus the bar shows "@" and "发送"; otherwise like and collect.
        edtInput.setOnFocusChangeListener((v, hasFocus) -> updateButtons());
        // The input starts without focus, so the first state shows the actions and hides "@" and
        // send.
        updateButtons();
    }

    private TextView newTextButton(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int dp8 = SizeUtils.dp2px(8);
        // 12 dp of padding on the left and 8 dp on the other sides.
        textView.setPadding(dp8 + dp8 / 2, dp8, dp8, dp8);
        textView.setOnClickListener(this);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private void updateButtons() {
        boolean editing = edtInput.hasFocus();
        tvAt.setVisibility(editing ? VISIBLE : GONE);
        tvSend.setVisibility(editing ? VISIBLE : GONE);
        // The actions stay hidden while editing or once hideActions is set.
        llActions.setVisibility(editing || hideActions ? GONE : VISIBLE);
    }

    public EditText getEdtInput() {
        return edtInput;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Keeps the entity by reference: the comment target is read from it at send time, and like and
     * collect results are written back into it.
     */
    public void setCommentData(CommentEntity commentEntity) {
        this.commentEntity = commentEntity;
        // The entity must not be null: showLike and isCollect read it right away.
        showLike();
        ivCollect.setImageResource(commentEntity.isCollect() ? R.mipmap.icon_favorites_on : R.mipmap.icon_favorites_off);
    }

    private void showLike() {
        ivLike.setImageResource(commentEntity.isLike() ? R.mipmap.icon_like_on : R.mipmap.icon_like_off);
        tvLikeCount.setText(String.valueOf(commentEntity.getLikeCount()));
    }

    /**
     * Used where the bar only replies (the comment sheet): like and collect stay hidden.
     */
    public void hideLikeAndCollect() {
        hideActions = true;
        updateButtons();
    }

    /**
     * Shows the given prompt (e.g. "回复 xx：") as hint and focuses the input with the keyboard.
     */
    public void setFocus(CharSequence hint) {
        edtInput.setHint(hint);
        // Gaining focus fires the focus listener, which switches the bar to "@" and send.
        edtInput.requestFocus();
        KeyboardUtils.showSoftInput(edtInput);
    }

    /**
     * Inserts one picked user as a colored "@name" token; the same user is inserted only once.
     */
    public void setAtUserText(InsertModel insertModel) {
        edtInput.insertSpecialStr(insertModel);
    }

    /**
     * Called with the keyboard height (0 when it closes). When it closes over an empty input the
     * bar leaves editing mode and the hint returns to the default. While it is open the bar is
     * moved up by the part the keyboard covers, which is nothing when the window already resizes
     * or pans for it.
     */
    public void setView(int height) {
        // Only an empty input leaves editing mode; typed text keeps its focus and the current
        // hint.
        if (height <= 0 && edtInput.length() == 0) {
            edtInput.setHint(DEFAULT_HINT);
            edtInput.clearFocus();
        }
        // Posted to the view's queue, so the position is measured after this call returns rather
        // than during it.
        post(() -> {
            if (height <= 0) {
                setTranslationY(0);
                return;
            }
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Subtracting the current translation gives the bottom as laid out, so repeated calls
            // do not add up. With a laid-out bottom of 2000 and a visible bottom of 1200 the
            // translation is −800; with a visible bottom of 2100, min(0, 100) leaves it at 0.
            int bottom = location[1] - (int) getTranslationY() + getHeight();
            setTranslationY(Math.min(0, visible.bottom - bottom));
        });
    }

    @Override
    public void onClick(View v) {
        // Taps before setCommentData are ignored, and so are taps for which AppUtils.noFastClick2
        // returns false.
        if (commentEntity == null || !AppUtils.noFastClick2()) {
            return;
        }
        // Every action needs a logged-in account; without one the user is sent to login instead.
        if (!AccountManageUtil.isLogin(getContext())) {
            Navigation.toLogin();
            return;
        }
        if (v == tvSend) {
            send();
        } else if (v == tvAt) {
            // The picker pre-ticks the users already mentioned ("12,34,") and answers with the
            // "at_user_list" event, which the host passes back through setAtUserText.
            StringBuilder ids = new StringBuilder();
            for (InsertModel model : edtInput.getRichInsertList()) {
                // Each id is followed by a comma, including the last.
                ids.append(model.getInsertId()).append(",");
            }
            Navigation.toAtOther(ids.toString());
        } else if (v == ivLike || v == tvLikeCount) {
            speakLike();
        } else if (v == ivCollect) {
            collect();
        }
    }

    /**
     * Publishes the text, with "{{id}}" placeholders for mentions and their ids as a JSON array
     * such as ["12","34"], to commentEntity's speak: a reply to parentId when set, else a comment
     * on the speak addressed to userId.
     */
    private void send() {
        String content = edtInput.getRichContentTxt();
        // Content that AppUtils.isSpace rejects shows a toast and sends nothing.
        if (AppUtils.isSpace(content)) {
            ToastUtils.showCenterToast("请输入评论内容");
            return;
        }
        // Checked after the content test, so empty input still gets its toast while a send is
        // running.
        if (sending) {
            return;
        }
        List<String> idList = new ArrayList<>();
        for (InsertModel model : edtInput.getRichInsertList()) {
            idList.add(model.getInsertId());
        }
        // With no mentions an empty string is sent, not "[]".
        String atUserIds = idList.isEmpty() ? "" : JSON.toJSONString(idList);
        // A null or empty parentId is sent as an empty string.
        String parentId = TextUtils.isEmpty(commentEntity.getParentId()) ? "" : commentEntity.getParentId();
        // Set before subscribing; only onError or onComplete reset it.
        sending = true;
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommentPublish(commentEntity.getSpeakId(), content, commentEntity.getCommunityId(),
                        String.valueOf(commentEntity.getUserId()), parentId, atUserIds, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakPublishBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SpeakPublishBean bean) {
                        // Only code 200 counts as success; the experience gained is added to the
                        // toast when it is above zero.
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null && bean.getData().getExperience() > 0) {
                                ToastUtils.showCenterToast("评论成功，经验+" + bean.getData().getExperience());
                            } else {
                                ToastUtils.showCenterToast("评论成功");
                            }
                            // Clears the text, restores the default hint, hides the keyboard and
                            // drops focus; losing focus switches the bar back to the actions.
                            edtInput.setText("");
                            edtInput.setHint(DEFAULT_HINT);
                            KeyboardUtils.hideSoftInput(edtInput);
                            edtInput.clearFocus();
                            if (replyListener != null) {
                                replyListener.replySuccess();
                            }
                        } else if (bean.getCode() == 300) {
                            // Banned here: the user may ask to be unblocked (the dialog wants the
                            // activity under a comment sheet's themed context).
                            new ApplyUnblockDialog(ActivityUtils.getActivityByContext(getContext())).show();
                        } else {
                            // Any other code shows the server's message, and the typed text is
                            // kept.
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        sending = false;
                        // On failure the text stays in the input so the user can send it again.
                        ToastUtils.showCenterToast("评论失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        sending = false;
                    }
                });
    }

    /**
     * speak/like toggles on the server. On success the flag flips and the count moves by one, e.g.
     * 5 not liked becomes 6 liked.
     */
    private void speakLike() {
        RetrofitService.getInstance().create(HttpService.class)
                .speakLike(commentEntity.getSpeakId(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            // The new state is taken from the entity's current flag, not from the
                            // response.
                            boolean like = !commentEntity.isLike();
                            commentEntity.setLike(like);
                            // Math.max stops the count from going below zero, e.g. unliking at 0
                            // leaves 0.
                            commentEntity.setLikeCount(Math.max(0, commentEntity.getLikeCount() + (like ? 1 : -1)));
                            showLike();
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    // A failed request changes nothing and shows nothing.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void collect() {
        // Chooses the target before the request: create when not yet collected, delete when
        // already collected.
        final boolean collect = !commentEntity.isCollect();
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        (collect ? service.collectCreate(commentEntity.getSpeakId(), COLLECT_TYPE_SPEAK)
                : service.collectDel(commentEntity.getSpeakId(), COLLECT_TYPE_SPEAK))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            // The entity and icon change only on success, so a failure leaves both
                            // as they were.
                            commentEntity.setCollect(collect);
                            ivCollect.setImageResource(collect ? R.mipmap.icon_favorites_on : R.mipmap.icon_favorites_off);
                            ToastUtils.showCenterToast(collect ? "收藏成功" : "已取消收藏");
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
