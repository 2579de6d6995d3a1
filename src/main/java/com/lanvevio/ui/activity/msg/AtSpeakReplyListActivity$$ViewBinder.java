/*
 * Binds the activity's layout views to its package-visible fields and sends their clicks to the
 * activity's single onClick. bind looks up each id in the source through the ButterKnife Finder,
 * casts the view to the field's type and stores it. Five ids (iv_emoji, tv_reply, iv_at, iv_back,
 * tv_detail) also get a debouncing click listener, and the last two are bound for clicks only,
 * with no field. unbind nulls the same 23 fields that bind fills. The layout must already be
 * inflated when bind runs, because every lookup is a required one.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

/**
 * T is bounded by AtSpeakReplyListActivity so the binder can assign the activity's package-visible
 * view fields directly, and subclasses can reuse it.
 */
public class AtSpeakReplyListActivity$$ViewBinder<T extends AtSpeakReplyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order; the first missing id stops the binding with an error, so
   * the fields after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, or the method, that needs the view, and the Finder
    // puts it in the error it raises when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    target.mRefreshLayoutAn = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    view = finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'");
    target.mRlBottomView = finder.castView(view, R.id.rl_bottom_view, "field 'mRlBottomView'");
    // The same view reference is used for the cast and the listener, so the field and the click
    // handler always refer to one view object.
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onClick'");
    target.mIvEmoji = finder.castView(view, R.id.iv_emoji, "field 'mIvEmoji'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // a second tap on any of these views is dropped until the main thread re-enables it after the
    // first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view unchanged, and the activity's onClick tells the
        // sources apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onClick'");
    target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_chat_emoji, "field 'recyclerViewEmoji'");
    target.recyclerViewEmoji = finder.castView(view, R.id.recycler_chat_emoji, "field 'recyclerViewEmoji'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'mEdReplyContent'");
    target.mEdReplyContent = finder.castView(view, R.id.et_reply, "field 'mEdReplyContent'");
    view = finder.findRequiredView(source, R.id.tv_reply_pop_content, "field 'mTvReplyPopContent'");
    target.mTvReplyPopContent = finder.castView(view, R.id.tv_reply_pop_content, "field 'mTvReplyPopContent'");
    view = finder.findRequiredView(source, R.id.ll_right_view, "field 'rlRightView'");
    target.rlRightView = finder.castView(view, R.id.ll_right_view, "field 'rlRightView'");
    view = finder.findRequiredView(source, R.id.ll_share_view, "field 'llShareView'");
    target.llShareView = finder.castView(view, R.id.ll_share_view, "field 'llShareView'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.ll_tv_like, "field 'llTvLike'");
    target.llTvLike = finder.castView(view, R.id.ll_tv_like, "field 'llTvLike'");
    view = finder.findRequiredView(source, R.id.iv_like_icon, "field 'ivLikeIcon'");
    target.ivLikeIcon = finder.castView(view, R.id.iv_like_icon, "field 'ivLikeIcon'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.ll_tv_comment, "field 'llTvComment'");
    target.llTvComment = finder.castView(view, R.id.ll_tv_comment, "field 'llTvComment'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'mIvImg'");
    target.mIvImg = finder.castView(view, R.id.iv_msg, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.iv_img_photo, "field 'ivImgPhoto'");
    target.ivImgPhoto = finder.castView(view, R.id.iv_img_photo, "field 'ivImgPhoto'");
    view = finder.findRequiredView(source, R.id.rl_emoji, "field 'mRelaEomjiView'");
    target.mRelaEomjiView = finder.castView(view, R.id.rl_emoji, "field 'mRelaEomjiView'");
    view = finder.findRequiredView(source, R.id.iv_at, "field 'mIvAt' and method 'onClick'");
    target.mIvAt = finder.castView(view, R.id.iv_at, "field 'mIvAt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and tv_detail have no field, so only their click is wired and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references, so the activity stops holding the views; the click listeners
   * stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mTvTitle = null;
    target.recyclerView = null;
    target.mRefreshLayoutAn = null;
    target.mRlBottomView = null;
    target.mIvEmoji = null;
    target.mTvReply = null;
    target.recyclerViewEmoji = null;
    target.mEdReplyContent = null;
    target.mTvReplyPopContent = null;
    target.rlRightView = null;
    target.llShareView = null;
    target.tvCommentCount = null;
    target.llTvLike = null;
    target.ivLikeIcon = null;
    target.tvLike = null;
    target.llTvComment = null;
    target.ivComment = null;
    target.tvComment = null;
    target.mIvImg = null;
    target.ivImgPhoto = null;
    target.mRelaEomjiView = null;
    target.mIvAt = null;
  }
}
