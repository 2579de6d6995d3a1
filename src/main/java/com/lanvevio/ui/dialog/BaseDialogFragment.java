package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lanvevio.R;

/**
 * DialogFragment 基类：子类给出布局 layoutId 和对话框样式 animation，由 setDialog 用填充好的布局
 * 搭建对话框。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 对话框布局，子类通常在 onCreate 里从参数中取出
     */
    protected int layoutId;

    /**
     * 对话框主题（含进出动画），子类 new Dialog 时使用
     */
    protected int animation = R.style.dialog_theme;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        return setDialog(view);
    }

    /**
     * 用填充好的布局创建对话框，并绑定其中的点击事件
     *
     * @param view layoutId 填充出的布局
     * @return 要显示的对话框
     */
    protected abstract Dialog setDialog(View view);
}
