/*
 * Represents one page of system messages. code and msg describe the call, and data holds a String
 * cursor, lastId, with a list of entries. Each entry pairs a template with its filler values and
 * carries its own id, the id of the object it refers to, a read status and a creation time.
 */
package com.lanvevio.entity.message;

import java.util.List;

/**
 * One page of system messages (system/message/list), paged by lastId.
 */
public class SystemMsgList {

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
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * content holds the values joined by "^^" that fill the "{}" slots of templateContent.
         */
        public static class ListBean {

            private long systemMessageId;
            private long objectId;
            private String templateEnglishName;
            /**
             * Example: templateContent "Your post in {} was removed" with content "Chess Club" has
             * one slot and one value. A template with two slots would need content to hold two
             * values split by the ^^ separator, filled in order.
             */
            private String templateContent;
            private String content;
            private int status;
            private long createTime;

            public long getSystemMessageId() {
                return systemMessageId;
            }

            public long getObjectId() {
                return objectId;
            }

            public String getTemplateEnglishName() {
                return templateEnglishName;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public String getContent() {
                return content;
            }

            public int getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
