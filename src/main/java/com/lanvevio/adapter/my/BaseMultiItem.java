/*
 * Multi-item entity whose item type comes from a private field never assigned here, so it stays 0.
 */
package com.lanvevio.adapter.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@SuppressWarnings({"WeakerAccess", "unused"})
class BaseMultiItem implements MultiItemEntity {
    private int type;

    @Override
    public int getItemType() {
        return this.type;
    }
}
