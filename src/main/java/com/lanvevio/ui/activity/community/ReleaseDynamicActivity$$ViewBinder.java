/*
 * Connects the post-editing screen's layout to its activity. bind looks up each view by resource
 * id, stores it in the matching activity field cast to that field's type, and attaches click
 * listeners that all forward to the activity's single onClick. unbind clears the same fields
 * afterwards. bind needs the activity's content view to be in place already, because every lookup
 * goes through source. Each of the ten ids given a listener here has a case in the activity's
 * onClick switch, whose default branch throws.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

/**
 * The class is generic over the activity type, so the same binder also serves subclasses. The
 * activity's view fields have no access modifier, so this class, which is in the same package, can
 * assign them directly.
 */
public class ReleaseDynamicActivity$$ViewBinder<T extends com.lanvevio.ui.activity.community.ReleaseDynamicActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every lookup uses findRequiredView. If the layout lacks any of these ids, binding fails at
   * once and reports the quoted field or method description, rather than leaving a null field for
   * later code to trip over.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One reusable local holds each view that needs both a field and a listener, so the same id is
    // not looked up twice.
    View view;
    target.mRootView = finder.findRequiredView(source, R.id.ll_root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.rl_speak_view, "field 'mRelSpeakView' and method 'onClick'");
    target.mRelSpeakView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been processed. A quick double tap on a button such as release therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // castView converts the found View to the field's declared type, here RecyclerView. If the
    // element in the layout has a different type, castView fails and reports the same field
    // description.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_img, "field 'recyclerView'"), R.id.rv_img, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onClick'");
    target.mTvRelease = finder.castView(view, R.id.tv_release, "field 'mTvRelease'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mTvSpeakTxt = finder.castView(finder.findRequiredView(source, R.id.tv_speak_txt, "field 'mTvSpeakTxt'"), R.id.tv_speak_txt, "field 'mTvSpeakTxt'");
    target.shequTv = finder.castView(finder.findRequiredView(source, R.id.shequ_tv, "field 'shequTv'"), R.id.shequ_tv, "field 'shequTv'");
    target.mEditView = finder.castView(finder.findRequiredView(source, R.id.edit_view, "field 'mEditView'"), R.id.edit_view, "field 'mEditView'");
    view = finder.findRequiredView(source, R.id.iv_at_user, "field 'mIvAtUser' and method 'onClick'");
    target.mIvAtUser = finder.castView(view, R.id.iv_at_user, "field 'mIvAtUser'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.release_record, "field 'releaseRecord' and method 'onClick'");
    target.releaseRecord = finder.castView(view, R.id.release_record, "field 'releaseRecord'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.release_img, "field 'releaseImg' and method 'onClick'");
    target.releaseImg = finder.castView(view, R.id.release_img, "field 'releaseImg'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.recyclerViewEmoji = finder.castView(finder.findRequiredView(source, R.id.recycler_chat_emoji, "field 'recyclerViewEmoji'"), R.id.recycler_chat_emoji, "field 'recyclerViewEmoji'");
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onClick'");
    target.mIvEmoji = finder.castView(view, R.id.iv_emoji, "field 'mIvEmoji'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mRelaBommView = (View)finder.findRequiredView(source, R.id.rl_bomm_view, "field 'mRelaBommView'");
    target.mViewTitle = finder.findRequiredView(source, R.id.view_title_view, "field 'mViewTitle'");
    target.imgLayout = finder.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    target.mEditTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'mEditTitle'"), R.id.et_title, "field 'mEditTitle'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onClick'");
    target.videoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'onClick'");
    target.videoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.videoPreview = finder.castView(finder.findRequiredView(source, R.id.video_preview, "field 'videoPreview'"), R.id.video_preview, "field 'videoPreview'");
    // iv_back and shequ_layout have no field on the activity; only their clicks are forwarded.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shequ_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }
  
  /**
   * Sets to null all nineteen fields that bind assigned. The click listeners attached in bind stay
   * on their views, and any activity code that reads these fields after this call gets null.
   */
  @Override
  public void unbind(T target)
  {
    target.mRootView = null;
    target.mRelSpeakView = null;
    target.recyclerView = null;
    target.mTvRelease = null;
    target.mTvSpeakTxt = null;
    target.shequTv = null;
    target.mEditView = null;
    target.mIvAtUser = null;
    target.releaseRecord = null;
    target.releaseImg = null;
    target.recyclerViewEmoji = null;
    target.mIvEmoji = null;
    target.mRelaBommView = null;
    target.mViewTitle = null;
    target.imgLayout = null;
    target.mEditTitle = null;
    target.videoLayout = null;
    target.videoDelete = null;
    target.videoPreview = null;
  }
}
