/*
 * Describes one page of like notifications. code and msg give the outcome, and data holds the
 * lastId cursor and the entries. Each ListBean summarises the likes on one piece of content: its
 * object type, read state, community name, text and image flag, the total like count, a short list
 * of likers and the users mentioned in the text.
 */
package com.lanvevio.entity.message;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * One page of like messages (user/message/like), paged by lastId.
 */
public class UserMsgLike {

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
         * A String cursor, unlike the long messageId of each entry, so it is taken as received
         * without numeric parsing.
         */
        private String lastId;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * readStatus 0 is unread; likeUserList holds the latest likers.
         */
        public static class ListBean {

            private long messageId;
            private int objectType;
            private int readStatus;
            /**
             * Held as a long, so large timestamp values fit without int overflow.
             */
            private long createTime;
            private String gameCommunityName;
            private String content;
            private int enableResources;
            /**
             * Kept apart from likeUserList. A display showing, for example, three avatars with "12
             * likes" reads the total here instead of counting the list.
             */
            private int likeCount;
            private List<LikeUserListBean> likeUserList;
            private List<AtUserBean> atUserList;

            public long getMessageId() {
                return messageId;
            }

            public int getObjectType() {
                return objectType;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getGameCommunityName() {
                return gameCommunityName;
            }

            public String getContent() {
                return content;
            }

            public int getEnableResources() {
                return enableResources;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public List<LikeUserListBean> getLikeUserList() {
                return likeUserList;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }

            /**
             * Minimal card for one liker: a numeric id plus the display name and avatar address.
             */
            public static class LikeUserListBean {

                private long userId;
                private String nickname;
                private String avatar;

                public long getUserId() {
                    return userId;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
