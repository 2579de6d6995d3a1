/*
 * Shows a reply box fixed to the bottom of the screen, with an emoji grid, an @-mention picker and
 * a send button, and posts the reply to the server. The host passes the target ids to the first
 * constructor, which copies them into arguments; onCreate reads them back. onCreateView inflates
 * the layout, registers with EventBus and wires the views in setView, and onStart sizes the window
 * and raises the keyboard. Mentions come back from ReplyAtUserActivity as an "at_user_list" event,
 * which getUser turns into atBeanList entries and highlighted editor spans. Sending matches the
 * editor's spans against atBeanList to collect mention ids, then calls speakCommentPublish.
 */
package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.EmojiAdapter;
import com.lanvevio.entity.AtBean;
import com.lanvevio.entity.InsertModel;
import com.lanvevio.entity.community.EmojListBean;
import com.lanvevio.entity.community.SpeakPublishBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.community.ReplyAtUserActivity;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.KeyboardStateObserver;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.RichEditor;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复弹框显示
 */
public class DiscussReplyDialogFragment extends DialogFragment implements View.OnClickListener
{
    /**
     * Held only to build the unblock dialog after a reply is published; dialogs here otherwise use
     * mContext from onAttach. A dialog that the system re-created gets it in onAttach.
     */
    private Activity                mActivity;
    private RichEditor              mEdReplyContent;
    private TextView                mTvReply;
    /**
     * Id of the item being replied to; sent as the first argument of speakCommentPublish.
     */
    private long                    objectId; //对象id
    private Context                 mContext;
    private String                  nickName = "";//回复用户名称
    private View                    view;
    private long                    typeId;
    private long                    userId;//用户id
    private long                    commentId;//回复对象id
    private ImageView               mIvAt;
    /**
     * Name and id of every user picked through the mention screen so far; filled by getUser,
     * searched by name on send, and emptied only after a successful publish.
     */
    private List<AtBean>            atBeanList = new ArrayList<>();
    private EmojiAdapter            emojiAdapter;
    private RecyclerView            recyclerViewEmoji;
    private ImageView               mIvEmoji;
    /**
     * Chooses the publish call on send; only 1 posts a reply, and any other value makes the send
     * button do nothing after its checks.
     */
    private int                     type;
    private long                    gameId;
    /**
     * Created on the first 300 response and reused for later ones.
     */
    private ApplyUnblockDialog      applyUnblockDialog;


    /**
     * Fields are set here for the first display and again in onCreate from the arguments, so a
     * dialog built by either constructor ends with the same values.
     */
    public DiscussReplyDialogFragment(Activity mActivity, int type, long objectId, String nickName, long typeId, long userId, long commentId)
    {
        this.mActivity = mActivity;
        this.objectId = objectId;
        this.nickName = nickName;
        this.typeId = typeId;
        this.userId = userId;
        this.commentId = commentId;
        this.type = type;
        LogUtils.e("======commentId", commentId);
        // kept in the arguments, from which the system re-creates a shown dialog after a rotation
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("objectId", objectId);
        args.putString("nickName", nickName);
        args.putLong("typeId", typeId);
        args.putLong("userId", userId);
        args.putLong("commentId", commentId);
        setArguments(args);
    }

    /** The system's constructor, for a dialog that it re-creates from its arguments. */
    public DiscussReplyDialogFragment()
    {
    }

    /**
     * Refreshes both the context used for the input method service and the activity used for the
     * unblock dialog on each attach.
     */
    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);
        this.mContext = context;
        this.mActivity = context;
    }

    /**
     * Reads back the arguments written by the first constructor, then applies the
     * discuss_collect_anim style to the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        type = args.getInt("type");
        objectId = args.getLong("objectId");
        nickName = args.getString("nickName");
        typeId = args.getLong("typeId");
        userId = args.getLong("userId");
        commentId = args.getLong("commentId");
        setStyle(STYLE_NORMAL, R.style.discuss_collect_anim);
    }

    /**
     * The title feature must be requested before the content is inflated into the dialog.
     * Registering here is paired with unregistering in onDestroy, so the at_user_list event
     * reaches this fragment for as long as it exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.popu_reply_list_layout, container);
        EventBus.getDefault().register(this);
        setView();
        return view;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every start, so coming back from the mention screen resizes the window and toggles
     * the keyboard again. The window spans the full width at the bottom, as tall as its content,
     * with no dim behind it.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        Window         window  = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0F;
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; //全屏
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        showSoft();
    }

    /**
     * Hides the keyboard whenever the dialog goes away, whether by send, back press or a touch
     * outside, which setView allows.
     */
    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        super.onDismiss(dialog);
        hintKeyBoard();
    }

    /**
     * 设置
     */
    private void setView()
    {
        // Focus is requested here, before onStart's delayed keyboard toggle, so the keyboard opens
        // on the editor. The hint names the user being replied to.
        mTvReply = (TextView) view.findViewById(R.id.tv_reply);
        mEdReplyContent = (RichEditor) view.findViewById(R.id.et_reply);
        mIvEmoji = view.findViewById(R.id.iv_emoji);
        recyclerViewEmoji = view.findViewById(R.id.recycler_chat_emoji);
        mIvAt = (ImageView) view.findViewById(R.id.iv_at);
        mEdReplyContent.setFocusable(true);
        mEdReplyContent.setFocusableInTouchMode(true);
        mEdReplyContent.requestFocus();
        mEdReplyContent.setHint("回复" + this.nickName + "：");
        // Each time the keyboard opens, the emoji grid is hidden, so the grid and the keyboard
        // don't show together.
        KeyboardStateObserver.getKeyboardStateObserver(getActivity()).setKeyboardVisibilityListener(
                new KeyboardStateObserver.OnKeyboardVisibilityListener()
                {

                    @Override
                    public void onKeyboardShow()
                    {
                        LogUtils.e("====================键盘弹出");
                        recyclerViewEmoji.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide()
                    {
                        LogUtils.e("====================键盘收回");
                    }
                });

        this.mTvReply.setOnClickListener(this);
        this.mIvEmoji.setOnClickListener(this);
        this.mIvAt.setOnClickListener(this);
        this.getDialog().setCanceledOnTouchOutside(true);
        emojiAdapter = new EmojiAdapter();
        // Eight emojis per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 8);
        this.recyclerViewEmoji.setLayoutManager(gridLayoutManager);
        this.recyclerViewEmoji.setAdapter(emojiAdapter);
        // Inserts the tapped emoji's image at the cursor, using the adapter data that getEmoji
        // fills.
        this.emojiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                mEdReplyContent.insertIcon(emojiAdapter.getData().get(position).getImage());
            }
        });
        mEdReplyContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The send button is enabled only while the editor holds at least one character.
                // An editor holding only spaces still enables it, and the send path rejects that
                // case.
                if (s.length() > 0)
                {
                    //输入框有文字
                    mTvReply.setEnabled(true);
                    mTvReply.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
                } else
                {
                    mTvReply.setEnabled(false);
                    mTvReply.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
                }
            }
        });
        getEmoji();
    }

    @Subscriber(tag = "at_user_list")
    private void getUser(String data)
    {
        String[] split    = data.split("&");
        String   atUserId = split[0].substring(0, split[0].length() - 1);
        String   atUser   = split[1];
        String[] split1   = atUserId.split(",");
        String[] user     = atUser.split("@");
        for (int i = 0; i < split1.length; i++)
        {
            AtBean bean = new AtBean();
            bean.setId(split1[i]);
            // i + 1 skips the empty piece before the first '@'.
            bean.setName(user[i + 1]);
            atBeanList.add(bean);
            mEdReplyContent.insertSpecialStr(new InsertModel("@", user[i + 1], split1[i], "#00B3F1"));
        }
        // Puts focus back on the editor after returning from the mention screen.
        mEdReplyContent.setFocusable(true);
        mEdReplyContent.setFocusableInTouchMode(true);
        mEdReplyContent.requestFocus();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_emoji:
                if (AppUtils.noFastClick2())
                {
                    // When the grid is hidden, the keyboard is closed first and the grid, emoji
                    // button and send button are shown 100 ms later. When the grid is visible, the
                    // keyboard is toggled back and the grid hidden.
                    if (this.recyclerViewEmoji.getVisibility() == View.GONE)
                    {
                        hintKeyBoard();
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                recyclerViewEmoji.setVisibility(View.VISIBLE);
                                mIvEmoji.setVisibility(View.VISIBLE);
                                mTvReply.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                    } else
                    {
                        showSoft();
                        this.recyclerViewEmoji.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_at:
                if (AppUtils.noFastClick2())
                {
                    // Builds a comma-terminated list such as "12,34," of the ids whose names still
                    // appear among the editor's inserted spans, so the mention screen knows who is
                    // already picked. A mention deleted from the text drops out here even though
                    // it stays in atBeanList.
                    String atId                = "";
                    List<InsertModel> insertList = mEdReplyContent.getRichInsertList();
                    if (insertList.size() > 0)
                    {
                        for (int i = 0; i < insertList.size(); i++)
                        {
                            for (int j = 0; j < atBeanList.size(); j++)
                            {
                                if (insertList.get(i).getInsertContent().equals(atBeanList.get(j).getName()))
                                {
                                    atId = atId + atBeanList.get(j).getId() + ",";
                                }
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("atUserId", atId);
                    ActivityUtils.startActivity(bundle, ReplyAtUserActivity.class);
                }
                break;
            case R.id.tv_reply:
                // getRichContentTxt supplies the text that is sent; blank text is refused with a
                // toast before any request.
                if (AppUtils.noFastClick())
                {
                    String content = mEdReplyContent.getRichContentTxt();
                    if (AppUtils.isSpace(content))
                    {
                        ToastUtils.showCenterToast("请输入回复内容");
                        return;
                    }
                    // Same name matching as the @ button, but the ids go into a list; a name
                    // stored twice in atBeanList adds its id twice.
                    List<InsertModel> insertList = mEdReplyContent.getRichInsertList();
                    List<String>      atId       = new ArrayList<>();
                    String            atUserId   = "";
                    if (insertList.size() > 0)
                    {
                        for (int i = 0; i < insertList.size(); i++)
                        {
                            for (int j = 0; j < atBeanList.size(); j++)
                            {
                                if (insertList.get(i).getInsertContent().equals(atBeanList.get(j).getName()))
                                {
                                    atId.add(atBeanList.get(j).getId());
                                }
                            }
                        }
                    }
                    // With mentions, the ids go out as a JSON array such as ["12","34"]; with
                    // none, the field stays empty.
                    if (atId.size() > 0)
                    {
                        atUserId = JSON.toJSONString(atId);
                    }
                    LogUtils.e("=================@id", atUserId);
                    if (type == 1)
                    {
                        // The target user and the comment id are passed as strings, followed by
                        // the mention JSON and an empty last field.
                        speakCommentPublish(objectId, content, typeId, userId + "", commentId + "", atUserId, "");
                    }

                }
                break;
            default:
                // Only the emoji, @ and send views carry this listener, and any other id throws.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * 获取表情数据
     */
    public void getEmoji()
    {
        // Loads the emoji list each time the view is built. A 200 code fills the grid, any other
        // code shows the server message, and network errors are dropped.
        RetrofitService.getInstance().create(HttpService.class).emojList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EmojListBean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(EmojListBean emojListBean)
            {
                if (emojListBean.getCode() == 200)
                {
                    if (emojListBean != null && emojListBean.getData() != null)
                    {
                        emojiAdapter.setNewData(emojListBean.getData());
                    }
                } else
                {
                    ToastUtils.showCenterToast(emojListBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e)
            {
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    /**
     * 评论、回复
     */
    public void speakCommentPublish(long id, String content, long typeId, String userId, String atUserId, String atUserIds, String extra)
    {
        // Sends the request off the main thread and handles the result on it. Code 200 clears the
        // stored mentions, toasts success with the experience gained when it is above zero, and
        // closes the dialog. Code 300 shows the unblock dialog, and any other code shows the
        // server message. Network errors leave the dialog open with no message.
        RetrofitService.getInstance().create(HttpService.class).speakCommentPublish(id, content, typeId, userId, atUserId, atUserIds, extra).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SpeakPublishBean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(SpeakPublishBean speakPublishBean)
            {
                if (speakPublishBean.getCode() == 200)
                {
                    atBeanList.clear();
                    if (speakPublishBean.getData() != null && speakPublishBean.getData().getExperience() > 0)
                    {
                        ToastUtils.showCenterToast("回复成功，经验+" + speakPublishBean.getData().getExperience());
                    } else
                    {
                        ToastUtils.showCenterToast("回复成功");
                    }
                    dismiss();
                } else if (speakPublishBean.getCode() == 300)
                {
                    if (applyUnblockDialog == null)
                    {
                        applyUnblockDialog = new ApplyUnblockDialog(mActivity);
                    }
                    applyUnblockDialog.show();
                } else
                {
                    ToastUtils.showCenterToast(speakPublishBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    /**
     * 显示输入法键盘
     */
    private void showSoft()
    {
        // Waits 100 ms before toggling; toggleSoftInput flips the keyboard's current state rather
        // than forcing it open.
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                InputMethodManager inputManager = (InputMethodManager) mEdReplyContent.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 100);
    }

    /**
     * 关闭输入法键盘
     */
    private void hintKeyBoard()
    {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for this dialog's window token only while the input method is active.
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
