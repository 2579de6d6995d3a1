/*
 * Shows six digit boxes with a transparent, full-size EditText laid over them. The EditText holds
 * the only copy of the code, and the boxes just mirror it. Each text change redraws all boxes from
 * its content, then tells the listener whether exactly six digits are present.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 短信验证码输入框：6 个数字格子，下面压着一个透明输入框接收键盘输入；
 * 输满 6 位回调 inputComplete，删除后不足 6 位回调 invalidContent
 */
public class VerifyCodeView extends FrameLayout {

    /**
     * Sizes the box array, the length filter and the completeness test at once, so changing it
     * keeps the three in step.
     */
    private static final int CODE_LENGTH = 6;

    private final EditText editText;
    private final TextView[] codeViews = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout llCodes = new LinearLayout(context);
        int gap = SizeUtils.dp2px(8);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Zero width with weight 1 splits the row equally among the boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(48), 1);
            // Only boxes after the first get a margin, so six boxes have five 8 dp gaps and none
            // at the edges.
            params.leftMargin = i == 0 ? 0 : gap;
            llCodes.addView(textView, params);
            codeViews[i] = textView;
        }
        addView(llCodes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Invisible input on top of the boxes, so a tap anywhere focuses it and opens the keypad.
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at six characters, so showCode never has more characters than boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode();
                if (inputCompleteListener != null) {
                    // invalidContent fires on every change that leaves fewer than six digits,
                    // including each digit typed on the way: typing "12" calls it twice.
                    if (s.length() == CODE_LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // Added after the row so the FrameLayout puts it on top, where it receives the taps.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Draws the empty state before any input, with box 0 framed blue.
        showCode();
    }

    /**
     * One digit per box; the box waiting for the next digit has a blue frame, the others grey.
     */
    private void showCode() {
        String code = editText.getText().toString();
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Each box gets its own drawable, so the stroke colours stay independent.
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setCornerRadius(SizeUtils.dp2px(4));
            // The blue box is the one at index length: "12" frames box 2. With six digits no index
            // equals 6, so no box is blue.
            box.setStroke(SizeUtils.dp2px(1), Color.parseColor(i == code.length() ? "#0C69FF" : "#DDDDDD"));
            codeViews[i].setBackground(box);
        }
    }

    /**
     * The digits typed so far, e.g. "123456" once complete.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * Until a listener is set, changes only redraw the boxes, and earlier changes are not
     * replayed.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
