/*
 * Models one page of replies to the user's speaks. The top level reports code and msg, and
 * DataBean carries the lastId cursor, a needLastValue int and the entries. Each ListBean records
 * who replied (userId, nickname, avatar), in which community, what they wrote, and the read and
 * deletion state. A nested MessageItemBean holds the content that was replied to, so one entry
 * carries both sides of the exchange.
 */
package com.lanvevio.entity.message;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * One page of reply messages on the user's speaks (user/message/speakComment), paged by lastId.
 */
public class UserMsgSpeakBean {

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

        private String lastId;
        private int needLastValue;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public int getNeedLastValue() {
            return needLastValue;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * parentCommentId 0 means a reply to the speak itself; messageItem is the replied content.
         */
        public static class ListBean {

            private long commentId;
            /**
             * Example: a reply with commentId 58 and parentCommentId 0 answers the speak directly,
             * while parentCommentId 41 marks it as answering comment 41 under the speak given by
             * speakId.
             */
            private long parentCommentId;
            private long speakId;
            private long userId;
            private String nickname;
            private String avatar;
            private long communityId;
            private String communityName;
            private String communityAvatar;
            private String replyContent;
            private long createTime;
            /**
             * This is the only field in the class with a setter, so it is the one value a holder
             * of this object can change in place, for example to reflect a read state locally.
             */
            private int readStatus;
            /**
             * delStatus and delType describe removal of the reply; their numeric codes are not
             * defined in this class.
             */
            private int delStatus;
            private int delType;
            /**
             * Image flag for the reply itself. MessageItemBean has its own flag for the replied
             * content, so the two can differ.
             */
            private int enableResources;
            /**
             * Mentions inside replyContent; messageItem keeps a separate list for its own text.
             */
            private List<AtUserBean> atUserList;
            private MessageItemBean messageItem;

            public long getCommentId() {
                return commentId;
            }

            public long getParentCommentId() {
                return parentCommentId;
            }

            public long getSpeakId() {
                return speakId;
            }

            public long getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public long getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getCommunityAvatar() {
                return communityAvatar;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }

            public int getDelStatus() {
                return delStatus;
            }

            public int getDelType() {
                return delType;
            }

            public int getEnableResources() {
                return enableResources;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }

            public MessageItemBean getMessageItem() {
                return messageItem;
            }

            /**
             * Snapshot of the replied-to item: title, text, image flag and mentions, held apart
             * from the reply fields above.
             */
            public static class MessageItemBean {

                private String title;
                private String content;
                private int enableResources;
                private List<AtUserBean> atUserList;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public int getEnableResources() {
                    return enableResources;
                }

                public List<AtUserBean> getAtUserList() {
                    return atUserList;
                }
            }
        }
    }
}
