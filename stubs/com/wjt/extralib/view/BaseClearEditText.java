// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the base of the app's
// ClearEditText (which adds the clear icon itself).
package com.wjt.extralib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseClearEditText extends EditText {
    public BaseClearEditText(Context context) {
        super(context);
    }

    public BaseClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
