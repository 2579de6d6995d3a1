/*
 * Full-screen error overlay that fades in over content for a network or missing-resource error and
 * offers a retry button. show and hide may be called before the view exists: they record the
 * wanted state in mToShow and mType, and onResume replays it once onCreateView has set
 * mIsFragmentInit. mIsShow changes only when a fade animation ends, so it reflects what is
 * actually on screen. Retry taps go through a Handler with a 500 ms delay, so rapid taps collapse
 * into one callback.
 */
package com.lanvevio.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 自定义错误页面
 */
public class ErrorFragment extends Fragment {

    /**
     * 点击重试按钮事件
     */
    private static final int EVENT_CLICK_RETRY = 1;

    /**
     * Values for mType; only TYPE_NETWORK_ERROR changes retry behaviour, by checking connectivity
     * before the callback is scheduled.
     */
    public static final int TYPE_NETWORK_ERROR = 0;
    public static final int TYPE_RES_NOT_FOUND = 1;

    /**
     * 显示、隐藏错误页面的动画时长
     */
    private static final int VISIABLE_DELAY = 0;

    View mRootView;
    ImageView mIconImageView;
    TextView mTitleATextView;
    TextView mRetryButtonTextView;
    RelativeLayout mTitlebar;
    View mStatusView;
    View mTitleBarLayout;


    /**
     * Created in initView only when the title bar is enabled, and destroyed in onDestroyView.
     */
    ImmersionBar mImmersionBar;
    /**
     * True from the end of a show animation until the end of a hide animation.
     */
    private boolean mIsShow = false;
    /**
     * The state last requested by show or hide, kept even before the views exist so onResume can
     * apply it.
     */
    private boolean mToShow = false;
    private boolean mIsShowTitleBar = false;
    private String mTitle = "";
    public int mType = TYPE_NETWORK_ERROR;
    private Callback mCallback;
    /**
     * Set at the end of onCreateView; until then show and hide only record the request and return.
     */
    private boolean mIsFragmentInit = false;

    /**
     * Read only in initView, so it takes effect only when set before the view is created.
     */
    public void setShowTitleBar(boolean showTitleBar) {
        mIsShowTitleBar = showTitleBar;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static ErrorFragment newInstance() {
        Bundle args = new Bundle();

        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error, container, false);
        ButterKnife.bind(this, view);
        initView();
        mIsFragmentInit = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the requested state, which covers show or hide calls made before the view was
        // created.
        if (mToShow)
            show(mType);
        else
            hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // mImmersionBar exists only when the title bar was enabled in initView.
            if (mImmersionBar != null)
                mImmersionBar.destroy();
        } catch (NullPointerException e) {
            LogUtils.e(e.getMessage());
        }
    }

    //初始化
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Starts hidden; show makes it visible when its fade animation starts.
        mRootView.setVisibility(View.GONE);
        //防止视图穿透
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps from reaching the views underneath the overlay.
                return true;
            }
        });
        try {
            // ImmersionBar makes the status bar transparent and uses mStatusView as its area.
            // NullPointerException and IllegalArgumentException from this setup are logged, so the
            // overlay still works without the title-bar styling.
            if (mIsShowTitleBar) {
                mImmersionBar = ImmersionBar.with(this);
                //全透明状态栏
                mImmersionBar.transparentStatusBar().statusBarView(mStatusView).init();
                mTitleBarLayout.setVisibility(View.VISIBLE);
            } else {
                mTitleBarLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            LogUtils.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtils.e(e.getMessage());
        }
    }

    private void updateView() {
        // The listener is reattached on every show and reads mType at click time, not at attach
        // time.
        mRetryButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network error and no connection, only a toast is shown and no retry
                // callback is scheduled.
                if ((mType == TYPE_NETWORK_ERROR) && (!NetworkUtils.isConnected())) {
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    return;
                }

                // Removing pending messages before posting means taps less than 500 ms apart yield
                // a single onClicErrorkRetry, 500 ms after the last tap.
                mQuickClickHandler.removeMessages(EVENT_CLICK_RETRY);
                mQuickClickHandler.sendEmptyMessageDelayed(EVENT_CLICK_RETRY, 500);
            }
        });
    }

    private void initTitle() {

    }

    public boolean isShow() {
        return mIsShow;
    }

    public int getType() {
        return mType;
    }

    /**
     * @param type 页面错误类型，网络错误/资源错误
     */
    public void show(final int type) {
        LogUtils.i("mIsShow=" + mIsShow);
        // While the overlay is already visible this returns at once, so mType is not updated by a
        // second call.
        if (mIsShow) return;
        mType = type;
        mToShow = true;

        // Before the view exists only the request is recorded; onResume calls show again later.
        if (!mIsFragmentInit) return;
        //更新页面
        updateView();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRootView, "alpha", 0.1F, 1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                mRootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                mIsShow = true;
                // hide returns early while mIsShow is false, so a hide requested during the
                // fade-in is carried out here once mIsShow becomes true.
                if (!mToShow) hide();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        animatorSet.playTogether(alpha);
        // With a duration of 0 the fade is effectively instant, but the start and end listener
        // callbacks still run.
        animatorSet.setDuration(VISIABLE_DELAY);
        animatorSet.start();
    }

    public void hide() {
        // Clearing mToShow first lets a show animation still in progress hide the overlay when it
        // ends.
        mToShow = false;
        if (!mIsShow) return;

        //如果Fragment还没有初始化
        if (!mIsFragmentInit) return;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRootView, "alpha", 1F, 0.1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Visibility and mIsShow change only at the end of the fade-out, so isShow stays
                // true while it runs.
                mRootView.setVisibility(View.GONE);
                mIsShow = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animatorSet.playTogether(alpha);
        animatorSet.setDuration(VISIABLE_DELAY);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解决内存泄露
        mQuickClickHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the looper of the thread that creates the fragment, so the retry callback runs there.
     * onDestroy removes pending messages, so no callback fires after destruction.
     */
    private final Handler mQuickClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_CLICK_RETRY:
                    // With no callback set, a retry tap only schedules and then drops the message.
                    if (mCallback != null)
                        mCallback.onClicErrorkRetry();
                    break;
            }
        }
    };

    /**
     * 错误页面各Button点击回调
     */
    public interface Callback {
        void onClicErrorkRetry();
    }
}
