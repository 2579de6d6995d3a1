/*
 * Bottom sheet showing a vertical list of text rows. BottomMenuBuilder collects the items, build
 * copies them into a new dialog, and onCreateView turns that list into rows each time the view is
 * created. The dialog has no method of its own for adding items, so they must all be added to the
 * builder before build.
 */
package com.lanvevio.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单弹窗：一列文字选项，点击后关闭弹窗再执行该项的回调。由 BottomMenuBuilder 创建。
 */
public class BottomItemSheetDialog extends BottomSheetDialogFragment {

    /**
     * Filled only by BottomMenuBuilder.build; onCreateView reads it and never changes it.
     */
    private final List<MenuItem> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            // A 1 px divider goes before every row but the first, so n items give n − 1 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(getContext());
            textView.setText(item.text);
            // The color string is parsed here, when the view is created, so a string
            // Color.parseColor rejects throws IllegalArgumentException at that point, not when the
            // item is added.
            textView.setTextColor(Color.parseColor(item.color));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            // The sheet closes first; an item without a listener (e.g. "取消") only closes it.
            textView.setOnClickListener(v -> {
                dismiss();
                if (item.listener != null) {
                    item.listener.onClick(v);
                }
            });
            // Each row fills the width and is 52 dp tall, converted to pixels.
            root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(52)));
        }
        return root;
    }

    public void show(FragmentManager manager) {
        // Fixed tag under which the fragment is added to the manager.
        show(manager, "BottomItemSheetDialog");
    }

    private static class MenuItem {
        final String text;
        final String color;
        final View.OnClickListener listener;

        MenuItem(String text, String color, View.OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Items show in the order they are added. color is a Color.parseColor string such as
     * "#515153".
     */
    public static class BottomMenuBuilder {

        private final List<MenuItem> items = new ArrayList<>();

        public BottomMenuBuilder addItem(String text, String color, View.OnClickListener listener) {
            items.add(new MenuItem(text, color, listener));
            return this;
        }

        public BottomItemSheetDialog build() {
            BottomItemSheetDialog dialog = new BottomItemSheetDialog();
            // Copies the builder's list, so items added after build do not reach the returned
            // dialog; each build call makes a new dialog.
            dialog.items.addAll(items);
            return dialog;
        }
    }
}
