/*
 * Carries one page of mall goods as code and msg, then data with the lastId cursor and the goods
 * list. Each ListBean gives an id, name, thumbnail, integral price and inventory. Only inventory
 * has a setter, so a shown item's stock can be changed in place while every other value stays as
 * received.
 */
package com.lanvevio.entity.my;

import java.util.List;

/**
 * One page of goods in the integral mall (integral/goods/list), paged by lastId.
 */
public class MallGoodsBean {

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
         * Paging cursor kept as a String and handed back to request the next page of goods.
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
         * integral is the price; inventory drops by one after a purchase.
         */
        public static class ListBean {

            private long goodId;
            private String goodName;
            private String goodThumbnail;
            private int integral;
            private int inventory;

            public long getGoodId() {
                return goodId;
            }

            public String getGoodName() {
                return goodName;
            }

            public String getGoodThumbnail() {
                return goodThumbnail;
            }

            public int getIntegral() {
                return integral;
            }

            public int getInventory() {
                return inventory;
            }

            /**
             * The only mutable field of a goods item; the id, name, thumbnail and price cannot be
             * changed here.
             */
            public void setInventory(int inventory) {
                this.inventory = inventory;
            }
        }
    }
}
