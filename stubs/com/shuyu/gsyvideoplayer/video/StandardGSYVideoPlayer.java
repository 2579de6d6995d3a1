// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a small working replacement with only the members this app calls; nothing is decoded.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * A video player frame without a decoder: it holds the URL, shows the cover (thumb) until played,
 * a title and back button along the top, a start/pause button in the centre and a full-screen
 * button at the bottom right, and keeps the play state. Starting goes through "preparing" to
 * "playing" on the next main-loop turn, where onPrepared is called. Full screen moves this view
 * into the activity's content view (landscape when lockLand is set); the back button, shown only
 * in full screen, comes back from it.
 *
 * Subclasses may return a layout from getLayoutId(); it is inflated above the cover and below the
 * controls.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;

    private String url;
    private String title;
    private String playTag = "";
    private int playPosition = -1;
    private boolean lockLand;
    private GSYSampleCallBack callBack;
    private int state = CURRENT_STATE_NORMAL;
    private boolean prepared;

    private boolean fullscreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalOrientation;
    private int normalTitleVisibility;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the views; runs from the constructor. */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(-1, -1));
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        mBackButton.setVisibility(GONE);
        mBackButton.setOnClickListener(v -> quitFullscreen());
        top.addView(mBackButton, new LinearLayout.LayoutParams(size, size));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, -2, 1));
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(v -> clickStart());
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(v -> {
            if (fullscreen) {
                quitFullscreen();
            } else {
                startFullscreen();
            }
        });
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        updateViews();
    }

    /** Layout of a subclass's extra views; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /** Sets the video; the same URL keeps an ongoing play, another one resets the player. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The cacheWithPlay argument is ignored in this stub, while GSYVideoPlayer uses it to
        // cache the stream as it plays.
        boolean active = state != CURRENT_STATE_NORMAL && state != CURRENT_STATE_ERROR;
        if (!(active && TextUtils.equals(this.url, url))) {
            if (active) {
                release();
            }
            this.url = url;
            state = CURRENT_STATE_NORMAL;
        }
        this.title = title;
        mTitleTextView.setText(title);
        updateViews();
        return true;
    }

    /** The cover shown until the video plays. */
    public void setThumbImageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(-1, -1));
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /** The player now on screen: this one (full screen moves this same view). */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        // GSYVideoPlayer builds a separate player view for full screen and returns that copy here
        // while full screen is on; this stub moves the same view, so it always returns this.
        return this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    public int getCurrentState() {
        return state;
    }

    /** Starts playing; without a URL the player goes to the error state. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            state = CURRENT_STATE_ERROR;
            updateViews();
            return;
        }
        GSYVideoManager.instance().playerStarted(this);
        prepared = false;
        prepare();
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) {
            state = CURRENT_STATE_PAUSE;
            updateViews();
        }
    }

    public void onVideoResume(boolean seek) {
        // The seek argument is ignored in this stub, while GSYVideoPlayer uses it to seek back to
        // the paused position on resume.
        if (state != CURRENT_STATE_PAUSE) {
            return;
        }
        if (prepared) {
            state = CURRENT_STATE_PLAYING;
            updateViews();
        } else {
            prepare();
        }
    }

    /** Stops the video and shows the cover again. */
    public void release() {
        if (fullscreen) {
            quitFullscreen();
        }
        GSYVideoManager.instance().playerReleased(this);
        state = CURRENT_STATE_NORMAL;
        prepared = false;
        updateViews();
    }

    private void prepare() {
        state = CURRENT_STATE_PREPAREING;
        updateViews();
        // There is no decoder here: the state turns to playing on the next main-loop turn, while
        // GSYVideoPlayer calls onPrepared only once its player core has opened the media. The stub
        // therefore never reaches the buffering or completion states the library also has.
        MAIN.post(() -> {
            if (state == CURRENT_STATE_PREPAREING) {
                state = CURRENT_STATE_PLAYING;
                prepared = true;
                updateViews();
                if (callBack != null) {
                    callBack.onPrepared(url, title, this);
                }
            }
        });
    }

    private void clickStart() {
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) {
            onVideoPause();
        } else if (state == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    private void updateViews() {
        boolean running = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING;
        mStartButton.setImageResource(running ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR ? VISIBLE : INVISIBLE);
    }

    /**
     * GSYVideoPlayer enters full screen through a new player instance added to the window; this
     * stub moves this view into the content view instead.
     */
    private void startFullscreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(-1, -1));
        if (lockLand) {
            normalOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        fullscreen = true;
        normalTitleVisibility = mTitleTextView.getVisibility();
        mTitleTextView.setVisibility(VISIBLE);
        mBackButton.setVisibility(VISIBLE);
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title, this);
        }
    }

    private void quitFullscreen() {
        if (!fullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        if (lockLand && activity != null) {
            activity.setRequestedOrientation(normalOrientation);
        }
        fullscreen = false;
        mTitleTextView.setVisibility(normalTitleVisibility);
        mBackButton.setVisibility(GONE);
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title, this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
