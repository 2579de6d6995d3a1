/*
 * Binds each condition of a community application to a row. The value and unit are shown together,
 * and four known labels each get their own icon, two of them with "量" appended to the label. The
 * item's status then decides between the success mark with dark text and the error mark with grey
 * text.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.community.ApplyCommTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ApplyDialogAdapter extends BaseQuickAdapter<ApplyCommTypeBean.DataBean.ListBean, BaseViewHolder> {


	private final Context context;

	public ApplyDialogAdapter(Context context) {
		super(R.layout.item_apply_dialog);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ApplyCommTypeBean.DataBean.ListBean item) {
		TextView tv_content = helper.getView(R.id.tv_content);
		TextView tv_view = helper.getView(R.id.tv_view);
		TextView tv_num = helper.getView(R.id.tv_num);
		ImageView iv_check = helper.getView(R.id.iv_check);

		// Value and unit are concatenated with no separator, so a value of 30 and a unit of "天"
		// display as "30天".
		tv_num.setText(item.getValue() + item.getUnit());
		// Labels other than these four set neither the text nor the icon, so a recycled row keeps
		// what the previous item left there.
		if (item.getLabel().equals("注册天数")) {
			tv_content.setText(item.getLabel());
			helper.setImageResource(R.id.iv_ava, R.mipmap.tianshu);
		} else if (item.getLabel().equals("活跃天数")) {
			tv_content.setText(item.getLabel());
			helper.setImageResource(R.id.iv_ava, R.mipmap.huoyuetianshu);
		} else if (item.getLabel().equals("发布数")) {
			tv_content.setText(item.getLabel() + "量");
			helper.setImageResource(R.id.iv_ava, R.mipmap.dongtaishuliang);
		} else if (item.getLabel().equals("评论数")) {
			tv_content.setText(item.getLabel() + "量");
			helper.setImageResource(R.id.iv_ava, R.mipmap.pinglunshuliang);
		}

		// Only status 1 gets the success styling; 0 and every other value fall to the grey branch,
		// which recolours all three texts.
		if (item.getStatus() == 1) {
			iv_check.setImageResource(R.mipmap.scuess_sq);
			tv_content.setTextColor(context.getResources().getColor(R.color.color_333333));
			tv_view.setTextColor(context.getResources().getColor(R.color.color_333333));
			tv_num.setTextColor(context.getResources().getColor(R.color.color_333333));
		} else {
			iv_check.setImageResource(R.mipmap.erro_sq);
			tv_content.setTextColor(context.getResources().getColor(R.color.color_B2B2B2));
			tv_view.setTextColor(context.getResources().getColor(R.color.color_B2B2B2));
			tv_num.setTextColor(context.getResources().getColor(R.color.color_B2B2B2));
		}
	}
}
