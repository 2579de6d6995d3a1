/*
 * Holds one page of browsing history. Each entry carries objectId plus type to identify its
 * target, and delStatus says whether that target still exists. It also carries the display fields
 * and the mentioned users, so rich content can be drawn without another request.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * One page of the user's browsing history (viewHistory/list), paged by lastId.
 */
public class ViewHisListBean {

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
         * String cursor sent back for the next page. It is null when absent.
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
         * type 1 is a speak, 2 an evaluation; delStatus 0 means the target still exists.
         */
        public static class ListBean {

            /**
             * Read together with type: the same numeric id means a speak when type is 1 and an
             * evaluation when type is 2.
             */
            private long objectId;
            private int type;
            /**
             * Defaults to 0 when absent, which reads as "still exists". A missing field therefore
             * never hides an entry.
             */
            private int delStatus;
            /**
             * A long number, unlike the formatted text in InvitationRecordBean, so it must be
             * formatted before display.
             */
            private long createTime;
            private String avatar;
            private String name;
            private String communityAvatar;
            private String content;
            /**
             * The users mentioned in content, kept in the same list type that ComInfoDetailBean
             * uses for its top speaks. Null when the answer has none.
             */
            private List<AtUserBean> atUserList;

            public long getObjectId() {
                return objectId;
            }

            public int getType() {
                return type;
            }

            public int getDelStatus() {
                return delStatus;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getCommunityAvatar() {
                return communityAvatar;
            }

            public String getContent() {
                return content;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }
        }
    }
}
