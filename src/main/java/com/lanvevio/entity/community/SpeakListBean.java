/*
 * Holds one page of speaks as a code/msg envelope whose data carries a lastId cursor and a list of
 * SpeakBean entries. Each speak carries its author, community, text, counters, viewer flags, label
 * colours, mentions and attached media. Most fields are read-only; status, readStatus, likeCount
 * and like have setters for state the client changes after the page arrives. Media sizes come as
 * strings, so parsing them is left to callers.
 */
package com.lanvevio.entity.community;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * One page of speaks (posts), used by every feed, paged by lastId.
 */
public class SpeakListBean {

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
         * Cursor for the next page, returned as stored, so it is passed back exactly as received.
         */
        private String lastId;
        /**
         * getList() returns this same reference, so changes made through it change this page.
         */
        private List<SpeakBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<SpeakBean> getList() {
            return list;
        }

        public static class SpeakBean {

            /**
             * Ids here are longs, and keeping them as long when passing them on avoids cutting
             * large values.
             */
            private long speakId;
            private long userId;
            private long communityId;
            private String communityName;
            private long speakTypeId;
            private String nickname;
            private String avatar;
            /**
             * avatar and userPhoto are separate image fields, and this class does not say which
             * one to prefer.
             */
            private String userPhoto;
            // badge: 1 版主, 2 测评大神, 3 管理员, 4 楼主, 0 none
            private int identity;
            private String title;
            private String content;
            // epoch seconds
            private long createTime;
            // 1 essence, 2 hot
            private int hot;
            // above 10000 when pinned
            private int sortNo;
            // client-side label set from hot and sortNo
            private String status;
            // 1 when read
            private int readStatus;
            private int likeCount;
            private int commentCount;
            private int viewCount;
            private boolean like;
            private boolean collect;
            private boolean follow;
            // community label text colour, "#RRGGBB"
            private String colourFont;
            // community label background colour
            private String colourBack;
            private List<AtUserBean> atUserList;
            private List<ResourcesList> resources;

            public long getSpeakId() {
                return speakId;
            }

            public long getUserId() {
                return userId;
            }

            public long getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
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

            public String getUserPhoto() {
                return userPhoto;
            }

            public int getIdentity() {
                return identity;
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

            public int getHot() {
                return hot;
            }

            /**
             * Above 10000 means pinned. For example, 10005 marks a pinned speak, while 10000
             * itself does not.
             */
            public int getSortNo() {
                return sortNo;
            }

            public String getStatus() {
                return status;
            }

            /**
             * status is worked out on the client from hot and sortNo, and nothing here recomputes
             * it, so set it after reading both.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public int getReadStatus() {
                return readStatus;
            }

            /**
             * Set it to 1 to mark the speak as read in place; any other value reads as unread.
             */
            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * likeCount and like change through separate setters, so a like toggle must update
             * both. For example, 7 becomes 8 when like turns true.
             */
            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getViewCount() {
                return viewCount;
            }

            public boolean isLike() {
                return like;
            }

            public void setLike(boolean like) {
                this.like = like;
            }

            public boolean isCollect() {
                return collect;
            }

            public boolean isFollow() {
                return follow;
            }

            /**
             * Returns the raw "#RRGGBB" string. Turning it into a colour is left to callers, and a
             * null or malformed value is not checked here.
             */
            public String getColourFont() {
                return colourFont;
            }

            public String getColourBack() {
                return colourBack;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }

            /**
             * Returns the stored reference, which is null if the field was never set.
             */
            public List<ResourcesList> getResources() {
                return resources;
            }

            /**
             * An image or video; width and height are numeric strings.
             */
            public static class ResourcesList {

                /**
                 * url and preview are separate links, and nothing here falls back from one to the
                 * other.
                 */
                private String url;
                private String preview;
                // "mp4" for a video
                private String type;
                /**
                 * Both are numeric strings such as "1080". Callers parse them and must handle null
                 * or non-numeric text, which this class does not check.
                 */
                private String width;
                private String height;

                public String getUrl() {
                    return url;
                }

                public String getPreview() {
                    return preview;
                }

                /**
                 * Compare with "mp4" to tell a video from an image; any other value, null
                 * included, is not a video by that rule.
                 */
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
}
