/*
 * Carries the detail behind a system message about an appeal. code and msg describe the outcome,
 * and data holds the message text, the users it mentions and its attached resources.
 */
package com.lanvevio.entity.msg;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * Detail of a system message about an appeal (appeal/info).
 */
public class AppealInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private List<AtUserBean> atUserList;
        /**
         * Same shape as AppealDisInfoBean.ResourceList but a different type, so Java typing keeps
         * lists of the two from being mixed.
         */
        private List<Resources> resources;

        public String getContent() {
            return content;
        }

        public List<AtUserBean> getAtUserList() {
            return atUserList;
        }

        public List<Resources> getResources() {
            return resources;
        }

        /**
         * type is the image format, such as "gif".
         */
        public static class Resources {

            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
