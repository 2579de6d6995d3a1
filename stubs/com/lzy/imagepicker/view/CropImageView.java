// Stand-in for ImagePicker (com.lzy.imagepicker): a small working replacement with only the members this app calls.
package com.lzy.imagepicker.view;

/** Holds the crop-frame shape; this stand-in has no crop view of its own. */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
