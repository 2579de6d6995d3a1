package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评论/回复输入框：支持插入表情和 @用户，与发布页的 ReplyEditor 行为相同
 * （@用户作为整体插入和删除，getRichContentTxt 把 @ 换成 "{{id}}"）
 */
public class RichEditor extends ReplyEditor {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
