/*
 * Binds speak entries into list rows, showing each title together with the users it mentions. When
 * the title holds "{{" markers, the mention list is copied into AtUserBean objects, and AtInfoUtil
 * builds styled text from the title, the marker positions and those users. When there are no
 * markers, the nicknames are added as plain text instead. Taps on the row root are reported
 * through the adapter's child-click mechanism.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommSpeakTopAdapter extends BaseQuickAdapter<ComInfoDetailBean.DataBean.Speaks, BaseViewHolder> {
    /**
     * Held for AtInfoUtil.getAtUserInfo, which needs a Context to build the mention text.
     */
    private final Context context;

    public CommSpeakTopAdapter(Context context) {
        super(R.layout.comm_speak_liat_item_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComInfoDetailBean.DataBean.Speaks item) {
        // Registered on every bind so that the adapter's item-child click listener receives taps
        // on ll_root_view for this row.
        helper.addOnClickListener(R.id.ll_root_view);

        TextView tvTitle = helper.getView(R.id.tv_title);

        String title = item.getTitle();
        // The plain title is set first, so a row with a null or empty mention list, including a
        // recycled row, still shows its own title.
        tvTitle.setText(title);
        if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
            List<Integer> mIndex = new ArrayList<>();
            List<AtUserBean> atUserBean = new ArrayList<>();
            mIndex.clear();
            // Collects the positions at which "{{" occurs in the title; an empty result selects
            // the plain-text branch below.
            mIndex.addAll(AtInfoUtil.getIndex(title, "{{"));
            if (mIndex.size() > 0) {
                // Without LinkMovementMethod, clickable spans in the TextView do not receive taps.
                tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                // The copies keep the server order, so user i lines up with marker i as AtInfoUtil
                // receives them.
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    AtUserBean bean1 = new AtUserBean();
                    bean1.setAtId(item.getAtUserList().get(i).getAtId());
                    bean1.setNickname(item.getAtUserList().get(i).getNickname());
                    bean1.setUserId(item.getAtUserList().get(i).getUserId());
                    atUserBean.add(bean1);
                }

                CharSequence charSequence = AtInfoUtil.getAtUserInfo(context, title, mIndex, atUserBean);
                tvTitle.setText(charSequence);
            } else {
                // With no markers, the nicknames are appended as plain text after the title,
                // e.g. users "a" and "b" give title + "@a@b".
                String str = "";
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    str += "@" + item.getAtUserList().get(i).getNickname();
                }
                tvTitle.setText((title != null ? title : "") + str);
            }
        }
    }
}
