/*
 * Renders score task rows where row position, not item data, picks the icon and title format. The
 * data order must match this fixed scheme. Positions 0 to 5 each have an icon; position 0 uses
 * check-in wording and position 1 a minutes title. Every row shows the reward points and a status
 * button whose text and background follow the finish flag, and taps on it go to the host's child
 * click listener.
 */
package com.lanvevio.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.ui.data.ScoreTaskBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ScoreTaskAdapter extends BaseQuickAdapter<ScoreTaskBean.DataBean.UserTaskListVoListBean, BaseViewHolder> {

    private final int blue_completed = Color.parseColor("#7F9BBA");
    private final int blue_completed_no = Color.parseColor("#FFFFFF");

    public ScoreTaskAdapter() {
        super(R.layout.item_score_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreTaskBean.DataBean.UserTaskListVoListBean item) {
        LogUtils.e();
        // Layout position drives the icon, title and status. Positions 6 and above set no icon.
        int layoutPosition = helper.getLayoutPosition();
        ImageView ivTaskIcon = helper.getView(R.id.richang_task_iv);
        switch (layoutPosition) {
            case 0:
                ivTaskIcon.setImageResource(R.mipmap.task_center_con_tingliu);
                break;
            case 1:
                ivTaskIcon.setImageResource(R.mipmap.task_center_con_pinglun);
                break;
            case 2:
                ivTaskIcon.setImageResource(R.mipmap.task_center_con_tiezi);
                break;
            case 3:
                ivTaskIcon.setImageResource(R.mipmap.task_center_con_jingpin);
                break;
            case 4:
                ivTaskIcon.setImageResource(R.mipmap.task_center_con_dianzan);
                break;
            case 5:
                ivTaskIcon.setImageResource(R.mipmap.task_center_con_guanzhu);
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_content, getName(layoutPosition, item))
                .setText(R.id.tv_score, getScore(item))
                .addOnClickListener(R.id.tv_status)
                .setText(R.id.tv_status, getStatus(layoutPosition, item))
                .setBackgroundRes(R.id.tv_status, item.isFinish() ? R.mipmap.task_complete_bg : R.mipmap.task_un_complete_bg);
    }

    /**
     * Finished rows always read "已完成". Unfinished rows read "签到" at position 0 and "去完成"
     * elsewhere.
     */
    private String getStatus(int position, ScoreTaskBean.DataBean.UserTaskListVoListBean bean) {
        String status = "已完成";
        if (position == 0) {
            if (!bean.isFinish()) {
                status = "签到";
            }
        } else {
            if (!bean.isFinish()) {
                status = "去完成";
            }
        }
        return status;
    }

    /**
     * For example, name "浏览" with count 10 at position 1 gives "浏览10分钟". At position 3 with
     * current count 2 and count 5 it gives "浏览(2/5)".
     */
    private String getName(int position, ScoreTaskBean.DataBean.UserTaskListVoListBean bean) {
        String title;
        switch (position) {
            case 0:
                title = bean.getTaskName();
                break;
            case 1:
                title = bean.getTaskName() + bean.getCount() + "分钟";
                break;
            default:
                title = bean.getTaskName() + "(" + bean.getCurrentCount() + "/" + bean.getCount() + ")";
                break;
        }
        return title;
    }

    /**
     * For example, an added integral of 20 gives "20积分".
     */
    private String getScore(ScoreTaskBean.DataBean.UserTaskListVoListBean item) {
        return item.getAddIntegral() + "积分";
    }

}
