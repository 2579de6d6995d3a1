package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManageReleaseActivity$$ViewBinder<T extends com.lanvevio.ui.activity.community.ManageReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = (RelativeLayout) finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_manage_txt, "field 'mTvManageTxt'");
    target.mTvManageTxt = (TextView) finder.castView(view, R.id.tv_manage_txt, "field 'mTvManageTxt'");
    view = finder.findRequiredView(source, R.id.recy_manage, "field 'mRecyManage'");
    target.mRecyManage = (RecyclerView) finder.castView(view, R.id.recy_manage, "field 'mRecyManage'");
    view = finder.findRequiredView(source, R.id.recy_apply, "field 'mRecyApply'");
    target.mRecyApply = (RecyclerView) finder.castView(view, R.id.recy_apply, "field 'mRecyApply'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    target.mRefreshLayoutAn = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    target.custom_imageview_progress_title = (TextView) finder.castView(view, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    view = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.viewLoad = view;
    view = finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'");
    target.footerLoadView = (ClassicsFooter) finder.castView(view, R.id.footer_load, "field 'footerLoadView'");
    view = finder.findRequiredView(source, R.id.rl_open, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitlebar = null;
    target.mTvManageTxt = null;
    target.mRecyManage = null;
    target.mRecyApply = null;
    target.mRefreshLayoutAn = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
  }
}
