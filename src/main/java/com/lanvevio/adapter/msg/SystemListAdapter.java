/*
 * Binds system notification rows: each message shows a formatted time, a body built from a
 * template and its bold values, and, for moderation notices, an apply button whose label and
 * clickability follow the message status. convert splits the template on "{}" and the content on
 * "^^", interleaves the pieces through SpanUtils, then uses getMsgType to sort the template name
 * into deletion notices, block notices or neither. Taps on the apply button reach the adapter's
 * child-click listener only when the button was registered for that row.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lanvevio.R;
import com.lanvevio.entity.message.SystemMsgList;
import com.lanvevio.utils.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SystemListAdapter extends BaseQuickAdapter<SystemMsgList.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public SystemListAdapter(Context context) {
        super(R.layout.item_system_list_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgList.DataBean.ListBean item) {
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));
        TextView textView = helper.getView(R.id.tv_content);

        // Starting from empty arrays means a null content or template adds no pieces, and the loop
        // below then runs zero times.
        String[] strAarry=new String[0];
        if (item.getContent()!=null) {
            strAarry = item.getContent().split("\\^\\^");
        }

        String[] templateArry=new String[0];
        if (item.getTemplateContent()!=null) {
            templateArry = item.getTemplateContent().split("\\{\\}");
        }

        try {
            SpanUtils manHua = new SpanUtils();
            // Each value is preceded by the template piece of the same index and made bold.
            // Example: template "Your {} was removed for {}." splits into ["Your ", " was removed
            // for ", "."] and content "post^^spam" into ["post", "spam"], giving "Your post was
            // removed for spam." with both values bold.
            for (int i = 0; i < strAarry.length; i++) {
                if (i < templateArry.length) {
                    manHua.append(templateArry[i]);
                }
                manHua.append(strAarry[i]).setBold();
            }

            // When the template has one more piece than there are values, its closing text is
            // appended here, as with the "." in the example above.
            if (templateArry.length>strAarry.length) {
                manHua.append(templateArry[templateArry.length-1]);
            }

            textView.setText(manHua.create());
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("下标越界了");
        }
        TextView tvApply = helper.getView(R.id.tv_apply);

        // 1 means a deleted post, review or comment, 2 a temporary or permanent block, and 0
        // anything else, which hides the button.
        int msgType = getMsgType(item.getTemplateEnglishName());
        if (msgType == 1) {
            //"申请恢复"或者"已申请"
            if (item.getStatus() == 0) {
                tvApply.setVisibility(View.VISIBLE);
                tvApply.setText("申请恢复");
                // Registering the child click lets the host handle the request; the applied state
                // below clears the listener so the button stops responding.
                helper.addOnClickListener(R.id.tv_apply);
                tvApply.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            } else if (2 == item.getStatus()) {
                tvApply.setVisibility(View.VISIBLE);
                tvApply.setText("已申请");
                tvApply.setOnClickListener(null);
                tvApply.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
            }
        } else if (msgType == 2) {
            //申请解封或者已申请
            if (item.getStatus() == 0) {
                tvApply.setVisibility(View.VISIBLE);

                tvApply.setText("申请解封");
                helper.addOnClickListener(R.id.tv_apply);
                tvApply.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            } else if (1 == item.getStatus()) {
                tvApply.setVisibility(View.GONE);
            } else if (2 == item.getStatus()) {//已申请解封
                tvApply.setVisibility(View.VISIBLE);
                tvApply.setText("已申请");
                tvApply.setOnClickListener(null);
                tvApply.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
            }
        } else {
            tvApply.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a template name first to an intermediate code and then to a message type: the four
     * delete templates give 1, blocked and permanentBlocked give 2, and null or unknown names give
     * 0.
     */
    private int getMsgType(String templateEnglishName) {
        /**
         * 英文名 - deleteSpeak/deleteEvaluation/deleteSpeakComment/deleteEvaluationComment/blocked/permanentBlocked
         */
        if (templateEnglishName == null) {
            return 0;
        }
        int caseCf;
        switch (templateEnglishName) {
            case "deleteSpeak":
                caseCf = 0;
                break;
            case "deleteEvaluation":
                caseCf = 1;
                break;
            case "deleteEvaluationComment":
                caseCf = 2;
                break;
            case "deleteSpeakComment":
                caseCf = 3;
                break;
            case "blocked":
                caseCf = 4;
                break;
            case "permanentBlocked":
                caseCf = 5;
                break;
            default:
                caseCf = -1;
                break;
        }

        if (caseCf == 0 || caseCf == 1 || caseCf == 2 || caseCf == 3) {
            return 1;
        } else if (caseCf == 4 || caseCf == 5) {
            return 2;
        } else {
            return 0;
        }
    }

}
