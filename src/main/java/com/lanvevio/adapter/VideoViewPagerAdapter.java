/*
 * RecyclerView adapter for a paged video feed. Every item inflates layout_video_item into a
 * RecyclerItemNormalHolder, and each bind hands the holder this adapter, the position and that
 * position's speak item. The list is held by reference, so caller changes show after the adapter
 * is notified.
 */
package com.lanvevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.widget.RecyclerItemNormalHolder;

import java.util.List;

public class VideoViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SpeakListBean.DataBean.SpeakBean> itemDataList;
    private Context context;

    public VideoViewPagerAdapter(Context context,List<SpeakListBean.DataBean.SpeakBean> itemDataList) {
        this.itemDataList = itemDataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_item, parent, false);
        return new RecyclerItemNormalHolder(context,view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        RecyclerItemNormalHolder recyclerHolder = (RecyclerItemNormalHolder) holder;
        recyclerHolder.setRecyclerBaseAdapter(this);
        recyclerHolder.onBind(position, itemDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    /**
     * Every position reports the same constant type, so all rows share one holder pool.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
