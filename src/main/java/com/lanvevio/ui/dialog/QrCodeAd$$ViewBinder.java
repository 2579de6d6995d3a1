/*
 * ButterKnife binder for QrCodeAd. bind finds img_dialog and img_close in the source view, stores
 * them in the target's fields and routes taps on both to target.onClick through a debouncing
 * listener. unbind clears the two fields.
 */
package com.lanvevio.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class QrCodeAd$$ViewBinder<T extends QrCodeAd> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the binding when the id is absent; the message string names the
        // field and the method the view was needed for.
        view = finder.findRequiredView(source, R.id.img_dialog, "field 'mImgDialog' and method 'onClick'");
        target.mImgDialog = finder.castView(view, R.id.img_dialog, "field 'mImgDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
        target.mImgClose = finder.castView(view, R.id.img_close, "field 'mImgClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


    }

    @Override
    public void unbind(T target) {
        target.mImgDialog = null;
        target.mImgClose =null;

    }
}
