/*
 * Assigns the activity's content layout, empty-state layout, invite code text and QR image from
 * the inflated views on bind, and clears all four references on unbind.
 */
package com.lanvevio.ui.activity;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class QrCodeActivity$$ViewBinder<T extends QrCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup fails at bind time if its id is missing from the layout.
        target.contentView = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'contentView'"), R.id.ll_content, "field 'contentView'");
        target.mLinerEmptyView = finder.castView(finder.findRequiredView(source, R.id.ll_empty_view, "field 'mLinerEmptyView'"), R.id.ll_empty_view, "field 'mLinerEmptyView'");
        target.codeView = finder.castView(finder.findRequiredView(source, R.id.tv_code, "field 'codeView'"), R.id.tv_code, "field 'codeView'");
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.iv_qr, "field 'imageView'"), R.id.iv_qr, "field 'imageView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields stay null until they are bound again.
        target.contentView = null;
        target.mLinerEmptyView = null;
        target.codeView = null;
        target.imageView = null;
    }

}
