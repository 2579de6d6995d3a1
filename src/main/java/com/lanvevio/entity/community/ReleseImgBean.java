package com.lanvevio.entity.community;

/**
 * A picked or uploaded image of a post being written, built by the client.
 */
public class ReleseImgBean {

    private String url;
    // mime type or extension, e.g. "gif"
    private String type;
    private int index;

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

    public void setIndex(int index) {
        this.index = index;
    }
}
