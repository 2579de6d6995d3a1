/*
 * Shows the detail screen for one phone number passed in the "phone" extra, and picks one of three
 * layouts: a service-info panel for one fixed number, a link panel for the "58" entry, or the
 * regular view with two swipeable pages. In the regular view, bindContact fills the numbers page
 * and fillCallLog fills the recent-calls page. ScrollLayout swipes and the two radio tabs stay in
 * step through selectTab and moveTabIndicator. The contact field is looked up in onCreate and
 * again on each update broadcast, which rebuilds the pages. Clicks from all three layouts go to
 * onClick, which dispatches by view id.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.PageChangeListener;
import com.lanvevio.view.ScrollLayout;
import com.wjt.extralib.session.LoginSession;
import com.wjt.extralib.util.RecommendChecker;
import com.wjt.lib.manager.CallReporter;
import com.wjt.lib.contact.NumberUtils;
import com.wjt.lib.model.CallEntry;
import com.wjt.lib.model.CallRecord;
import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;

import java.util.Iterator;

/**
 * Serves as its own click listener for title buttons, links and action views, and as the page
 * listener that ScrollLayout calls after a swipe.
 */
public class ContactDetailActivity extends AdsActivity implements View.OnClickListener,
        PageChangeListener {
    /**
     * 联系人名称
     */
    private TextView nameView;
    /**
     * 常用号码选定后的指示条
     */
    View numberIndicator;
    /**
     * 通话详单选定后的指示条
     */
    View callLogIndicator;
    /**
     * 收藏
     */
    private CheckBox enshrineBox;
    /**
     * 添加联系人按钮
     */
    private View addContactView;
    /**
     * 常用号码
     */
    private RadioButton numberTab;
    /**
     * 通话详单
     */
    private RadioButton callLogTab;
    /**
     * 常用号码布局
     */
    private LinearLayout contactContainer;
    /**
     * 历史来电布局
     */
    private LinearLayout callLogContainer;
    /**
     * 切页滚动控件
     */
    ScrollLayout scrollLayout;
    /**
     * 当前查看的电话号码
     */
    private String phoneNumber;
    /**
     * 默认号码Box
     */
    CheckBox[] defaultBoxes;
    /**
     * 默认号码被点击的点击事件
     */
    private View.OnClickListener defaultBoxListener = new View.OnClickListener() {

        // A CheckBox has already toggled its state by the time onClick runs, so the checks below
        // read the new state.
        public void onClick(View v) {
            // Tapping the box that is already the default would uncheck it. Re-checking it and
            // returning means the default can never be cleared this way.
            if (!((CheckBox) v).isChecked()) {
                ((CheckBox) v).setChecked(true);
                return;
            }
            // bindContact sets this tag to the PhoneNumberInfo of the row.
            if (v.getTag() instanceof PhoneNumberInfo) {
                contact.setDefaultNumber(ContactDetailActivity.this, (PhoneNumberInfo) v.getTag());
                // Works like a radio group: the box just made default stays checked and every
                // other row's box is cleared. For example, with three numbers and the second one
                // tapped, boxes one and three end unchecked.
                for (CheckBox cb : defaultBoxes) {
                    if (cb != v) {
                        cb.setChecked(false);
                    }
                }
            }
        }

    };

    /**
     * 联系人点击事件
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        // Rows on the numbers page carry their PhoneNumberInfo as tag, so a tap dials that row's
        // number.
        public void onClick(View v) {
            AppUtils.call(ContactDetailActivity.this, ((PhoneNumberInfo) v
                    .getTag()).getNumber());
        }
    };
    /**
     * 通话详单拨出事件
     */
    View.OnClickListener callLogItemClickListener = new View.OnClickListener() {
        // The tag here is the whole CallRecord, not a single entry, so every call-log row dials
        // the same record number.
        public void onClick(View v) {
            AppUtils.call(
                    ContactDetailActivity.this,
                    ((CallRecord) v.getTag()).getNumber());
        }
    };
    /**
     * 通话记录的长按事件
     */
    View.OnLongClickListener callLogItemLongClickListener = new View.OnLongClickListener() {
        // A long press also dials the record's number. Returning true consumes the event so no
        // click follows.
        public boolean onLongClick(View v) {
            CallRecord cr = (CallRecord) v.getTag();
            AppUtils.call(ContactDetailActivity.this, cr.getNumber());
            return true;
        }
    };

    /**
     * 删除通话详单
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The delete view's tag is the CallEntry of its row, and its parent is the inflated
            // row view that gets removed.
            CallEntry ce = (CallEntry) v.getTag();
            View p = (View) v.getParent();
            callLogContainer.removeView(p);
            // The entry is removed from the reporter's store as well as from the screen.
            CallReporter.getInstance().deleteEntry(ce);
            // When rows remain, the log is rebuilt from the updated record, so a sixth entry can
            // move up into the five visible rows. When the last row is deleted, nothing is
            // redrawn.
            if (callLogContainer.getChildCount() > 0) {
                fillCallLog(CallReporter.getInstance().getCallRecord(
                        ce.number));
            }
        }
    };

    /**
     * 滚动切页后选中对应页签
     */
    @Override
    public final void selectTab(int which) {
        // Page 0 is the numbers page and any other index is the call-log page. Checking a tab
        // fires checkedChangeListener, which slides the indicator.
        if (which == 0) {
            numberTab.setChecked(true);
        } else {
            callLogTab.setChecked(true);
        }
    }

    /**
     * 填充最近通话详单，最多五条
     */
    private void fillCallLog(CallRecord c) {
        // Returns early on a missing or empty record and leaves whatever the container already
        // holds, such as earlier rows or a placeholder.
        if (c == null || c.entries == null || c.entries.size() == 0)
            return;
        // Only a non-empty record clears the container. bindContact calls this once per number, so
        // the record of the last number that has entries is the one left on screen.
        callLogContainer.removeAllViews();
        CallEntry ce;
        // count starts at 1 and rises after each added row. After the fifth row it becomes 6 and
        // the loop breaks, so at most five rows show, in the iteration order of the entries list.
        int count = 1;
        for (Iterator<CallEntry> iterator = c.entries.iterator(); iterator
                .hasNext();) {
            ce = iterator.next();
            View view = LayoutInflater.from(this).inflate(R.layout.list_item_calldetail, null);
            TextView tv = (TextView) view.findViewById(R.id.tvPhone);
            // The number and area come from the record, so they are the same on every row; only
            // the type icon and the time differ per entry.
            tv.setText(AppUtils.formatNumber(c.getNumber()));
            // Types 1 and 2 get their own icons; type 3 and any other value share one icon.
            switch (ce.type) {
                case 1:
                    ((ImageView) view.findViewById(R.id.calld_type))
                            .setImageResource(R.drawable.laidian);
                    break;
                case 2:
                    ((ImageView) view.findViewById(R.id.calld_type))
                            .setImageResource(R.drawable.qudian);
                    break;
                case 3:
                    ((ImageView) view.findViewById(R.id.calld_type))
                            .setImageResource(R.drawable.weijie);
                    break;
                default:
                    ((ImageView) view.findViewById(R.id.calld_type))
                            .setImageResource(R.drawable.weijie);
                    break;
            }
            tv = (TextView) view.findViewById(R.id.tvArea);
            tv.setText(c.getArea() != null ? c.getArea() : "");
            tv = (TextView) view.findViewById(R.id.tvTime);
            tv.setText(AppUtils.formatTime(ce.time));
            View delView = view.findViewById(R.id.calldetailItemDel);
            delView.setTag(ce);
            delView.setOnClickListener(deleteClickListener);
            View selectionView = view.findViewById(R.id.item);
            // A row tap dials through the record tag, while the delete button holds only its own
            // entry, so only that entry is removed.
            selectionView.setTag(c);
            selectionView.setOnClickListener(callLogItemClickListener);
            selectionView.setOnLongClickListener(callLogItemLongClickListener);
            callLogContainer.addView(view);
            count++;
            if (count > 5) {
                break;
            }
        }
    }

    /**
     * 打开网页的方法
     */
    private void openWebPage(String title, String url) {
        // WebViewActivity receives the page in the "url" extra and its heading in "title".
        Intent intent = new Intent(ContactDetailActivity.this,
                WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 初始化控件
     */
    final void initViews() {
        // Needs setContentView to have run and phoneNumber to be set, both done in onCreate first.
        // A null phoneNumber throws at the equals check below.
        setTitleResource(R.string.contactdetailtl);// 设置标题
        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
        nameView = (TextView) findViewById(R.id.tvName);
        enshrineBox = (CheckBox) findViewById(R.id.cbEnshrine);
        // 客服号码：显示客服信息
        if (phoneNumber.equals("075500000000")) {
            // Neither special screen builds tabs, pages or containers, so those fields stay null;
            // this is why updateReceiver checks contactContainer before rebinding.
            enshrineBox.setVisibility(View.GONE);
            nameView.setText("示例客服");

            LinearLayout ll = (LinearLayout) findViewById(R.id.linContactDetail);
            // The regular contact block is hidden and the service panel is appended to the detail
            // layout in its place.
            findViewById(R.id.linc).setVisibility(View.GONE);

            /** 塞入客服信息 */
            View kefuView = LayoutInflater.from(this).inflate(R.layout.layout_item_kefuinfo, null);
            TextView tv = (TextView) kefuView.findViewById(R.id.tv_serverPhone);
            AppUtils.setUnderline(tv);
            tv.setOnClickListener(this);
            tv = (TextView) kefuView.findViewById(R.id.tv_severwap);
            AppUtils.setUnderline(tv);
            tv.setOnClickListener(this);
            tv = (TextView) kefuView.findViewById(R.id.tv_taobao);
            AppUtils.setUnderline(tv);
            tv.setOnClickListener(this);
            tv = (TextView) kefuView.findViewById(R.id.tv_sina);
            AppUtils.setUnderline(tv);
            tv.setOnClickListener(this);
            tv = (TextView) kefuView.findViewById(R.id.tv_tencent);
            AppUtils.setUnderline(tv);
            tv.setOnClickListener(this);
            // Every link in the panel goes to onClick, which opens a page or dials the service
            // line depending on the id.
            kefuView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ll.addView(kefuView);
        } else if ("58".equals(phoneNumber)) {
            nameView.setText("58资讯");
            enshrineBox.setVisibility(View.GONE);
            findViewById(R.id.linc).setVisibility(View.GONE);
            findViewById(R.id.llyt_zixun).setVisibility(View.VISIBLE);
            // Each of these three entries opens an in-app web page from onClick.
            int[] tids = {
                    R.id.llyt_zhaopin, R.id.llyt_zufang, R.id.llyt_jiazheng
            };
            for (int id : tids) {
                findViewById(id).setOnClickListener(this);
            }
        } else {
            // Only this branch sets the tab, indicator and container fields that bindContact,
            // fillCallLog and the listeners rely on. They must all be set before bindContact runs.
            enshrineBox.setOnClickListener(this);
            addContactView = findViewById(R.id.ivAddContact);
            numberTab = (RadioButton) findViewById(R.id.rbNumber);
            numberTab.setOnCheckedChangeListener(checkedChangeListener);
            callLogTab = (RadioButton) findViewById(R.id.rbCallLog);
            callLogTab.setOnCheckedChangeListener(checkedChangeListener);
            numberIndicator = findViewById(R.id.ivTabSelectn);
            callLogIndicator = findViewById(R.id.ivTabSelectc);
            contactContainer = (LinearLayout) findViewById(R.id.linContact);
            callLogContainer = (LinearLayout) findViewById(R.id.linCallLog);
            scrollLayout = (ScrollLayout) findViewById(R.id.slContactDetail);
            // The listener is set before initPages, so page changes are reported to selectTab from
            // the start.
            scrollLayout.setPageChangeListener(this);
            scrollLayout.initPages();
            bindContact();
            // A "which" extra of 1 opens straight on the call-log page. The tab is checked here
            // explicitly so that the indicator moves too.
            if (getIntent().getIntExtra("which", 0) == 1) {
                scrollLayout.scrollToNextPage();
                callLogTab.setChecked(true);
            }
        }
    }

    /**
     * 页签选中事件
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Both tabs share this listener. A switch fires it twice: once unchecked for the old tab
        // and once checked for the new one.
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            moveTabIndicator(buttonView, isChecked);
        }
    };

    /**
     * 页签选中后把指示条平移半个屏宽
     */
    private void moveTabIndicator(View view, boolean isChecked) {
        // The distance comes from AppUtils.getScaledScreenWidth(0.5). Unchecked events skip the
        // switch, so only the newly checked tab drives the move.
        int offset = AppUtils.getScaledScreenWidth(0.5);
        if (isChecked) {
            switch (view.getId()) {
                case R.id.rbNumber: {
                    // Slides the visible call-log bar left by the offset. When the slide ends, the
                    // bars swap visibility so the number bar shows in its own place.
                    Animation animation = new TranslateAnimation(0.0F, -offset, 0.0F, 0.0F);
                    animation.setDuration(300L);
                    callLogIndicator.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation anim) {
                        }

                        public void onAnimationRepeat(Animation anim) {
                        }

                        public void onAnimationEnd(Animation anim) {
                            callLogIndicator.setVisibility(View.GONE);
                            numberIndicator.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                }
                case R.id.rbCallLog: {
                    // Mirror case: the number bar slides right, then the call-log bar takes over.
                    Animation animation = new TranslateAnimation(0.0F, offset, 0.0F, 0.0F);
                    animation.setDuration(300L);
                    numberIndicator.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation anim) {
                        }

                        public void onAnimationRepeat(Animation anim) {
                        }

                        public void onAnimationEnd(Animation anim) {
                            numberIndicator.setVisibility(View.GONE);
                            callLogIndicator.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 填充联系人号码与最近通话详单
     */
    private void bindContact() {
        // The default number is read up front so the recommend check at the end of the
        // saved-contact branch can use it.
        PhoneNumberInfo pi = contact != null ? contact.getDefaultNumber(this) : null;
        // No matching contact, or one with no numbers, is shown as an unnamed number with an
        // add-contact button and no pin box.
        if (contact == null || contact.numbers == null || contact.numbers.size() == 0) {
            nameView.setText("未命名");
            addContactView.setVisibility(View.VISIBLE);
            enshrineBox.setVisibility(View.GONE);
            addContactView.setOnClickListener(this);
            // The reporter's record for the raw number supplies the area and the call log. Without
            // a record, only a placeholder is shown.
            CallRecord c = CallReporter.getInstance().getCallRecord(phoneNumber);
            if (c != null) {
                contactContainer.removeAllViews();
                View view = LayoutInflater.from(this).inflate(R.layout.list_item_contactdetail, null);
                TextView tv = (TextView) view.findViewById(R.id.tvPhone);
                tv.setText(AppUtils.formatNumber(phoneNumber));
                tv = (TextView) view.findViewById(R.id.tvArea);
                tv.setText(c.getArea() != null ? c.getArea() : "");
                // A single unsaved number has nothing to choose as default, so its checkbox is
                // hidden; defaultBoxes stays null in this branch.
                view.findViewById(R.id.cbDefault).setVisibility(View.GONE);
                contactContainer.addView(view);

                // 填充推荐
                if (RecommendChecker.canRecommend(phoneNumber)) {
                    // The recommend widget is added only when RecommendChecker allows it for this
                    // number. Its image goes to onClick, which opens RecommendActivity.
                    view = LayoutInflater.from(this).inflate(R.layout.widget_recommend, null);
                    view.findViewById(R.id.ivRecom).setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv_recompro);
                    tv.setText(Html.fromHtml(getResources().getString(R.string.recom_gift)));
                    contactContainer.addView(view);
                }
            } else {
                contactContainer.removeAllViews();
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.widget_nullpro, null);
                tv.setText("没有任何号码");
                contactContainer.addView(tv);
            }
            // Runs in both cases; fillCallLog ignores a null record.
            fillCallLog(c);
        } else {
            // The pin box and the title's edit button appear only for a saved contact; the edit
            // button reaches onClick with id tv_right.
            enshrineBox.setChecked(contact.isPinned(this));
            setupTitleButton(R.id.tv_right, R.drawable.bianji,
                    R.string.title_null, this);
            nameView.setText(contact.name);
            addContactView.setVisibility(View.GONE);
            contactContainer.removeAllViews();

            TextView tv;
            View view;

            PhoneNumberInfo i;
            // One box per number, indexed like contact.numbers, so defaultBoxListener can clear
            // every box except the chosen one.
            defaultBoxes = new CheckBox[contact.numbers.size()];
            for (int index = 0, size = contact.numbers.size(); index < size; index++) {
                i = (PhoneNumberInfo) contact.numbers.get(index);
                view = LayoutInflater.from(this).inflate(R.layout.list_item_contactdetail, null);
                tv = (TextView) view.findViewById(R.id.tvPhone);
                tv.setText(AppUtils.formatNumber(i.getNumber()));
                tv = (TextView) view.findViewById(R.id.tvArea);
                tv.setText(i.getArea());
                CheckBox cb = (CheckBox) view.findViewById(R.id.cbDefault);
                // Compares by reference, so a box is checked only when getDefaultNumber returns
                // the very object from this list.
                cb.setChecked(i == contact.getDefaultNumber(this));
                defaultBoxes[index] = cb;
                cb.setTag(i);
                cb.setOnClickListener(defaultBoxListener);
                View selectionView = view.findViewById(R.id.item);
                selectionView.setTag(i);
                selectionView.setOnClickListener(itemClickListener);
                contactContainer.addView(view);
                // Calls fillCallLog once per number; fillCallLog decides which record stays shown.
                fillCallLog(CallReporter.getInstance().getCallRecord(i.getNumber()));
            }
            // A recommend widget follows the number rows when the default number exists and its
            // state is 1.
            if (pi != null && pi.getState() == 1) {
                // 填充推荐
                view = LayoutInflater.from(this).inflate(R.layout.widget_recommend, null);
                view.findViewById(R.id.ivRecom).setOnClickListener(this);
                tv = (TextView) view.findViewById(R.id.tv_recompro);
                tv.setText(Html.fromHtml(getResources().getString(R.string.recom_gift)));
                contactContainer.addView(view);
            }

            // A placeholder fills the call-log page when no number produced any rows.
            if (callLogContainer.getChildCount() == 0) {
                tv = (TextView) LayoutInflater.from(this).inflate(R.layout.widget_nullpro, null);
                tv.setText(Html.fromHtml(getResources().getString(R.string.callLogpro)));
                callLogContainer.addView(tv);
            }
        }
        // Runs after either branch, so this fixed number gets its set display name even when it is
        // a saved contact.
        if ("4000000000".equals(phoneNumber)) {
            nameView.setText("示例贷款");
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Ids from all three layouts share this switch; ids absent from the current layout never
        // arrive.
        switch (v.getId()) {
            case R.id.ivRecom:
                Intent intent = new Intent();
                intent.setClass(ContactDetailActivity.this,
                        RecommendActivity.class);
                intent.putExtra("phone", phoneNumber);
                // Falls back to the raw number as the name when no contact matched.
                intent.putExtra("name",
                        contact == null ? phoneNumber : contact.name);
                startActivity(intent);
                break;
            case R.id.ivAddContact:
                AppUtils.addContact(ContactDetailActivity.this, phoneNumber, "");
                break;
            case R.id.cbEnshrine:
                CheckBox cb = (CheckBox) v;
                // The box has already toggled when this runs. At most four contacts may be pinned:
                // with four already pinned, a new check is undone and a toast is shown. Unchecking
                // always goes through.
                int num = ServiceContact.getPinnedCount(ContactDetailActivity.this);
                if (cb.isChecked() && num >= 4) {
                    showToastMessage("置顶名额已满");
                    cb.setChecked(false);
                } else {
                    showToastMessage(cb.isChecked() ? "该联系人已置顶" : "该联系人置顶已取消");
                    contact.setPinned(ContactDetailActivity.this, cb.isChecked());
                }
                break;
            case R.id.tv_right:
                try {
                    // Opens the system contact editor for this contact's id with request code 1,
                    // then records the id in the session. If launching throws, the exception is
                    // swallowed and the id is left unset.
                    startActivityForResult(new Intent(Intent.ACTION_EDIT, Uri
                            .withAppendedPath(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    String.valueOf(contact.id))), 1);
                    LoginSession.getInstance().editingContactId = contact.id;
                } catch (Exception e) {
                }
                break;
            case R.id.tv_severwap:
                AppUtils.openUrl(this, "http://wap.vendor.example");
                break;
            case R.id.tv_tencent:
                AppUtils.openUrl(this, "http://tqq.example/vendor");
                break;
            case R.id.tv_sina:
                AppUtils.openUrl(this, "http://weibo.example/vendor");

                break;
            case R.id.tv_taobao:
                AppUtils.openUrl(this, "http://shop.vendor.example");
                break;
            case R.id.tv_serverPhone:
                // Dialing the service line is left to AppUtils.callServicePhone.
                AppUtils.callServicePhone(ContactDetailActivity.this);
                break;
            case R.id.llyt_zhaopin:
                // These three entries open their fixed pages inside WebViewActivity with a title,
                // unlike the panel links above, which go through AppUtils.openUrl.
                openWebPage(
                        "58招聘",
                        "http://jump.luna.58.com/jump/sclk?url=UWd1sHcYP1n3P193n1EOrHN3syd1symVuZRfUA-6UzuW5gGCmyqkpy3hHZTq07GLyHKJEvu1I-b3ND9OrAdv0Ru1Ibu20LuZuhdaH17kyMIyRyGYRhOcHM78mgRbiN7bXjKv0yEkp7TVPg-wwdRCgv9kHDVyPyI8RhOgwNQ8nH-n0hCOnRKJmbqEij-yRyI8RMRauAFFXg7x0ZbLuMPPwYPVXg7o0Zb1p7RCNBddEN-onj7uNE&lat=39.904214&lon=116.40741300000002");
                break;
            case R.id.llyt_zufang:
                openWebPage(
                        "58租房",
                        "http://jump.luna.58.com/jump/sclk?url=UWd1sHcYP1n3P193n1EOrHN3syd1symVuZRfUA-6UzuW5yu6UhIWpA78FbQk5gKpIdbkpbPh0Luur7KcrH6VIM7y0LuAiMPvPhuFudTV0YdEEY-Ku7tdX--wND6upYuPN--RNMDQRNQiXhdvHM7REiY30ZGdnHKKygDkX--lNACkngFJnjPzphOu0b6BuZF6u7mkXhwC0L-Lu7RvNNIVXgE3Iy9LrZRvNDPVXHPCRy6isgRKiy_knR-w&lat=39.904214&lon=116.40741300000002");
                break;
            case R.id.llyt_jiazheng:
                openWebPage(
                        "58家政",
                        "http://jump.luna.58.com/jump/sclk?url=UWd1sHcYP1n3P193n1EOrHN3syd1symVuZRfUA-6UzuW5y6dmyOMXyNhHZTq07GLyHKJEvu1I-b3ND9OrAdv0Ru1Ibu20LuZwvdMwYPdXNqP0YdEEY-Ku7tdX--wND6upYuPN--RNMDQRNQiXhdvHM7REiY30ZGdnHKKygDkX--lNACkngFJnjPzphOu0b6BuZF6u7mkXhwC0L-Lu7RvNNIVXgE307GiP-RCiNqdpgN3Ig-imMRni1DdiDE&lat=39.904214&lon=116.40741300000002");
                break;
            // The back button in the title bar closes the screen.
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must exist before initViews looks up views, and
        // phoneNumber and contact must be set before initViews branches on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_detaill);
        phoneNumber = getIntent().getStringExtra("phone");
        contact = NumberUtils.getInstance().findByNumber(phoneNumber);
        initViews();
        // The receiver is registered only after the views exist, because onReceive rebuilds them;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("com.wjt.contact.update");
        registerReceiver(updateReceiver, filter);
        // Ad loading is handed to AdsActivity once the screen is built.
        loadAds(1, null);
    }

    /**
     * Holds the contact matched to phoneNumber, or null when none matched. It is reloaded on each
     * update broadcast.
     */
    ServiceContact contact;

    /**
     * 接受到广播更新数据
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The fixed-number screens build no contact views, so there is nothing to rebind.
            if (contactContainer == null) {
                return;
            }
            // Looks up the contact again, because the broadcast means contact data may have
            // changed, then rebuilds through bindContact.
            contact = NumberUtils.getInstance().findByNumber(phoneNumber);
            // Only the saved-contact branch of bindContact sets defaultBoxes. When it is null, the
            // call-log page is cleared before rebinding; bindContact clears the numbers page
            // itself in both branches.
            if (defaultBoxes != null) {
                contactContainer.removeAllViews();
            } else {
                callLogContainer.removeAllViews();
            }
            bindContact();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate. The session's editing id is reset
        // to -1 so no contact stays marked as being edited once this screen is gone.
        super.onDestroy();
        unregisterReceiver(updateReceiver);
        LoginSession.getInstance().editingContactId = -1;
    }
}
