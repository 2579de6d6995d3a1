/*
 * Binds SpeakListBean posts to home-feed rows with the author avatar, name and date, the title and
 * content, @-mentions, counts, a like icon and up to three image previews. Colours and the date
 * formatter are set once in the constructor and reused on each bind. Every bind sets visibility in
 * every branch, so recycled rows do not keep another post's layout. Images, the author and
 * community areas, the like area and the whole row all report taps as child clicks.
 */
package com.lanvevio.adapter.home;

import android.content.Context;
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

/**
 * 首页社区列表
 */
public class CommHotListAdapter extends BaseQuickAdapter<SpeakListBean.DataBean.SpeakBean, BaseViewHolder> {
    /**
     * Passed to Glide and to AtInfoUtil when mention text is built.
     */
    private final Context context;
    /**
     * One formatter per adapter, reused across binds to print the post date as yyyy/MM/dd.
     */
    private final SimpleDateFormat sdf;
    /**
     * Grey colour used for both title and content once readStatus is 1.
     */
    private final int cl_8888;
    private final int titleColor;
    private final int contentColor;

    /**
     * Colour ids are resolved to int values here once, so convert only applies them.
     */
    public CommHotListAdapter(Context context) {
        super(R.layout.item_comm_hot_list_layout);
        this.context=context;
        this.sdf = new SimpleDateFormat("yyyy/MM/dd");

        cl_8888 = context.getResources().getColor(R.color.color_888888);
        titleColor = context.getResources().getColor(R.color.cl_383F51);
        contentColor = context.getResources().getColor(R.color.cl_666666);
    }



    @Override
    protected void convert(BaseViewHolder helper, SpeakListBean.DataBean.SpeakBean item) {


        // All four image views and several containers are child-click targets, so the listener
        // must branch on the view id.
        helper.addOnClickListener(R.id.iv_img_one);
        helper.addOnClickListener(R.id.iv_img_a);
        helper.addOnClickListener(R.id.iv_img_b);
        helper.addOnClickListener(R.id.iv_img_c);
        helper.addOnClickListener(R.id.ll_comm_info);
        helper.addOnClickListener(R.id.ll_comm);
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_like_view);

        Glide.with(context)
                .load(item.getUserPhoto())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_comm_icon));

        helper.setText(R.id.tv_name,item.getNickname());
        // createTime is treated as seconds and scaled to milliseconds for Date; for example 86400
        // becomes 86,400,000.
        helper.setText(R.id.tv_speak_count,sdf.format(new Date(item.getCreateTime()*1000l)));


        TextView tv_title = helper.getView(R.id.tv_title);
        // The title view is hidden whenever AppUtils.isSpace returns true for the title, so an
        // empty title takes no space.
        if (!AppUtils.isSpace(item.getTitle())){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(item.getTitle());
        }else {
            tv_title.setVisibility(View.GONE);
        }



        TextView tv_content = helper.getView(R.id.tv_content);
        String content = item.getContent();
        // The plain content is set first, and the mention branch below may replace it.
        tv_content.setText(content);


        // A readStatus of 1 turns both texts grey; any other value restores the normal title and
        // content colours.
        if (1==item.getReadStatus()){
            tv_title.setTextColor(cl_8888);
            tv_content.setTextColor(cl_8888);
        }else {
            tv_title.setTextColor(titleColor);
            tv_content.setTextColor(contentColor);
        }

        // Mention handling runs only when the post has at least one mentioned user.
        if (item.getAtUserList()!=null && item.getAtUserList().size()>0){

            List<Integer> atList = new ArrayList<>();
            atList.clear();
            // getIndex returns the positions where "{{" occurs in the content, and these positions
            // drive how the mentions are rendered.
            atList.addAll(AtInfoUtil.getIndex(content, "{{"));
            if (atList.size()>0){
                // LinkMovementMethod lets any clickable spans in the text built below respond to
                // taps.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                List<AtUserBean> atWatchList = new ArrayList<>();

                // Copies atId, nickname and userId into new AtUserBean objects in list order for
                // AtInfoUtil.
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    AtUserBean bean = new AtUserBean();
                    bean.setAtId(item.getAtUserList().get(i).getAtId());
                    bean.setNickname(item.getAtUserList().get(i).getNickname());
                    bean.setUserId(item.getAtUserList().get(i).getUserId());
                    atWatchList.add(bean);
                }
                tv_content.setText(AtInfoUtil.getAtUserInfo(context,content, atList,atWatchList));

            }else {
                // When there are no markers, each nickname is added to the end with an @; for
                // content "hi" and mentions A and B the text becomes "hi@A@B".
                String at = "";
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    at += "@"+item.getAtUserList().get(i).getNickname();
                }
                tv_content.setText(item.getContent()+at);
            }

        }


        helper.setText(R.id.tv_comment_count,AppUtils.dateProcessing(item.getCommentCount()));
        helper.setText(R.id.tv_like_count,AppUtils.dateProcessing(item.getLikeCount()));
        helper.setText(R.id.tv_community_name,item.getCommunityName());

        helper.setImageResource(R.id.iv_like_icon,item.isLike()?R.mipmap.icon_small_good_pressed:R.mipmap.icon_small_good);


        ImageView iv_img_one = helper.getView(R.id.iv_img_one);
        ImageView iv_img_a = helper.getView(R.id.iv_img_a);
        ImageView iv_img_b = helper.getView(R.id.iv_img_b);
        ImageView iv_img_c = helper.getView(R.id.iv_img_c);

        LinearLayout ll_img_view = helper.getView(R.id.ll_img_view);
        TextView tv_img_num = helper.getView(R.id.tv_img_num);

        // A null resource list counts as zero images.
        int size = 0;

        if (item.getResources()!=null){
            size = item.getResources().size();
        }

        // Beyond three images, the overflow count is shown; five images give "2+".
        if (size>3){
            tv_img_num.setVisibility(View.VISIBLE);
            tv_img_num.setText((size-3)+"+");
        }else {
            tv_img_num.setVisibility(View.GONE);
        }

        // Zero images hide both the single view and the grid; one or two show only the first
        // image, large; three or more fill the grid with the first three.
        if (size==0){
            ll_img_view.setVisibility(View.GONE);
            iv_img_one.setVisibility(View.GONE);
        }else if (size==1 || size==2){
            ll_img_view.setVisibility(View.GONE);
            iv_img_one.setVisibility(View.VISIBLE);

            ImageLoadUtils.getInstance().loadImage(iv_img_one,item.getResources().get(0).getUrl() , R.mipmap.ic_load_loading_and_error_and_empty);


        }else {
            ll_img_view.setVisibility(View.VISIBLE);
            iv_img_one.setVisibility(View.GONE);

            // This branch runs only when size is at least 3, so indices 0 to 2 exist.
            ImageLoadUtils.getInstance().loadImage(iv_img_a,item.getResources().get(0).getUrl() , R.mipmap.ic_load_loading_and_error_and_empty);
            ImageLoadUtils.getInstance().loadImage(iv_img_b,item.getResources().get(1).getUrl() , R.mipmap.ic_load_loading_and_error_and_empty);
            ImageLoadUtils.getInstance().loadImage(iv_img_c,item.getResources().get(2).getUrl() , R.mipmap.ic_load_loading_and_error_and_empty);
        }


    }
}
