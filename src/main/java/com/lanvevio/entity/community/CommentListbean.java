/*
 * Holds one page of comments as a code/msg envelope whose data carries a lastId cursor and a list
 * of comments. Each comment has author, text, counters, mentions, sub-comments and like state,
 * most of it read-only. A few fields are mutable so the client can change them after the page
 * arrives: the like and comment counters, the like flag, and four client-side fields. ListBean and
 * its nested SpeakCommentListBean and LikeLogBean implement Serializable, so a comment can be
 * passed along whole; ResourceList does not, and no ListBean field is of that type.
 */
package com.lanvevio.entity.community;

import com.lanvevio.entity.AtUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments (speak/comment/list), paged by lastId.
 */
public class CommentListbean {

    private int code;
    private String msg;
    /**
     * Stays null until assigned, and getData() returns it unchecked, so callers test it before
     * reading lastId or list.
     */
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
         * Cursor for the next page, kept as a String and returned as stored, so callers pass it
         * back exactly as received.
         */
        private String lastId;
        /**
         * getList() returns this same reference, so editing the returned list edits the page held
         * here.
         */
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Rides in the CommentEntity of the reply sheet's arguments, so it and its nested types are
         * Serializable.
         */
        public static class ListBean implements Serializable {

            /**
             * commentId and userId are longs, and narrowing them to int would cut large ids.
             */
            private long commentId;
            private long userId;
            // 0 for a comment on the speak itself
            private long replyUserId;
            private String replyNickname;
            private String nickname;
            private String avatar;
            private String content;
            // epoch seconds
            private long createTime;
            // badge: 1 版主, 3 管理员, 4 楼主, 0 none
            private int identity;
            private int userLevel;
            /**
             * likeCount and like change through separate setters, so a like toggle must update
             * both. For example, turning like from false to true should move a count of 12 to 13,
             * and turning it back should return it to 12.
             */
            private int likeCount;
            private int commentCount;
            private boolean like;
            private boolean authorLike;
            // null when the viewer has not liked
            private LikeLogBean likeLog;
            private List<AtUserBean> atUserList;
            /**
             * commentCount is a separate field, and nothing here keeps it equal to the size of
             * this list.
             */
            private List<SpeakCommentListBean> speakCommentList;
            // client-side
            private boolean showDelete;
            // client-side, the text as shown
            private String temporaryContent;
            // client-side
            private boolean likeEndFlag;
            // client-side
            private boolean likeToFlag;

            public long getCommentId() {
                return commentId;
            }

            public long getUserId() {
                return userId;
            }

            public long getReplyUserId() {
                return replyUserId;
            }

            public String getReplyNickname() {
                return replyNickname;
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

            public long getCreateTime() {
                return createTime;
            }

            public int getIdentity() {
                return identity;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * Overwrites the counter as given, with no check against like or against going below
             * zero.
             */
            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            /**
             * Nothing here keeps this counter and speakCommentList in step, so a reply added on
             * the client needs both changed by the caller.
             */
            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public boolean isLike() {
                return like;
            }

            /**
             * Changes only the flag; likeLog keeps whatever it held, so a non-null likeLog can
             * remain after setLike(false).
             */
            public void setLike(boolean like) {
                this.like = like;
            }

            public boolean isAuthorLike() {
                return authorLike;
            }

            public LikeLogBean getLikeLog() {
                return likeLog;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }

            public List<SpeakCommentListBean> getSpeakCommentList() {
                return speakCommentList;
            }

            public boolean isShowDelete() {
                return showDelete;
            }

            /**
             * A plain client-side flag with no tie to userId or identity; whoever decides deletion
             * rights sets it.
             */
            public void setShowDelete(boolean showDelete) {
                this.showDelete = showDelete;
            }

            public String getTemporaryContent() {
                return temporaryContent;
            }

            /**
             * Keeps the shown text apart from content, which has no setter and so keeps the text
             * as received.
             */
            public void setTemporaryContent(String temporaryContent) {
                this.temporaryContent = temporaryContent;
            }

            public boolean isLikeEndFlag() {
                return likeEndFlag;
            }

            /**
             * likeEndFlag and likeToFlag are independent booleans, and nothing here sets one from
             * the other or from like.
             */
            public void setLikeEndFlag(boolean likeEndFlag) {
                this.likeEndFlag = likeEndFlag;
            }

            public boolean isLikeToFlag() {
                return likeToFlag;
            }

            public void setLikeToFlag(boolean likeToFlag) {
                this.likeToFlag = likeToFlag;
            }

            /**
             * A sub-comment shown under the comment.
             */
            public static class SpeakCommentListBean implements Serializable {

                private String nickname;
                private String content;

                public String getNickname() {
                    return nickname;
                }

                public String getContent() {
                    return content;
                }
            }

            /**
             * An image attached to a comment.
             */
            public static class ResourceList {

                /**
                 * Unlike the other nested types this one is not Serializable, and no ListBean
                 * field holds it.
                 */
                private String url;
                private boolean clickFlag;

                public String getUrl() {
                    return url;
                }

                public boolean isClickFlag() {
                    return clickFlag;
                }
            }

            public static class LikeLogBean implements Serializable {

                /**
                 * Reachable only through a non-null likeLog, which is null when the viewer has not
                 * liked.
                 */
                private long likeId;

                public long getLikeId() {
                    return likeId;
                }
            }
        }
    }
}
