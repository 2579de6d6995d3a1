/*
 * Binds the community's owner list. Each row shows an avatar, a nickname and a role label: row
 * user type 0 gets "版主" with its background, any other value gets "管理员". The report button shows
 * only when the row is not the signed-in user, whose id is read from SPUtils under "userId" and
 * compared as a string with the row id, and when both the viewer's type from setUserType and the
 * row's type are 0. Report and avatar clicks are reported through the child-click listener.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommManageAdapter extends BaseQuickAdapter<ComInfoDetailBean.DataBean.OwnerList, BaseViewHolder> {


	/**
	 * Viewer's type. It stays 0 until setUserType is called, so before that the report button
	 * depends only on the row and the signed-in id.
	 */
	private int userType;

	private final Context context;

	public CommManageAdapter(Context context) {
		super(R.layout.item_comm_manage_img);
		this.context = context;
	}

	/**
	 * Rows already bound keep their old report visibility until they are rebound.
	 */
	public void setUserType(int userType) {
		this.userType = userType;
	}

	@Override
	protected void convert(BaseViewHolder helper, ComInfoDetailBean.DataBean.OwnerList item) {
		helper.addOnClickListener(R.id.tv_btn_report);
		helper.addOnClickListener(R.id.iv_user_icon);
		LogUtils.e("============userType", userType);
		// 举报按钮只对他人版主显示
		helper.setVisible(R.id.tv_btn_report,
				!SPUtils.getInstance().getString("userId").equals(item.getUserId() + "")
						&& userType == 0 && item.getUserType() == 0
		);
		Glide.with(mContext).load(item.getAvatar()).apply(new RequestOptions()
				.dontAnimate()
				.placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
				.error(R.mipmap.ic_load_loading_and_error_and_empty))
				.into((CircleImageView) helper.getView(R.id.iv_user_icon));

		helper.setText(R.id.tv_name, item.getNickname());
		TextView tv_manage = helper.getView(R.id.tv_manage);
		// Any user type other than 0, not just one specific value, is labelled "管理员".
		if (item.getUserType() == 0) {
			//版主
			tv_manage.setText("版主");
			tv_manage.setBackgroundResource(R.drawable.shape_identity_banzhu_bg);
		} else {
			//管理员
			tv_manage.setText("管理员");
			tv_manage.setBackgroundResource(R.drawable.shape_identity_manage_bg);
		}
	}
}
