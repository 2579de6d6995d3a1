/*
 * Binds every view the activity uses from its inflated layout into the activity's fields and
 * routes their clicks, so the activity never looks views up itself. bind resolves each id inside
 * source through the finder, casts the result to the field's declared type and stores it on
 * target. For ids that also carry click handling, it attaches a debouncing listener that forwards
 * to target.onClick. unbind later sets the same fields back to null, so it belongs after bind and
 * after the last use of those views. Field names and layout ids here must stay in step with the
 * activity's field declarations and its layout.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevio.R;

/**
 * Generic over T, so this binder also serves subclasses of SpeakDetailActivity. The fields it
 * assigns must remain non-private in the activity, or these direct assignments will not compile.
 */
public class SpeakDetailActivity$$ViewBinder<T extends SpeakDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. After each findRequiredView it holds the view
        // that the following castView, and setOnClickListener where present, act on.
        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent from source. A renamed or removed layout id therefore stops binding immediately
        // instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.rl_root_detail_view, "field 'mRootView'");
        // castView casts to the field's declared type, FrameLayout for this field. A layout
        // element of a different class fails here, with the same description in the message.
        target.mRootView = finder.castView(view, R.id.rl_root_detail_view, "field 'mRootView'");
        view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mUserIcon' and method 'onClick'");
        target.mUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'mUserIcon'");
        // Each clickable view gets its own DebouncingOnClickListener. It drops further clicks that
        // arrive before it re-enables itself on the next main-thread pass, so a quick double tap
        // reaches onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the single target.onClick, which tells them
                // apart by view id. Adding a clickable id here therefore also needs a matching
                // case in that switch.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'");
        target.rvImg = finder.castView(view, R.id.rv_img, "field 'rvImg'");
        view = finder.findRequiredView(source, R.id.tv_eva_count, "field 'mTvEvaCount' and method 'onClick'");
        target.mTvEvaCount = finder.castView(view, R.id.tv_eva_count, "field 'mTvEvaCount'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recyc_eva_list, "field 'mRecyclerViewMsg'");
        target.mRecyclerViewMsg = finder.castView(view, R.id.recyc_eva_list, "field 'mRecyclerViewMsg'");
        view = finder.findRequiredView(source, R.id.tv_btn_focus, "field 'mTvBtnFocus' and method 'onClick'");
        target.mTvBtnFocus = finder.castView(view, R.id.tv_btn_focus, "field 'mTvBtnFocus'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_identity, "field 'mTvIdentity'");
        target.mTvIdentity = finder.castView(view, R.id.tv_identity, "field 'mTvIdentity'");
        view = finder.findRequiredView(source, R.id.rl_community_view, "field 'mRelaCommunityView' and method 'onClick'");
        target.mRelaCommunityView = finder.castView(view, R.id.rl_community_view, "field 'mRelaCommunityView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_community_icon, "field 'mIvCommunityHead'");
        target.mIvCommunityHead = finder.castView(view, R.id.iv_community_icon, "field 'mIvCommunityHead'");
        view = finder.findRequiredView(source, R.id.tv_community_name, "field 'mTvCommunityName'");
        target.mTvCommunityName = finder.castView(view, R.id.tv_community_name, "field 'mTvCommunityName'");
        view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'mTvFollowCount'");
        target.mTvFollowCount = finder.castView(view, R.id.tv_follow_count, "field 'mTvFollowCount'");
        view = finder.findRequiredView(source, R.id.tv_speak_count, "field 'mTvSpeakCount'");
        target.mTvSpeakCount = finder.castView(view, R.id.tv_speak_count, "field 'mTvSpeakCount'");
        view = finder.findRequiredView(source, R.id.tv_one_reply, "field 'mTvOneReple' and method 'onClick'");
        target.mTvOneReple = finder.castView(view, R.id.tv_one_reply, "field 'mTvOneReple'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_true, "field 'mTvTrue' and method 'onClick'");
        target.mTvTrue = finder.castView(view, R.id.tv_true, "field 'mTvTrue'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_false, "field 'mTvFalse' and method 'onClick'");
        target.mTvFalse = finder.castView(view, R.id.tv_false, "field 'mTvFalse'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pairing is crosswise: tv_user_name1 fills tvTitleName, while tv_title_name further
        // down fills tvTitleName1. The activity writes the author's nickname into the first and
        // the post title into the second.
        view = finder.findRequiredView(source, R.id.tv_user_name1, "field 'tvTitleName'");
        target.tvTitleName = finder.castView(view, R.id.tv_user_name1, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.iv_user_icon1, "field 'ivUserIcon1'");
        target.ivUserIcon1 = finder.castView(view, R.id.iv_user_icon1, "field 'ivUserIcon1'");
        view = finder.findRequiredView(source, R.id.tv_btn_focus1, "field 'tvBtnFocus1' and method 'onClick'");
        target.tvBtnFocus1 = finder.castView(view, R.id.tv_btn_focus1, "field 'tvBtnFocus1'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName1'");
        target.tvTitleName1 = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName1'");
        view = finder.findRequiredView(source, R.id.ll_show_for_has_net, "field 'llShowForHasNet'");
        target.llShowForHasNet = finder.castView(view, R.id.ll_show_for_has_net, "field 'llShowForHasNet'");
        view = finder.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBarLayout'");
        target.buttonBarLayout = finder.castView(view, R.id.buttonBarLayout, "field 'buttonBarLayout'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.editCommentView, "field 'editCommentView'");
        target.editCommentView = finder.castView(view, R.id.editCommentView, "field 'editCommentView'");
        view = finder.findRequiredView(source, R.id.detail_player, "field 'detailPlayer'");
        target.detailPlayer = finder.castView(view, R.id.detail_player, "field 'detailPlayer'");
        view = finder.findRequiredView(source, R.id.fr_video, "field 'frVideo' and method 'onClick'");
        target.frVideo = finder.castView(view, R.id.fr_video, "field 'frVideo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back and iv_del have no fields. They are looked up only to attach the click
        // forwarder, so no reference to them is kept once the listener is set.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_del, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRootView = null;
        target.mUserIcon = null;
        target.mTvUserName = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.rvImg = null;
        target.mTvEvaCount = null;
        target.mRecyclerViewMsg = null;
        target.mTvBtnFocus = null;
        target.mTvIdentity = null;
        target.mRelaCommunityView = null;
        target.mIvCommunityHead = null;
        target.mTvCommunityName = null;
        target.mTvFollowCount = null;
        target.mTvSpeakCount = null;
        target.mTvOneReple = null;
        target.mTvTrue = null;
        target.mTvFalse = null;
        target.tvTitleName = null;
        target.ivUserIcon1 = null;
        target.tvBtnFocus1 = null;
        target.tvTitleName1 = null;
        target.llShowForHasNet = null;
        target.buttonBarLayout = null;
        target.scrollView = null;
        target.editCommentView = null;
        target.detailPlayer = null;
        target.frVideo = null;
    }
}
