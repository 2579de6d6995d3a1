/*
 * Models one page of @-mentions of the user, shared by two list calls. DataBean holds the lastId
 * cursor, a needLastValue int and the entries. Each ListBean identifies the mention, the object it
 * sits on by id and type, its place in the comment chain, and the author and game community. It
 * also holds the text with its own mentions, the read and deletion state, and a MessageItemBean
 * with the answered content.
 */
package com.lanvevio.entity.msg;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * One page of messages that @ the user (user/message/at, at/list), paged by lastId.
 */
public class AtListBean {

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
         * objectType 1/3 are speaks and their comments, 2/4 evaluations; parentCommentId 0 means a
         * top-level comment.
         */
        public static class ListBean {

            /**
             * Id of this mention record, kept separate from objectId and commentId.
             */
            private long atId;
            private long objectId;
            /**
             * Example: an entry with objectType 2 concerns an evaluation; if it also has
             * parentCommentId 0, its comment sits at the top level rather than under another
             * comment.
             */
            private int objectType;
            private long commentId;
            private long parentCommentId;
            private long userId;
            private String nickname;
            private String avatar;
            /**
             * Named gameCommunityId here but communityId in UserMsgSpeakBean, so code handling
             * both responses must map the fields by hand.
             */
            private long gameCommunityId;
            private String gameCommunityName;
            private String replyContent;
            private long createTime;
            /**
             * Unlike UserMsgSpeakBean, this field has no setter, so the read state cannot be
             * changed on this object once it is built.
             */
            private int readStatus;
            /**
             * delStatus and delType describe removal of the mentioning content; their numeric
             * codes are not defined in this class.
             */
            private int delStatus;
            private int delType;
            /**
             * Image flag for the mentioning text; messageItem carries its own flag for the
             * answered content.
             */
            private int enableResources;
            private List<AtUserBean> atUserList;
            private MessageItemBean messageItem;

            public long getAtId() {
                return atId;
            }

            public long getObjectId() {
                return objectId;
            }

            public int getObjectType() {
                return objectType;
            }

            public long getCommentId() {
                return commentId;
            }

            public long getParentCommentId() {
                return parentCommentId;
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

            public long getGameCommunityId() {
                return gameCommunityId;
            }

            public String getGameCommunityName() {
                return gameCommunityName;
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
             * Has the same fields as UserMsgSpeakBean's MessageItemBean but is a separate type, so
             * instances of the two cannot be used in place of each other.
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
