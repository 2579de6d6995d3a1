/*
 * Holds the detail shown when handling an appeal. code and msg report the call. data gives the
 * author's id, nickname and avatar, the disputed content with its mentions, the appeal reason, the
 * deletion reason, and a list of attached images.
 */
package com.lanvevio.entity.msg;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * Detail of an appeal to handle (appeal/dispose/info).
 */
public class AppealDisInfoBean {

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

        private long userId;
        private String nickname;
        private String avatar;
        private String content;
        /**
         * appealReason and delReason are separate strings, so the two texts stay distinct; either
         * stays null when the response leaves it out.
         */
        private String appealReason;
        private String delReason;
        private List<AtUserBean> atUserList;
        /**
         * Attachments in response order, each pairing a format string with its url. A reader can
         * check the type before choosing how to render the image.
         */
        private List<ResourceList> resourceList;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getAppealReason() {
            return appealReason;
        }

        public String getDelReason() {
            return delReason;
        }

        public List<AtUserBean> getAtUserList() {
            return atUserList;
        }

        public List<ResourceList> getResourceList() {
            return resourceList;
        }

        /**
         * type is the image format, such as "gif".
         */
        public static class ResourceList {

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
