/*
 * Styles interest tags: each string is written into the tag view, then its text is matched against
 * six known labels to pick a background drawable and text colour through the setText helper.
 */
package com.lanvevio.adapter.my;

import android.widget.TextView;

import com.lanvevio.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InterestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public InterestAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvInterest = helper.getView(R.id.tv_interest);
        helper.setText(R.id.tv_interest, item);
        int switchCf = -1;
        // The switch reads the text back from the view rather than using item; a label outside the
        // six leaves switchCf at -1, so no style is applied and the view keeps its previous
        // background and colour.
        switch (tvInterest.getText().toString()) {
            case "话题":
                switchCf = 0;
                break;
            case "娱乐":
                switchCf = 1;
                break;
            case "体育":
                switchCf = 2;
                break;
            case "平台":
                switchCf = 3;
                break;
            case "官方":
                switchCf = 4;
                break;
            case "活动":
                switchCf = 5;
                break;
        }

        switch (switchCf) {
            case 0:
                setText(tvInterest, R.drawable.bg_shape_de6868, R.color.cl_727272);
                break;
            case 1:
                setText(tvInterest, R.drawable.bg_shape_de6868, R.color.ff8c21);
                break;
            case 2:
                setText(tvInterest, R.drawable.bg_shape_10c5c5, R.color.cl_10c5c5);
                break;
            case 3:
                setText(tvInterest, R.drawable.bg_shape_7674ee, R.color.cl_7674ee);
                break;
            case 4:
                setText(tvInterest, R.drawable.bg_shape_2cd465, R.color.cl_2cd465);
                break;
            case 5:
                setText(tvInterest, R.drawable.bg_shape_f27272, R.color.cl_f27272);
                break;
        }
    }

    /**
     * mContext is the context BaseQuickAdapter holds, so this adapter needs no context field of
     * its own.
     */
    private void setText(TextView tvInterest, int drawableId, int colorId) {
        tvInterest.setBackgroundResource(drawableId);
        tvInterest.setTextColor(mContext.getResources().getColor(colorId));
    }
}
