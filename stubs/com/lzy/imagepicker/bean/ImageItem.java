// Stand-in for ImagePicker (com.lzy.imagepicker): a small working replacement with only the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: its file path and MIME type. */
public class ImageItem implements Serializable {
    public String path;
    public String mimeType;
}
