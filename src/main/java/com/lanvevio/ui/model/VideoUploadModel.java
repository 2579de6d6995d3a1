package com.lanvevio.ui.model;

/**
 * 发布动态时上传完成的视频资源。ReleaseDynamicActivity fills one after the Qiniu upload of the
 * video and its cover and sends it, serialised by fastjson, as the resourceList of speak/publish.
 * The getters name the JSON fields: url, type, preview, width and height.
 */
public class VideoUploadModel {
    private String url;
    private String type;
    private String preview;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
