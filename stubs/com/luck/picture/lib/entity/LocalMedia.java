// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked file. The stand-in gallery neither compresses, crops nor copies files, so the
 * compressed, cut, original and Android-Q paths are always empty.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String mimeType;
    private final long size;
    private final int width;
    private final int height;
    private final String coverPath;

    public LocalMedia(String path, String mimeType, long size, int width, int height, String coverPath) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A JPEG of the video's first frame (the file itself for an image); null if none was made. */
    public String getCoverPath() {
        return coverPath;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isOriginal() {
        return false;
    }

    public String getOriginalPath() {
        return null;
    }

    public String getAndroidQToPath() {
        return null;
    }
}
