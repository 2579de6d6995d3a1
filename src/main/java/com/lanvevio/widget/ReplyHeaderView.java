/*
 * Shows the header of a comment's reply page: avatar, name, identity badge, time, content, like
 * and reply counts, and two text options whose look setTrueOrFalse switches. The option listeners
 * are only stored by their setters and attached inside setType, so they must be set before setType
 * runs. Tapping the like count or icon sends a like request and, on a 200 response, flips the
 * icon, like flag and count in place.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReplyHeaderView extends FrameLayout implements View.OnClickListener {
    private CircleImageView ivUserIcon;
    private TextView tvName;
    private TextView tvUserType;
    private TextView tvTime;
    private TextView tvContent;
    private FrameLayout frMenu;
    private TextView tvReplyCount;
    private Context context;
    private View.OnClickListener trueOnClickListener;
    private TextView tvTrue;
    private View.OnClickListener falseOnClickListener;
    private TextView tvFalse;
    /**
     * Local copy of the like count, set from the bean in setType and changed by one after each
     * successful like request.
     */
    private int likeCount;
    /**
     * Sent with each like request; stays 0 unless setType ran with type 0.
     */
    private long commentId;
    private boolean like;
    private TextView tvLikeCount;
    private ImageView ivLike;
    private LinearLayout llReplyRootView;
    private long likeId;

    public ReplyHeaderView(Context context) {
        this(context, null);
    }

    public ReplyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and its views found once per
     * instance.
     */
    public ReplyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout inside it, so the lookups below
        // search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.reply_header_view, this);
        ivUserIcon = inflate.findViewById(R.id.iv_user_icon);
        tvName = inflate.findViewById(R.id.tv_name);
        tvUserType = inflate.findViewById(R.id.tv_userType);
        tvTime = inflate.findViewById(R.id.tv_time);
        tvContent = inflate.findViewById(R.id.tv_content);
        frMenu = inflate.findViewById(R.id.fr_menu);
        tvReplyCount = inflate.findViewById(R.id.tv_reply_count);
        tvLikeCount = inflate.findViewById(R.id.tv_count_like);
        tvTrue = inflate.findViewById(R.id.tv_true);
        tvFalse = inflate.findViewById(R.id.tv_false);
        ivLike = inflate.findViewById(R.id.iv_like_icon);
        llReplyRootView = inflate.findViewById(R.id.ll_reply_root_view);
    }


    /**
     * @param type 0 填充评论数据，其他值隐藏回复区域和回复数
     */
    public void setType(int type, CommentListbean.DataBean.ListBean dataBean, int replyCount) {
        // Type 0 fills every field from dataBean and records its like state. Other types only hide
        // the reply area and count and never read dataBean.
        if (type == 0) {
            likeCount = dataBean.getLikeCount();
            ImageLoadUtils.getInstance().loadImage(ivUserIcon, dataBean.getAvatar(), R.mipmap.icon_empty_people);
            tvName.setText(dataBean.getNickname());
            setTvIdentityView(dataBean.getIdentity());
            tvTime.setText(AppUtils.getInstance(context).settingTime(dataBean.getCreateTime()));
            tvContent.setText(dataBean.getContent());
            frMenu.setVisibility(GONE);
            tvLikeCount.setText(String.valueOf(dataBean.getLikeCount()));
            tvReplyCount.setText(replyCount + "条回复");
            commentId = dataBean.getCommentId();
            like = dataBean.isLike();
            if (like) {
                ivLike.setImageResource(R.mipmap.icon_like_on);
            } else {
                ivLike.setImageResource(R.mipmap.icon_like_off);
            }
        } else {
            llReplyRootView.setVisibility(GONE);
            tvReplyCount.setVisibility(GONE);
        }
        // Attaches whatever the setters stored so far. A listener set after this call does not
        // reach the text views until setType runs again.
        tvTrue.setOnClickListener(trueOnClickListener);
        tvFalse.setOnClickListener(falseOnClickListener);
        tvLikeCount.setOnClickListener(this);
        ivLike.setOnClickListener(this);
    }

    /**
     * Identities 1, 2 and 3 each get their own badge text and background; any other value hides
     * the badge.
     */
    private void setTvIdentityView(int identity) {
        switch (identity) {
            case 1:
                tvUserType.setVisibility(VISIBLE);
                tvUserType.setText("版主");
                tvUserType.setBackgroundResource(R.drawable.shape_identity_banzhu_bg);
                break;
            case 2:
                tvUserType.setVisibility(VISIBLE);
                tvUserType.setText("测评大神");
                tvUserType.setBackgroundResource(R.drawable.shape_user_detail_tag_name_bg);
                break;
            case 3:
                tvUserType.setVisibility(VISIBLE);
                tvUserType.setText("管理员");
                tvUserType.setBackgroundResource(R.drawable.shape_identity_manage_bg);
                break;
            default:
                tvUserType.setVisibility(GONE);

        }
    }

    public void setTrueClickListener(OnClickListener listener) {
        trueOnClickListener = listener;
    }

    /**
     * true highlights tvTrue and dims tvFalse, false does the reverse. Only text color and
     * background change; listeners stay as they are.
     */
    public void setTrueOrFalse(boolean type) {
        if (type) {
            tvTrue.setTextColor(getResources().getColor(R.color.cl_141414));
            tvTrue.setBackgroundResource(R.drawable.shape_community_release_true_bg);
            tvFalse.setTextColor(getResources().getColor(R.color.cl_a3a2a7));
            tvFalse.setBackground(null);
        } else {
            tvFalse.setTextColor(getResources().getColor(R.color.cl_141414));
            tvFalse.setBackgroundResource(R.drawable.shape_community_release_true_bg);
            tvTrue.setTextColor(getResources().getColor(R.color.cl_a3a2a7));
            tvTrue.setBackground(null);
        }
    }

    public void setFalseClickListener(OnClickListener listener) {
        falseOnClickListener = listener;
    }

    /**
     * The count text and the icon both toggle the like; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_count_like:
            case R.id.iv_like_icon:
                speakLike();
                break;
            default:
        }
    }

    /**
     * Sends the comment id with an empty second argument on the IO scheduler and handles the reply
     * on the main thread. A 200 code switches the icon, moves the count one step against the old
     * flag, then flips the flag, so liked with 5 becomes unliked with 4. Any other code shows the
     * server message as a toast. onError is empty, so a failed request leaves the view as it was.
     */
    private void speakLike() {
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakComLike(String.valueOf(commentId), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            if (like) {
                                ivLike.setImageResource(R.mipmap.icon_like_off);
                            } else {
                                ivLike.setImageResource(R.mipmap.icon_like_on);
                            }
                            if (like) {
                                likeCount--;
                            } else {
                                likeCount++;
                            }
                            like = !like;
                            tvLikeCount.setText(String.valueOf(likeCount));
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
