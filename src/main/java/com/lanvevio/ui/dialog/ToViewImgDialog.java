/*
 * Shows a full-screen, swipeable pager of images loaded by URL with Glide, opening on a 1-based
 * entry position, and lets the user save the image on screen. The constructor builds everything
 * once: initView inflates one page per URL into lists, hands them to ViewPagerAdapter, positions
 * the pager, then wires the counter text, the save button and tap-to-close, after which the caller
 * only needs show(). imgPosition is shared state: the page-change listener writes it and the save
 * button reads it to pick the URL.
 */
package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.ViewPagerAdapter;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.SaveImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class ToViewImgDialog implements View.OnClickListener {
    Context context;
    private Dialog mDialog;
    /**
     * imgPosition is the 0-based index of the page on screen; enterPosition is the 1-based
     * position passed by the caller.
     */
    private int imgPosition, enterPosition;
    private View mView;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Pages are added in the same order as imgListBeans, so page index i always shows
     * imgListBeans.get(i).
     */
    private final List<View> lists = new ArrayList<>();
    private List<String> imgListBeans;
    private TextView mTvNum;
    private ImageView mIvSave;

    /**
     * imgListBeans and enterPosition are stored before initView runs because initView loops over
     * the list and reads the position.
     */
    public ToViewImgDialog(Context context, int enterPosition, List<String> imgListBeans) {
        this.context = context;
        this.imgListBeans = imgListBeans;
        this.enterPosition = enterPosition;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_live_img_layout, null);
            initView(view);
            mDialog.setContentView(view);
            setDialogWindowAttr(mDialog, context);
        }
    }

    public static void setDialogWindowAttr(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Both dimensions are MATCH_PARENT, so the dialog covers the whole screen and the centre
        // gravity only matters if the window is smaller.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mIvSave = (ImageView) view.findViewById(R.id.iv_save_img);
        // Each page gets its own ImageView and its own Glide load, and tapping any of them closes
        // the whole dialog.
        for (int i = 0; i < imgListBeans.size(); i++) {
            mView = inflater.inflate(R.layout.item_img, null);
            ImageView iv_test_img = mView.findViewById(R.id.iv_test_img);
            String imgUrl = imgListBeans.get(i);
            Glide.with(context).load(imgUrl).into(iv_test_img);
            iv_test_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            lists.add(mView);
        }
        viewPagerAdapter = new ViewPagerAdapter(lists);
        viewPager.setAdapter(viewPagerAdapter);

        // The counter uses enterPosition as given because it is already 1-based: entering at 3 of
        // 5 images reads "3/5" while the pager is set to index 2.
        mTvNum.setText(enterPosition + "/" + imgListBeans.size());
        try {
            // Positions above the list size leave the pager on its first page; an
            // IllegalArgumentException from setCurrentItem is logged rather than thrown.
            if (enterPosition <= imgListBeans.size()) {
                viewPager.setCurrentItem(enterPosition - 1);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.e(e.getMessage());
        }
        // Seeds imgPosition from the pager so a save works before any swipe; the listener added
        // next is not called for this initial position.
        imgPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                imgPosition = position;
                // The addition runs before the string join because Java evaluates left to right,
                // so index 0 of 4 shows "1/4", not "01/4".
                mTvNum.setText(position + 1 + "/" + imgListBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mIvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.noFastClick2()) {
                    if (imgListBeans != null && imgListBeans.size() > 0 && imgListBeans.size() >= imgPosition) {
                        // Loads the current URL again as a Drawable instead of reading the page's
                        // ImageView, then passes its bitmap to SaveImageUtils; the casts need the
                        // drawable to be a BitmapDrawable and context to be an Activity.
                        Glide.with(context)
                                .load(imgListBeans.get(imgPosition))
                                .apply(new RequestOptions()
                                        .dontAnimate()
                                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                                        .error(R.mipmap.ic_load_loading_and_error_and_empty))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                        SaveImageUtils.saveImage((Activity) context, bitmapDrawable.getBitmap());
                                    }
                                });
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * Returns the view's natural height or width, or 0 for null. A raw 0 spec equals MeasureSpec
     * UNSPECIFIED with size 0, so neither direction is limited during the measure.
     */
    public int getViewHeight(View view, boolean isHeight) {
        if (view == null) {
            return 0;
        } else {
            if (isHeight) {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
                return view.getMeasuredHeight();
            } else {
                view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                return view.getMeasuredWidth();
            }
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Also run by tapping any image in the pager.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }
}
