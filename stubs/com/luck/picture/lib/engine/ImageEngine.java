// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Loads a local image or video file (its first frame) into a picker thumbnail. */
public interface ImageEngine {
    void loadGridImage(Context context, String path, ImageView imageView);
}
