/*
 * Shows video posts as full-screen pages swiped vertically and plays the video on the selected
 * page. On start, the intent extras choose one of three presenter list requests. The presenter
 * answers through speakList, which appends the results, attaches the adapter and plays the first
 * page once the pager has laid it out. Each page change records selectedPosition and starts the
 * new holder's player. playPosition also copies that holder's post id, author id and collect flag
 * into fields read by the right-hand menu's collect and report actions, and onDestroy releases the
 * player at selectedPosition.
 */
package com.lanvevio.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.R;
import com.lanvevio.adapter.VideoViewPagerAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.popuwindow.SpeakDeletePopWindow;
import com.lanvevio.ui.presenter.VideoDetailPresenter;
import com.lanvevio.ui.view.BoboVideoView;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.widget.BottomItemSheetDialog;
import com.lanvevio.widget.RecyclerItemNormalHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class BoBoVideoActivity extends BaseActivity<VideoDetailPresenter> implements BoboVideoView {

    /**
     * Accumulates every batch passed to speakList; the adapter is built over this same list.
     */
    private final List<SpeakListBean.DataBean.SpeakBean> mList = new ArrayList<>();
    private ViewPager2 viewPager;
    private VideoViewPagerAdapter viewPagerAdapter;
    private ImageView ivRight, ivBack;
    private FrameLayout mRootView;
    /**
     * speakId, userId and isCollect describe the item last started by playPosition; until a holder
     * is found they keep their defaults of 0 and false.
     */
    private long speakId;
    private long userId;
    private boolean isCollect;
    private VideoDetailPresenter videoDetailPresenter;
    private String communityId;
    private String speakTypeId;
    private String mUserId;
    private String lastId;
    private int userType;
    private SpeakDeletePopWindow speakDeletePopWindow;
    private int fromWhere;//来源 0、1、2
    private int selectedPosition;//当前选中的位置

    @Override
    protected VideoDetailPresenter initPresenter() {
        videoDetailPresenter = new VideoDetailPresenter(this);
        return videoDetailPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bobo_video;
    }

    @Override
    protected void initView() {
        mRootView = findViewById(R.id.rootView);
        viewPager = findViewById(R.id.viewPager2);
        viewPager.postDelayed(() -> {
            StatusBarUtil.setStatusTextColor(false, BoBoVideoActivity.this);
            StatusBarUtil.setStatusBarColor(BoBoVideoActivity.this, R.color.black);
        }, 10);
        ivRight = findViewById(R.id.iv_right);
        ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(view -> finish());

        //点击右侧按钮弹出菜单
        ivRight.setOnClickListener(view -> new BottomItemSheetDialog.BottomMenuBuilder()
                .addItem("收藏", "#515153", view1 -> {
                    // The flag picks which presenter call to send, and is then flipped at once
                    // without waiting for a server result, so a second tap sends the opposite
                    // call.
                    if (isCollect) {
                        videoDetailPresenter.collect(speakId);
                    } else {
                        videoDetailPresenter.collectCreate(speakId);
                    }
                    isCollect = !isCollect;
                }).addItem("举报", "#F96666", view1 -> {
                    // The report popup takes the post and author ids of the item currently
                    // playing.
                    speakDeletePopWindow = new SpeakDeletePopWindow(BoBoVideoActivity.this, "report", speakId, userId);
                    speakDeletePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                }).addItem("取消", "#515153", null).build()
                .show(getSupportFragmentManager()));
        // Runs after the views and listeners are set, so the presenter's speakList callback finds
        // viewPager assigned.
        initBundle();
    }

    /**
     * 根据来源判断数据列表
     */
    private void initBundle() {
        // Extras must be present. A missing string key reads as null and a missing int key as 0,
        // so an absent fromWhere takes the case 0 request.
        Bundle bundle = getIntent().getExtras();
        communityId = bundle.getString("communityId");
        speakTypeId = bundle.getString("speakTypeId");
        mUserId = bundle.getString("userId");
        lastId = bundle.getString("lastId");
        userType = bundle.getInt("userType");
        fromWhere = bundle.getInt("fromWhere");
        // 0 requests a community list, 1 requests one user's list and 2 requests the hot list. Any
        // other value sends no request, so the pager stays empty.
        switch (fromWhere) {
            case 0:
                videoDetailPresenter.speakList(communityId, speakTypeId, userType, lastId, 8);
                break;
            case 1:
                videoDetailPresenter.speakUserList(mUserId, lastId, 8);
                break;
            case 2:
                videoDetailPresenter.speakHotList(1, 999);
                break;
            default:
                break;
        }
    }

    //播放当前位置
    private void playPosition(int position) {
        int selectedPosition = position;
        // ViewPager2 hosts its pages in an internal RecyclerView at child 0. The lookup returns
        // null when that page is not laid out, and then nothing plays and the id fields keep their
        // old values.
        RecyclerView mRecyclerView = ((RecyclerView) (viewPager.getChildAt(0)));
        RecyclerView.ViewHolder viewHolder1 = mRecyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (viewHolder1 != null) {
            RecyclerItemNormalHolder normalHolder = (RecyclerItemNormalHolder) viewHolder1;
            normalHolder.getPlayer().startPlayLogic();
            normalHolder.request();
            speakId = normalHolder.getSpeakId();
            userId = normalHolder.getUserId();
            isCollect = normalHolder.isCollect();
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    //停止播放当前页面
    private void stopPlay() {
        // Uses the field selectedPosition, which only onPageSelected sets, so before any page
        // selection it releases the holder at position 0.
        RecyclerView mRecyclerView = ((RecyclerView) (viewPager.getChildAt(0)));
        RecyclerView.ViewHolder viewHolder1 = mRecyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (viewHolder1 != null) {
            RecyclerItemNormalHolder normalHolder = (RecyclerItemNormalHolder) viewHolder1;
            normalHolder.getPlayer().getCurrentPlayer().release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁页面时停止播放
        stopPlay();
    }

    @Override
    public void speakList(List list, String lastId) {
        //获取数据
        mList.addAll(list);
        // Stores the cursor returned with this batch.
        this.lastId = lastId;
        viewPagerAdapter = new VideoViewPagerAdapter(this, mList);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedPosition = position;
                // Playback moves only when the manager reports a non-negative play position whose
                // tag is "RecyclerItemNormalHolder" and that position differs from the new page.
                // For example, with position 0 playing, a swipe to 1 calls playPosition(1); with a
                // negative position, a swipe starts nothing here.
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                if (playPosition >= 0 && GSYVideoManager.instance().getPlayTag().equals("RecyclerItemNormalHolder")) {
                    if (position != playPosition) {
                        playPosition(position);
                    }
                }
            }
        });

        // Posting defers the call until after layout, so findViewHolderForAdapterPosition(0) can
        // return the first page's holder.
        viewPager.post(() -> playPosition(0));
    }

    @Override
    public void loadSpeakDel() {
        //通知视频已被删除
        EventBus.getDefault().post("", "msg_info_error");
        finish();
    }
}
