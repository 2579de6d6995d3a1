/*
 * Lists stored notice messages, either one category's messages for the user saved in preferences
 * or the messages for a single notification id. On create and on each new intent, it marks them
 * read through BadgeHelper and broadcasts "cn.bobo.notice.center", an action MainTabActivity's
 * receiver subscribes to. It then reloads a list whose size limit grows by 20 with each "more"
 * tap. The right title button toggles an edit mode in which checked items can be deleted after
 * confirmation. A long press deletes a single message, and tapping an item opens the screen it
 * names.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvevio.R;
import com.lanvevio.adapter.MessageAdapter;
import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.helper.NoticeHelper;
import com.lanvevio.model.FreeMessage;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener
{
    private List messages;
    private int unreadCount;
    private ListView messageList;
    private View toolbar;
    private View noneTips;
    MessageAdapter adapter;
    private String username;
    private String category;
    private int notifyId;
    /**
     * The number of messages to load; it starts at 20 and grows by 20 per "more" click.
     */
    int pageSize = 20;

    /**
     * 将消息标记为已读，通知消息中心刷新，并重新加载列表
     */
    private void markReadAndRefresh()
    {
        // A notifyId of -1 means the intent carried no id, so the whole user and category set is
        // marked read instead.
        if (notifyId != -1)
        {
            BadgeHelper.getInstance().setReadState(notifyId, "1");
        }
        else
        {
            BadgeHelper.getInstance().setReadState(username, category, "1");
        }
        sendBroadcast(new Intent("cn.bobo.notice.center"));
        // This count is taken after marking read, and loadMessages compares it with the limit to
        // decide whether the "more" toolbar is shown.
        unreadCount = BadgeHelper.getInstance().getMessageCount(username, category);
        loadMessages(pageSize);
    }

    static void reloadMessages(MessageActivity activity, int count)
    {
        activity.loadMessages(count);
    }

    private void loadMessages(int page)
    {
        if (notifyId != -1)
        {
            // With an id, only that id's messages load, and the page limit plays no part in the
            // query.
            messages = BadgeHelper.getInstance().getMessagesById(notifyId);
        }
        else
        {
            messages = BadgeHelper.getInstance().getMessages(username, category, page);
        }
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();

        boolean hasMessages = messages.size() > 0;
        noneTips.setVisibility(hasMessages ? View.GONE : View.VISIBLE);
        messageList.setVisibility(hasMessages ? View.VISIBLE : View.GONE);

        // The "more" toolbar stays visible while the count exceeds the limit; for example, 45
        // messages show it at limits 20 and 40 and hide it at 60.
        toolbar.setVisibility(unreadCount > page ? View.VISIBLE : View.GONE);

        // Cancels any system notification for each message now on screen.
        for (FreeMessage localFreeMessage : (List<FreeMessage>) messages)
        {
            NoticeHelper.cancelNotification(this, localFreeMessage.getId());
        }

    }

    /**
     * Only names under com.lanvevio.activity are checked, and any lookup failure yields false.
     */
    private static boolean classExists(String className)
    {
        boolean exists = false;
        try
        {
            Class.forName("com.lanvevio.activity." + className);
            exists = true;
        }
        catch (Exception ex)
        {
        }
        return exists;
    }

    @Override
    public void onClick(View paramView)
    {
        if (paramView.getId() == R.id.btn_more)
        {
            // Enlarges the limit and reloads the list from the start rather than appending.
            pageSize += 20;
            loadMessages(pageSize);
            return;
        }
        if (paramView.getId() == R.id.tv_left)
        {
            // Back leaves edit mode first; only a second press closes the screen.
            if (adapter.isEditMode())
            {
                adapter.setEditMode(false);
                return;
            }
            finish();
            return;
        }
        if (paramView.getId() == R.id.tv_right)
        {
            // Neither edit mode nor deletion is possible on an empty list.
            if (messages.size() == 0)
            {
                return;
            }
            if (adapter.isEditMode())
            {
                // Collects the ids of checked messages; with none checked, a tip is shown instead
                // of the confirm dialog.
                List ids = new ArrayList();
                for (FreeMessage message : (List<FreeMessage>) messages)
                {
                    if (message.isChecked())
                    {
                        ids.add(message.getId());
                    }
                }
                if (ids.size() > 0)
                {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitle(R.string.comm_pro);
                    dialog.setMessage("\n确认删除选中的消息？\n");
                    dialog.setPositiveButton(R.string.comm_ok, new DeleteMessagesListener(this, dialog, ids));
                    dialog.setNegativeButton(R.string.comm_cancel, new CancelDeleteMessagesListener(this, dialog));
                    dialog.show();
                    return;
                }
                showMessageDialog("温馨提示", "你还未选择任何消息");
                return;
            }
            adapter.setEditMode(true);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.layout_message);
        // The default of -1 stands for "no id" and selects the category path in markReadAndRefresh
        // and loadMessages.
        notifyId = getIntent().getIntExtra("notifyId", -1);
        username = AppUtils.getPreferences(this).getString("username", null);
        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
        setupTitleButton(R.id.tv_right, R.drawable.qingkong, R.string.title_null, this);
        toolbar = findViewById(R.id.toolbar);
        noneTips = findViewById(R.id.none_tips);
        findViewById(R.id.btn_more).setOnClickListener(this);
        messageList = (ListView) findViewById(R.id.lv_list);
        messageList.setOnItemClickListener(this);
        messageList.setOnItemLongClickListener(this);
        adapter = new MessageAdapter(this);
        adapter.setSelectable(true);
        messageList.setAdapter(adapter);
        category = getIntent().getStringExtra("category");
        setTitleText(category);
        // Runs last because loadMessages writes to the adapter, toolbar, empty-state view and list
        // found above.
        markReadAndRefresh();
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        String activityName = ((FreeMessage) messages.get(paramInt)).getTargetActivity();
        boolean active = classExists(activityName);
        try
        {
            // The target must exist in the package, and MessageActivity and UpdateActivity are
            // never opened from here.
            if ((active) && (!"MessageActivity".equals(activityName)) && (!"UpdateActivity".equals(activityName)))
            {
                // Tab screens open through MainTabActivity with their tab index, and ShopActivity
                // shares index 2 with recharge. Any other class is opened by its own name with
                // index 10.
                int index = 10;
                String target = "MainTabActivity";
                if (activityName.equals("KeypadActivity"))
                {
                    index = 0;
                }
                else if (activityName.equals("ContactsActivity"))
                {
                    index = 1;
                }
                else if ((activityName.equals("RechargeActivity")) || (activityName.equals("ShopActivity")))
                {
                    index = 2;
                }
                else if (activityName.equals("UserCenterActivity"))
                {
                    index = 3;
                }
                else
                {
                    target = activityName;
                }
                slideActivity(this, target, index);
                // The message list closes after launching the target.
                finish();
            }
        }
        catch (Exception ex)
        {
            // Any failure is only logged, and the list stays open.
            Log.e("MessageActivity", "onItemClick error:" + ex.toString());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        FreeMessage paramFreeMessage = (FreeMessage) messages.get(paramInt);
        ConfirmDialog localConfirmDialog = new ConfirmDialog(this);
        localConfirmDialog.setTitle("温馨提示");
        localConfirmDialog.setMessage("是否删除此条消息");
        localConfirmDialog.setNegativeButton(R.string.comm_cancel, new CancelDeleteMessageListener(this, localConfirmDialog));
        localConfirmDialog.setPositiveButton("删除", new DeleteMessageListener(this, localConfirmDialog, paramFreeMessage));
        localConfirmDialog.show();
        // Returning true consumes the long press, so the list does not also deliver an item
        // click.
        return true;
    }

    @Override
    protected void onNewIntent(Intent paramIntent)
    {
        super.onNewIntent(paramIntent);
        // Both the category and notifyId are replaced from the new intent.
        notifyId = paramIntent.getIntExtra("notifyId", -1);
        category = paramIntent.getStringExtra("category");
        setTitleText(category);
        markReadAndRefresh();
    }
}
