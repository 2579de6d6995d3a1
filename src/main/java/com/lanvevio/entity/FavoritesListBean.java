/*
 * Declares an empty response type with an empty, non-static inner data type.
 */
package com.lanvevio.entity;

public class FavoritesListBean {

    public class DataBean {
    }
}
