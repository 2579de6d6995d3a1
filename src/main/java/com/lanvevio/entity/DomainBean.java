/*
 * Holds spare API domains nested two levels deep: the response carries data, and data carries the
 * list of domain entries. Callers walk getData().getList() and filter the entries by their type
 * string.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * Spare API domains (domain/get); entries of type "1" are probed at start.
 */
public class DomainBean {

    private int code;
    private String msg;
    /**
     * Null when the answer has no data object, and then getList() cannot be reached.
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * A String rather than a number, so a filter for type "1" must use equals and not ==.
             */
            private String type;
            private String domain;

            public String getType() {
                return type;
            }

            public String getDomain() {
                return domain;
            }
        }
    }
}
