// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib.config;

/** What the gallery lists. */
public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
