/*
 * Shows a full-screen popup listing the game types passed in, and lets the user pick one. Tapping
 * a row's tab area dismisses the popup and posts that row's game type id as a string on EventBus
 * under the tag "comm_update_tab". The constructor inflates the layout, binds the close icon,
 * fills the RecyclerView through initAdapter, then configures the window itself. The popup closes
 * on the close icon, on a release above the panel, or on a row selection.
 */
package com.lanvevio.ui.popuwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.home.HomeCommPopuAdapter;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.utils.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class HomeCommTabPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private final Context mContext;
    private final View view;
    private final RecyclerView mRecyclerView;
    private final ImageView mDiscuss;
    private final List<GameTypeListBean.ListBean> productListBeanList;
    private HomeCommPopuAdapter homeCommPopuAdapter;


    public HomeCommTabPopuwindow(Context mContext, List<GameTypeListBean.ListBean> productListBeanList, View.OnClickListener listener) {
        this.mContext = mContext;
        this.productListBeanList = productListBeanList;
        this.view = LayoutInflater.from(mContext).inflate(R.layout.popuwondow_home_comm_layout, null);
        EventBus.getDefault().register(this);

        mRecyclerView = view.findViewById(R.id.recyler_tab);
        mDiscuss = view.findViewById(R.id.iv_discuss);


        mDiscuss.setOnClickListener(this);

        initAdapter();

        this.setOutsideTouchable(true);
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);
        // A background drawable is set so that outside touches, enabled just above, can dismiss
        // the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The window fills the screen (MATCH_PARENT below), so the area above the panel is
                // still inside the content view, and the panel's top edge marks the boundary. With
                // the panel top at 600 px, a release at y=300 dismisses the popup and a release at
                // y=700 does not.
                int height = view.findViewById(R.id.ll_popu_view).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, including
                // touches that do not dismiss.
                return true;
            }
        });

        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAdapter() {
        homeCommPopuAdapter = new HomeCommPopuAdapter(mContext);

        // If a layout pass throws IndexOutOfBoundsException, the stack trace is printed and that
        // pass is abandoned instead of crashing the popup.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        // When the RecyclerView id is missing from the layout, the adapter is still created and
        // gets the click listener below, but it receives no data.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(homeCommPopuAdapter);
            homeCommPopuAdapter.setNewData(productListBeanList);
        }


        homeCommPopuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                // Only the row container and its name text react; clicks on other child views are
                // ignored.
                if (id == R.id.rl_tab_view || id == R.id.tv_tab_name) {
                    // The whole action runs only while AppUtils.noFastClick() returns true.
                    if (AppUtils.noFastClick()) {
                        dismiss();
                        // The tapped row's game type id is posted as a String, so id 7 is posted
                        // as "7".
                        EventBus.getDefault().post(homeCommPopuAdapter.getData().get(position).getGameTypeId() + "", "comm_update_tab");

                    }

                }
            }
        });
    }


    @Override
    public void onDismiss() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon is the only view wired to this listener.
            case R.id.iv_discuss:
                dismiss();
                break;
        }
    }


}
