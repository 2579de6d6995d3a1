// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib.instagram;

/**
 * Instagram-style gallery options. The stand-in gallery has a single look and never crops, so the
 * theme and the video-crop flag are accepted and have no effect.
 */
public class InstagramSelectionConfig {

    public static InstagramSelectionConfig createConfig() {
        return new InstagramSelectionConfig();
    }

    public InstagramSelectionConfig setCurrentTheme(int theme) {
        return this;
    }

    public InstagramSelectionConfig setCropVideoEnabled(boolean enabled) {
        return this;
    }
}
