/*
 * Holds one comment with its reply count as a code/msg envelope. Its data has the comment's ids,
 * author, text, time, floor, counters, mentions and like marker, all read-only.
 */
package com.lanvevio.entity.community;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * One comment with its reply count (speak/comment/info).
 */
public class SpeakTopBean {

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

        private long commentId;
        private long userId;
        private String nickname;
        private String avatar;
        private String content;
        // epoch seconds
        private long createTime;
        /**
         * floor is an int kept apart from commentId, and nothing here derives one from the other.
         */
        private int floor;
        private int likeCount;
        /**
         * Reply count for this comment, held as a plain int with no link to any list.
         */
        private int commentCount;
        // null when the viewer has not liked
        private LikeLogBean likeLog;
        private List<AtUserBean> atUserList;

        public long getCommentId() {
            return commentId;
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

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getFloor() {
            return floor;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * Test it against null to know whether the viewer liked: the type has no members, so
         * whether it is present is all it tells. Unlike the LikeLogBean in CommentListbean, it
         * carries no likeId and is not Serializable.
         */
        public LikeLogBean getLikeLog() {
            return likeLog;
        }

        public List<AtUserBean> getAtUserList() {
            return atUserList;
        }

        /**
         * Only checked against null.
         */
        public static class LikeLogBean {
        }
    }
}
