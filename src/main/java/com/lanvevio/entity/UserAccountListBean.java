/*
 * Holds the withdrawal accounts. The response carries data, which holds the list of rows. Unlike
 * most beans here, every ListBean field has a setter, so the wallet can create rows itself and
 * fill type and typeName for account types the server did not return.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * Withdrawal accounts bound by the user (userAccount/list); the wallet also builds empty rows per
 * type.
 */
public class UserAccountListBean {

    private int code;
    /**
     * Null when the answer has no data, so getData() must be checked before getList().
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * id is empty while the account type is not bound yet.
         */
        public static class ListBean {

            /**
             * An int account kind, 0 when absent. Client-built rows set it through setType.
             */
            private int type;
            private String typeName;
            /**
             * A String, so an unbound row is recognized by an empty text and not by 0. A row built
             * on the client keeps null until setId is called.
             */
            private String id;
            private String name;
            private String address;
            /**
             * Account number or card text for the chosen type. It is null on client-built
             * placeholder rows until set.
             */
            private String card;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }
        }
    }
}
