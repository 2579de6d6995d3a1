package com.lanvevio.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.adapter.VideoViewPagerAdapter;

/**
 * 短视频列表 ViewHolder 的基类，持有所在的 adapter
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    private VideoViewPagerAdapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Set by the adapter on every bind, before the item data.
     */
    public void setRecyclerBaseAdapter(VideoViewPagerAdapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }
}
