/*
 * Holds one speak detail. The response carries data, which holds the author, the community and
 * type ids, the text, counts, like and follow state, pin status, mentioned users and media. Only
 * topStatus has a setter, so pinning or unpinning updates this object in place while every other
 * field stays as sent. Media comes as ResourcesBean entries whose width and height are Strings
 * that must be parsed before layout.
 */
package com.lanvevio.entity.community;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * Speak detail (speak/info).
 */
public class CommentInfoBean {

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

        /**
         * speakId, userId, communityId and speakTypeId are longs and default to 0 when absent.
         */
        private long speakId;
        private long userId;
        private long communityId;
        private long speakTypeId;
        private String nickname;
        private String avatar;
        private String title;
        private String content;
        // epoch seconds
        private long createTime;
        // badge: 1 版主, 2 测评大神, 3 管理员, 0 none
        private int identity;
        /**
         * Counts as sent. They have no setters, so a like made on the screen is not written back
         * here.
         */
        private int likeCount;
        private int commentCount;
        /**
         * Both default to false when absent, which reads as "not liked" and "not following".
         */
        private boolean like;
        private boolean follow;
        // 1 when the speak is pinned
        private int topStatus;
        private List<AtUserBean> atUserList;
        /**
         * Null when the speak has no media, so check it before sizing a gallery.
         */
        private List<ResourcesBean> resources;

        public long getSpeakId() {
            return speakId;
        }

        public long getUserId() {
            return userId;
        }

        public long getCommunityId() {
            return communityId;
        }

        public long getSpeakTypeId() {
            return speakTypeId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getIdentity() {
            return identity;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public boolean isLike() {
            return like;
        }

        public boolean isFollow() {
            return follow;
        }

        public int getTopStatus() {
            return topStatus;
        }

        /**
         * The only setter in DataBean. It lets the pin toggle change the shown state without
         * fetching the speak again.
         */
        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public List<AtUserBean> getAtUserList() {
            return atUserList;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        /**
         * An image or video of the speak; width and height are numeric strings.
         */
        public static class ResourcesBean {

            private String url;
            /**
             * A separate address from url, meant for the still image of a resource.
             */
            private String preview;
            /**
             * Kept as a String, so checks against a kind must use equals.
             */
            private String type;
            /**
             * For example "1080" must be parsed to 1080 before use. A null or non-numeric value
             * makes Integer.parseInt throw NumberFormatException.
             */
            private String width;
            private String height;

            public String getUrl() {
                return url;
            }

            public String getPreview() {
                return preview;
            }

            public String getType() {
                return type;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }
        }
    }
}
