/*
 * Fills one reply-notification row of item_reply_speak from a UserMsgSpeakBean entry. The
 * replier's avatar, nickname and community image load first. Then tv_tips shows the quoted
 * original item, preferring its title over its content, and tv_content shows the reply text, each
 * with @-mention handling through AtInfoUtil. Taps on the reply button, the whole row and the
 * avatar go to the adapter's child-click listener.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.message.UserMsgSpeakBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpeakReplyMsgAdapter extends BaseQuickAdapter<UserMsgSpeakBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;

    public SpeakReplyMsgAdapter(Context context){
        super(R.layout.item_reply_speak);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMsgSpeakBean.DataBean.ListBean item) {
        // Registered on each bind so recycled holders keep delivering child clicks for these three
        // views.
        helper.addOnClickListener(R.id.tv_reply);
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.iv_user_icon);

        ImageView iv_custom_bg=helper.getView(R.id.iv_user_icon);
        // The replier avatar uses the loading/error image for placeholder and failure, while the
        // community image below falls back to the empty-person image.
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).
                into(iv_custom_bg);

        helper.setText(R.id.tv_name, item.getNickname());

        ImageView iv_tx=helper.getView(R.id.iv_tx);
        Glide.with(context).load(item.getCommunityAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(iv_tx);

        TextView tv_tips=helper.getView(R.id.tv_tips);
        String msgContent = item.getMessageItem().getContent();
        String msgTitle = item.getMessageItem().getTitle();

        // When both are blank the quote is hidden. A non-blank title wins and is shown as plain
        // text, with the content and its mentions skipped.
        if(AppUtils.isSpace(msgContent)&&AppUtils.isSpace(msgTitle)){
            tv_tips.setVisibility(View.GONE);
        }else if(!AppUtils.isSpace(msgTitle )){
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(msgTitle);
        }else{
            //是动态不为空，并且标题为空
            tv_tips.setVisibility(View.VISIBLE);
            // The image marker is prepended before scanning, so marker positions are found in the
            // prefixed text.
            if (1==item.getMessageItem().getEnableResources()){
                msgContent="[图片]"+msgContent;
            }
            tv_tips.setText(msgContent);

            if(item.getMessageItem().getAtUserList()!=null && item.getMessageItem().getAtUserList().size()>0){
                List<Integer> indexList = new ArrayList<>();
                indexList.clear();
                indexList.addAll(AtInfoUtil.getIndex(msgContent, "{{"));
                // A non-empty index list means the content carries "{{" placeholders, which
                // getAtUserInfo turns into mention text using the copied users.
                if (indexList.size() > 0) {
                    tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                    List<AtUserBean> aList = new ArrayList<>();
                    for (int i = 0; i < item.getMessageItem().getAtUserList().size(); i++) {
                        AtUserBean atUserBean = new AtUserBean();
                        atUserBean.setAtId(item.getMessageItem().getAtUserList().get(i).getAtId());
                        atUserBean.setNickname(item.getMessageItem().getAtUserList().get(i).getNickname());
                        atUserBean.setUserId(item.getMessageItem().getAtUserList().get(i).getUserId());
                        aList.add(atUserBean);
                    }
                    tv_tips.setText(AtInfoUtil.getAtUserInfo(context, msgContent, indexList, aList));
                }else {
                    if(item.getMessageItem().getAtUserList()!=null && item.getMessageItem().getAtUserList().size()>0){
                        for (int i = 0; i < item.getMessageItem().getAtUserList().size(); i++) {
                            // Strips raw placeholders: for each mention user, that user's id text
                            // is removed, then every "{" and "}" character. Tracing "hi {{42}}"
                            // with userId 42 gives "hi {{}}" and then "hi ".
                            msgContent=msgContent.replace(""+item.getMessageItem().getAtUserList().get(i).getUserId(),"").replaceAll("[\\{{]", "").replaceAll("[\\}}]","");
                        }
                    }

                    tv_tips.setText(msgContent);
                }

            }
        }


        helper.setText(R.id.tv_game_name, item.getCommunityName());
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));


        TextView tv_content=helper.getView(R.id.tv_content);

        // The reply text gets the same marker prefix and mention handling as the quote, but uses
        // the entry's own atUserList and has no title fallback.
        String replyContent = item.getReplyContent();
        if (1==item.getEnableResources()){
            replyContent="[图片]"+item.getReplyContent();
        }
        tv_content.setText(""+replyContent);

        if(item.getAtUserList()!=null && item.getAtUserList().size()>0){
            List<Integer> indexList = new ArrayList<>();
            indexList.clear();
            indexList.addAll(AtInfoUtil.getIndex(replyContent, "{{"));
            if (indexList.size() > 0) {
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                List<AtUserBean> aList = new ArrayList<>();
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    AtUserBean atUserBean = new AtUserBean();
                    atUserBean.setAtId(item.getAtUserList().get(i).getAtId());
                    atUserBean.setNickname(item.getAtUserList().get(i).getNickname());
                    atUserBean.setUserId(item.getAtUserList().get(i).getUserId());
                    aList.add(atUserBean);
                }
                tv_content.setText(AtInfoUtil.getAtUserInfo(context, replyContent, indexList, aList));
            }else {
                // Here nicknames are appended rather than stripped as in the quote branch; users A
                // and B give replyContent followed by "@A@B".
                String atN = "";
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    atN += "@"+item.getAtUserList().get(i).getNickname();
                }
                tv_content.setText(replyContent+atN);
            }
        }

        // The unread marker shows only when readStatus is 0.
        helper.setVisible(R.id.iv_read_img,item.getReadStatus()==0);
    }


}
