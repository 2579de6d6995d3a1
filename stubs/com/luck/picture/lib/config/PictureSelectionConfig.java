// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;

/** Engines shared by every gallery opened; set through PictureSelectionModel. */
public final class PictureSelectionConfig {
    public static ImageEngine imageEngine;
    public static CacheResourcesEngine cacheResourcesEngine;

    private PictureSelectionConfig() {
    }
}
