// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib.instagram;

import android.content.Context;

import com.luck.picture.lib.PictureSelectionModel;

/** Entry point of the Instagram-style gallery: applies its options to a selection. */
public final class InsGallery {
    public static int currentTheme = 0;

    private InsGallery() {
    }

    public static PictureSelectionModel applyInstagramOptions(Context context, InstagramSelectionConfig config,
                                                              PictureSelectionModel model) {
        return model;
    }
}
