// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a small working replacement with only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-type list; its type selects the row layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
