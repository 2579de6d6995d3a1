// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the "get code" button of the
// rebind screens.
package com.wjt.extralib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that, once a code has been sent (startCountdown, called by the code request's
 * callback), stays disabled for 60 seconds and counts them down in its text ("重新获取(59)"); then,
 * or on cancelCountdown, it takes its own text back and can be pressed again.
 */
public class GetCodeButton extends Button {
    public static final int COUNTDOWN_SECONDS = 60;

    private CharSequence idleText;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                cancelCountdown();
            } else {
                setText("重新获取(" + secondsLeft + ")");
                postDelayed(this, 1000);
            }
        }
    };

    public GetCodeButton(Context context) {
        super(context);
    }

    public GetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Disables the button for COUNTDOWN_SECONDS, showing the seconds left. */
    public void startCountdown() {
        if (secondsLeft <= 0) {
            idleText = getText();
        }
        removeCallbacks(tick);
        secondsLeft = COUNTDOWN_SECONDS;
        setEnabled(false);
        setText("重新获取(" + secondsLeft + ")");
        postDelayed(tick, 1000);
    }

    /** Ends a countdown at once: the button is enabled again with its own text. */
    public void cancelCountdown() {
        removeCallbacks(tick);
        if (idleText != null) {
            setText(idleText);
        }
        secondsLeft = 0;
        setEnabled(true);
    }
}
