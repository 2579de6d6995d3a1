/*
 * Binds pinned-comment rows: a sort number, a check icon and content text. Mentioned users are
 * either turned into styled spans or appended as plain @names, depending on whether
 * AtInfoUtil.getIndex finds "{{" markers in the content.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.community.CommentTopListBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopuwondiwSpeakTopAdapter extends BaseQuickAdapter<CommentTopListBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public PopuwondiwSpeakTopAdapter(Context context) {
        super(R.layout.popu_speak_top_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentTopListBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_check);
        int sort = item.getSort();
        String txt = "";
        // Adding "" turns the int into text; passing a bare int to setText would be read as a
        // string resource id.
        helper.setText(R.id.tv_num, sort + "");
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_xinmei_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_disable);
        }

        TextView tv_content = helper.getView(R.id.tv_content);
        String content = item.getContent();
        // Plain content is set first, so a recycled row loses earlier spans when this item has no
        // mentioned users.
        tv_content.setText(content);
        if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
            List<Integer> index = new ArrayList<>();
            index.clear();
            index.addAll(AtInfoUtil.getIndex(content, "{{"));
            // When markers are found, the mention list is copied, in order, into AtUserBean
            // objects. AtInfoUtil.getAtUserInfo then builds the styled text from the content, the
            // marker positions and these beans.
            if (index.size() > 0) {
                // LinkMovementMethod lets clickable spans in the built text respond to taps.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                List<AtUserBean> atUserBeans = new ArrayList<>();
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    AtUserBean atUserBean1 = new AtUserBean();
                    atUserBean1.setAtId(item.getAtUserList().get(i).getAtId());
                    atUserBean1.setNickname(item.getAtUserList().get(i).getNickname());
                    atUserBean1.setUserId(item.getAtUserList().get(i).getUserId());
                    atUserBeans.add(atUserBean1);
                }
                SpannableStringBuilder spannableStringBuilder = AtInfoUtil.getAtUserInfo(context, content, index, atUserBeans);

                tv_content.setText(spannableStringBuilder);
            }
            else {
                // With no markers, each nickname is appended with a leading @ and no separator, so
                // content "hi" with users A and B shows "hi@A@B".
                for (int j = 0; j < item.getAtUserList().size(); j++) {
                    txt += ("@" + item.getAtUserList().get(j).getNickname());
                }
                tv_content.setText(item.getContent() + txt);
            }

        }
    }


}
