/*
 * Fills one like-notification row of a BaseQuickAdapter list from a UserMsgLike entry, so convert
 * runs once per visible row on a recycled item_like_msg_list holder. It works through four areas
 * in order. First comes the optional quoted text in tv_tips, with @-mention handling through
 * AtInfoUtil. Then come the type labels driven by objectType, then the unread dot, and last up to
 * three liker avatars with summary texts chosen from the size of likeUserList and from likeCount.
 * Taps on the three avatar views reach the adapter's child-click listener.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.message.UserMsgLike;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LikeListAdapter extends BaseQuickAdapter<UserMsgLike.DataBean.ListBean, BaseViewHolder> {
    /**
     * Used for AppUtils time formatting and AtInfoUtil text building; the Glide loads below use
     * the inherited mContext instead.
     */
    private final Context context;

    public LikeListAdapter(Context context){
        // Every row inflates this one layout, so each view id looked up in convert must exist in
        // item_like_msg_list.
        super(R.layout.item_like_msg_list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMsgLike.DataBean.ListBean item) {
        // Registers the avatars for BaseQuickAdapter's item-child click callback on every bind, so
        // recycled holders keep delivering these taps.
        helper.addOnClickListener(R.id.iv_user_icon_a);
        helper.addOnClickListener(R.id.iv_user_icon_b);
        helper.addOnClickListener(R.id.iv_user_icon_c);

        CircleImageView iv_custom_bg=helper.getView(R.id.iv_user_icon_a);
        CircleImageView iv_custom_bg2=helper.getView(R.id.iv_user_icon_b);
        CircleImageView iv_custom_bg3=helper.getView(R.id.iv_user_icon_c);
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_content=helper.getView(R.id.tv_content);
        // The creation time is turned into display text by settingTime on the AppUtils instance
        // obtained with the constructor's Context.
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));
        TextView tv_tips=helper.getView(R.id.tv_tips);

        String content = item.getContent();
        // Blank content hides the quote line, and the mention handling below runs only when
        // AppUtils.isSpace rejects the content.
        if(!AppUtils.isSpace(content)){
            tv_tips.setVisibility(View.VISIBLE);
            // An enableResources value of 1 prepends the image marker, so the text later scanned
            // for mention markers includes that prefix.
            if (1==item.getEnableResources()){
                content="[图片]"+item.getContent();
            }
            String atN = "";
            // Plain text is set first and stays in place when the entry has no mention users; the
            // branches below overwrite it.
            tv_tips.setText(""+content);
            if(item.getAtUserList()!=null && item.getAtUserList().size()>0){
                List<Integer> indexList = new ArrayList<>();
                indexList.clear();
                // Collects the positions of "{{" markers that AtInfoUtil.getIndex reports in the
                // content; a non-empty result selects the span-building path.
                indexList.addAll(AtInfoUtil.getIndex(content, "{{"));
                if (indexList.size() > 0) {
                    // LinkMovementMethod lets clickable spans in the text built by getAtUserInfo
                    // receive taps; without it they would render but not respond.
                    tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                    List<AtUserBean> aList = new ArrayList<>();
                    // Copies atId, nickname and userId of each mention user into an AtUserBean,
                    // the type getAtUserInfo takes, keeping list order.
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        AtUserBean atUserBean = new AtUserBean();
                        atUserBean.setAtId(item.getAtUserList().get(i).getAtId());
                        atUserBean.setNickname(item.getAtUserList().get(i).getNickname());
                        atUserBean.setUserId(item.getAtUserList().get(i).getUserId());
                        aList.add(atUserBean);
                    }
                    tv_tips.setText(AtInfoUtil.getAtUserInfo(context, content, indexList, aList));
                }else {
                    // With no markers in the text, nicknames are appended instead; for users A and
                    // B the result is the content followed by "@A@B".
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        atN += "@"+item.getAtUserList().get(i).getNickname();
                    }
                    tv_tips.setText(content+atN);
                }
            }
        }else {
            tv_tips.setVisibility(View.GONE);
        }


        // objectType drives two labels. tv_reply gets a separate text for each value from 1 to 4.
        // tv_status groups 1 with 3 and 2 with 4, and each pair has its own background and text
        // colour. Any other value leaves both views untouched.
        int objectType = item.getObjectType();
        helper.setText(R.id.tv_game_name, item.getGameCommunityName());
        if (objectType == 1) {
            helper.setText(R.id.tv_reply,"动态");
        } else if (objectType == 2) {
            helper.setText(R.id.tv_reply,"测评");
        }else if (objectType == 3) {
            helper.setText(R.id.tv_reply,"动态评论");
        }else if (objectType == 4) {
            helper.setText(R.id.tv_reply,"测评评论");
        }


        TextView tvStatus = helper.getView(R.id.tv_status);
        if(objectType ==1 || objectType==3){
            tvStatus.setText("动态");
            tvStatus.setBackgroundResource(R.drawable.shape_at_list_speak_bg1);
            tvStatus.setTextColor(Color.parseColor("#0099FF"));
        }else if(objectType ==2 || objectType==4){
            tvStatus.setText("测评");
            tvStatus.setBackgroundResource(R.drawable.shape_eva_btn_bg1);
            tvStatus.setTextColor(Color.parseColor("#FF6200"));
        }

        // The unread marker shows only when readStatus is 0.
        helper.setVisible(R.id.iv_read_img,item.getReadStatus()==0);
        int size =0;
        // A null liker list counts as zero likers, which hides all three avatar slots.
        if(item.getLikeUserList()!=null){
            size = item.getLikeUserList().size();
        }
        // Slots fill left to right from likeUserList indexes 0 to 2, and each branch sets all
        // three visibilities because holders carry the previous row's state.
        if(size==0){
            iv_custom_bg.setVisibility(View.GONE);
            iv_custom_bg2.setVisibility(View.GONE);
            iv_custom_bg3.setVisibility(View.GONE);
        }else if(1==size){
            iv_custom_bg.setVisibility(View.VISIBLE);
            iv_custom_bg2.setVisibility(View.GONE);
            iv_custom_bg3.setVisibility(View.GONE);
            if (objectType == 1) {
                tv_content.setText("赞了你的动态");
                // tv_name names only the first liker, followed by an ellipsis and the action text,
                // in every branch regardless of how many likers are listed.
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的动态");
            }else if (objectType == 2) {
                tv_content.setText("赞了你的测评");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的测评");
            } else if (objectType == 3 || objectType==4) {
                tv_content.setText("赞了你的回复");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的回复");
            }
            // Uses the empty-person image as both placeholder and error fallback; dontAnimate
            // skips the crossfade so a recycled slot switches images at once.
            Glide.with(mContext).load(item.getLikeUserList().get(0).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg);
        }else if(2==size){
            iv_custom_bg.setVisibility(View.VISIBLE);
            iv_custom_bg2.setVisibility(View.VISIBLE);
            iv_custom_bg3.setVisibility(View.GONE);
            if (objectType == 1) {
                tv_content.setText("赞了你的动态");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的动态");
            }else if (objectType == 2) {
                tv_content.setText("赞了你的测评");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的测评");
            }else if (objectType == 3 || objectType==4) {
                tv_content.setText("赞了你的回复");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的回复");
            }
            Glide.with(mContext).load(item.getLikeUserList().get(0).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg);
            Glide.with(mContext).load(item.getLikeUserList().get(1).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg2);
        }else if(3==size && item.getLikeCount()<4){
            iv_custom_bg.setVisibility(View.VISIBLE);
            iv_custom_bg2.setVisibility(View.VISIBLE);
            iv_custom_bg3.setVisibility(View.VISIBLE);
            if (objectType == 1) {
                tv_content.setText("赞了你的动态");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的动态");
            }else if (objectType == 2) {
                tv_content.setText("赞了你的测评");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的测评");
            }else if (objectType == 3 || objectType==4) {
                tv_content.setText("赞了你的回复");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的回复");
            }
            Glide.with(mContext).load(item.getLikeUserList().get(0).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg);
            Glide.with(mContext).load(item.getLikeUserList().get(1).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg2);
            Glide.with(mContext).load(item.getLikeUserList().get(2).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg3);
        }else if(3==size && item.getLikeCount()>3){
            iv_custom_bg.setVisibility(View.VISIBLE);
            iv_custom_bg2.setVisibility(View.VISIBLE);
            iv_custom_bg3.setVisibility(View.VISIBLE);
            if (objectType == 1) {
                // The total comes from likeCount, not from the list size; with likeCount 12 and
                // objectType 1 the text is the fixed prefix, then 12, then the suffix for that
                // type.
                tv_content.setText("等总计"+item.getLikeCount()+"人赞了你的动态");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的动态");
            }else if (objectType == 2) {
                tv_content.setText("等总计"+item.getLikeCount()+"人赞了你的测评");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的测评");
            }else if (objectType == 3 || objectType==4) {
                tv_content.setText("等总计"+item.getLikeCount()+"人赞了你的回复");
                tv_name.setText(item.getLikeUserList().get(0).getNickname()+"...赞了你的回复");
            }
            Glide.with(mContext).load(item.getLikeUserList().get(0).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg);
            Glide.with(mContext).load(item.getLikeUserList().get(1).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg2);
            Glide.with(mContext).load(item.getLikeUserList().get(2).getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_custom_bg3);
        }


    }


}
