/*
 * Renders one user post per row of a quick-adapter list: avatar, author, date, optional title,
 * text with mentions, counters, community name, like state and up to three image thumbnails.
 * convert runs for each bound row and rewrites every view it touches, so a recycled row does not
 * keep the previous post's visibility or text. Taps on images, comment areas, the like view, the
 * add button and the row root reach the adapter's child-click listener registered by the owning
 * screen.
 */
package com.lanvevio.adapter.user;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserSpeakListAdapter extends BaseQuickAdapter<SpeakListBean.DataBean.SpeakBean, BaseViewHolder> {

    /**
     * Date-only pattern in the device's default locale and time zone, shared by every row of this
     * adapter.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

    public UserSpeakListAdapter() {
        super(R.layout.item_user_speak_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeakListBean.DataBean.SpeakBean item) {
        // Registering these IDs routes their taps to the adapter's child-click callback instead of
        // handling them here.
        helper.addOnClickListener(R.id.iv_img_one);
        helper.addOnClickListener(R.id.iv_img_a);
        helper.addOnClickListener(R.id.iv_img_b);
        helper.addOnClickListener(R.id.iv_img_c);
        helper.addOnClickListener(R.id.ll_comm_info);
        helper.addOnClickListener(R.id.ll_comm);
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_like_view);
        helper.addOnClickListener(R.id.iv_add);
        Glide.with(mContext).load(item.getAvatar())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_hot_icon));
        helper.setText(R.id.tv_user_name, item.getNickname());
        // createTime is in seconds and Date wants milliseconds, hence the multiplication; the long
        // literal keeps large second counts from overflowing int arithmetic.
        helper.setText(R.id.tv_time, sdf.format(new Date(item.getCreateTime() * 1000L)));
        TextView mTvTitle = helper.getView(R.id.tv_title);
        // Blank titles hide the view entirely so the row collapses rather than leaving an empty
        // line.
        if (AppUtils.isSpace(item.getTitle())) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(item.getTitle());
        }
        TextView mTvContent = helper.getView(R.id.tv_content);
        String mNickName = item.getContent();
        mTvContent.setText(mNickName);
        // Plain content is set first, so a post without mentioned users keeps exactly its content
        // text.
        if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
            List<Integer>mAtIndex = new ArrayList<>();
            mAtIndex.clear();
            // Positions of the "{{" marker in the content decide whether mentions are embedded in
            // the text or only listed alongside it.
            mAtIndex.addAll(AtInfoUtil.getIndex(mNickName, "{{"));
            if (mAtIndex.size() > 0) {
                // LinkMovementMethod is needed for clickable spans in the styled text to respond
                // to taps.
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                List<AtUserBean> mAtUserList = new ArrayList<>();
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    AtUserBean mAtUserBean = new AtUserBean();
                    mAtUserBean.setAtId(item.getAtUserList().get(i).getAtId());
                    mAtUserBean.setNickname(item.getAtUserList().get(i).getNickname());
                    mAtUserBean.setUserId(item.getAtUserList().get(i).getUserId());
                    mAtUserList.add(mAtUserBean);
                }
                // The mention data is copied into AtUserBean objects because
                // AtInfoUtil.getAtUserInfo takes that type together with the marker positions.
                mTvContent.setText(AtInfoUtil.getAtUserInfo(mContext, mNickName, mAtIndex, mAtUserList));
            } else {
                // No markers in the text: mentioned nicknames are appended with no separator, e.g.
                // content "hi" with users A and B becomes "hi@A@B".
                String mAtStr = "";
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    mAtStr = mAtStr + "@" + item.getAtUserList().get(i).getNickname();
                }
                mNickName = item.getContent() + mAtStr;
                mTvContent.setText(mNickName);
            }
        }
        // Comment and like counts are formatted through AppUtils.dateProcessing before display.
        helper.setText(R.id.tv_comment_count, AppUtils.dateProcessing(item.getCommentCount()));
        helper.setText(R.id.tv_like_count, AppUtils.dateProcessing(item.getLikeCount()));
        helper.setText(R.id.tv_community_name, item.getCommunityName());
        helper.setImageResource(R.id.iv_like_icon, item.isLike() ? R.mipmap.icon_small_good_pressed : R.mipmap.icon_small_good);
        ImageView mImgOne = helper.getView(R.id.iv_img_one);
        ImageView mImgA = helper.getView(R.id.iv_img_a);
        ImageView mImgB = helper.getView(R.id.iv_img_b);
        ImageView mImgC = helper.getView(R.id.iv_img_c);
        LinearLayout mImgListView = helper.getView(R.id.ll_img_view);
        TextView mImgNum=helper.getView(R.id.tv_img_num);
        // A null resource list counts as zero images.
        int imgCount=0;
        if (item.getResources()!=null){
            imgCount=item.getResources().size();
        }
        // Only three thumbnails are shown, so the badge gives the remainder, e.g. five images
        // shows "2+".
        if (imgCount>3){
            mImgNum.setVisibility(View.VISIBLE);
            mImgNum.setText(imgCount-3+"+");
        }else {
            mImgNum.setVisibility(View.GONE);
        }
        if (imgCount==0) {
            mImgListView.setVisibility(View.GONE);
            mImgOne.setVisibility(View.GONE);
        } else if (imgCount==1||imgCount==2){
            mImgListView.setVisibility(View.GONE);
            mImgOne.setVisibility(View.VISIBLE);
            ImageLoadUtils.getInstance().loadImage(mImgOne, item.getResources().get(0).getUrl(),R.mipmap.ic_load_loading_and_error_and_empty);
        }else {
            mImgListView.setVisibility(View.VISIBLE);
            mImgOne.setVisibility(View.GONE);
            ImageLoadUtils.getInstance().loadImage(mImgA, item.getResources().get(0).getUrl(),R.mipmap.ic_load_loading_and_error_and_empty);
            ImageLoadUtils.getInstance().loadImage(mImgB, item.getResources().get(1).getUrl(),R.mipmap.ic_load_loading_and_error_and_empty);
            ImageLoadUtils.getInstance().loadImage(mImgC, item.getResources().get(2).getUrl(),R.mipmap.ic_load_loading_and_error_and_empty);
        }
    }
}
