/*
 * Carries the welfare page setup as code and msg, then data holding the guanggao string and a list
 * of tabs, each a typeId and a name. All members are read-only.
 */
package com.lanvevio.entity.my;

import java.util.List;

/**
 * Welfare tabs and the advertising line of the welfare page (welfare/type).
 */
public class WelfareTypeBean {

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

        private String guanggao;
        private List<ListBean> list;

        public String getGuanggao() {
            return guanggao;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Tab id kept as a long and paired with name; neither can be changed after the tab is
             * built.
             */
            private long typeId;
            private String name;

            public long getTypeId() {
                return typeId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
