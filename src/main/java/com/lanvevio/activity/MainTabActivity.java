/*
 * Hosts four screens (keypad, contacts, recharge, user center) as TabHost tabs and drives tab
 * selection from one of two UIs. Without an action bar, it uses a custom bar of four buttons with
 * a sliding indicator. With one (LoginSession.hasActionBar), it hides that bar and builds three
 * action bar tabs through reflection. In that mode a dynamic proxy routes ActionBar.TabListener
 * and ActionMode.Callback calls to invoke(), which dispatches them by method name. The first tab
 * toggles keypad visibility and announces it by broadcast, and a receiver registered in onCreate
 * listens for keypad, download, tab-switch and notice actions.
 */
package com.lanvevio.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevio.R;
import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@SuppressLint("NewApi")
public class MainTabActivity extends TabActivity implements InvocationHandler {
    private Intent keypadIntent;
    private Intent contactsIntent;
    private Intent rechargeIntent;
    private Intent userCenterIntent;

    TabHost tabHost;

    /**
     * The array order matches tab positions 0 to 3 used by selectTab and moveIndicator; the last
     * entry is button6, not button4.
     */
    View[] tabButtons; // 4个按钮
    private ImageView selectedIndicator; // 选中标记
    /**
     * Width of one tab slot in pixels; every indicator offset is a multiple of it.
     */
    private float tabWidth;// tab标签控件的宽度
    int selectedButtonId = R.id.button1; // 设置当前选择的按钮id

    /**
     * These simple class names double as TabHost tags, so selectTab and isTabActivity compare
     * against exactly these strings.
     */
    public static final String[] tabNames = new String[]{
            KeypadActivity.class.getSimpleName(),
            ContactsActivity.class.getSimpleName(),
            RechargeActivity.class.getSimpleName(),
            UserCenterActivity.class.getSimpleName()};

    /**
     * Created only in action bar mode; it implements both TabListener and ActionMode.Callback and
     * forwards each call to invoke().
     */
    private Object tabListener;
    private Object actionBar;
    private Object actionMode;
    /**
     * Set only after registerReceiver, so onDestroy skips unregistering when onCreate went to the
     * splash screen instead.
     */
    private boolean receiverRegistered;

    View dialNewBadge;
    View dialHiddenBadge;
    TextView centerMsgCount;

    private int layoutMode;
    private RelativeLayout videoChatLayout;
    private int currentTab = 0;

    private boolean actionBarMode;

    /**
     * The call and add-contact action items read this number, and the length checks in
     * handleActionItem run against it; it starts empty.
     */
    String phoneNumber = "";
    /**
     * Mirrors the badge state set by setKeypadShown; reselecting tab 0 flips it.
     */
    boolean keypadShown = true;

    View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Index where the indicator currently sits; moveIndicator animates from here.
     */
    int currentTabIndex = 0;

    private TabHost.TabSpec createTab(String tag, Intent intent) {
        // Every tab gets the same label and icon; only the tag and the intent tell the tabs apart.
        return tabHost.newTabSpec(tag).setIndicator(getString(R.string.app_name), getResources().getDrawable(R.drawable.icon)).setContent(intent);
    }

    private Object createActionBarTab(int iconRes) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class<?> tabListenerClass = Class.forName("android.app.ActionBar$TabListener");
        Object tab = actionBar.getClass().getMethod("newTab").invoke(actionBar);
        // The listener is attached before addTab because the platform ActionBar refuses a tab that
        // has no TabListener.
        tab.getClass().getMethod("setTabListener", tabListenerClass).invoke(tab, tabListener);
        // An icon id of 0 means no icon; the keypad tab uses this and gets a custom view instead.
        if (iconRes != 0) {
            Method setIcon = tab.getClass().getMethod("setIcon", Integer.TYPE);
            setIcon.invoke(tab, iconRes);
        }
        Class<?> tabClass = Class.forName("android.app.ActionBar$Tab");
        actionBar.getClass().getMethod("addTab", tabClass).invoke(actionBar, tab);
        return tab;
    }

    static void stateChanged() {

    }

    static void applyKeypadShown(MainTabActivity activity, boolean shown) {
        activity.setKeypadShown(shown);
    }

    /**
     * Showing the keypad hides the "new" badge and shows the hidden-state badge, and hiding it
     * does the reverse; either way the state is broadcast.
     */
    private void setKeypadShown(boolean state) {
        keypadShown = state;
        if (state) {
            dialNewBadge.setVisibility(View.GONE);
            dialHiddenBadge.setVisibility(View.VISIBLE);
            checkPhoneNumber();
        } else {
            dialNewBadge.setVisibility(View.VISIBLE);
            dialHiddenBadge.setVisibility(View.GONE);
        }

        // This action is also in this activity's own receiver filter; the "from" extra names the
        // sender.
        Intent intent = new Intent("com.okboo.keypad.state");
        intent.putExtra("state", state);
        intent.putExtra("from", "MainTabActivity");
        sendBroadcast(intent);
    }

    private boolean populateActionMenu(Menu menu) {
        try {
            // Failures while configuring the action bar are only printed, and the two items are
            // still added, so the action mode always gets its menu.
            ActionBarHelper.prepare(actionBar);
            ActionBarHelper.setHomeButtonEnabled(actionBar, true);
            actionBar.getClass().getMethod("setDisplayOptions", Integer.TYPE).invoke(actionBar, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Item ids 1 and 2 are the two cases handled in handleActionItem.
        menu.add(Menu.NONE, 1, Menu.NONE, "呼叫").setIcon(R.drawable.ic_call);
        menu.add(Menu.NONE, 2, Menu.NONE, "添加至联系人").setIcon(R.drawable.ic_add_contactbar);

        return true;
    }

    private boolean handleActionItem(MenuItem itemId) {
        switch (itemId.getItemId()) {
            case 1:
                // Numbers under 7 digits are rejected, and 7 or 8 digits are treated as a landline
                // without an area code. Anything longer starts CallingActivity; for example, an
                // 11-digit number is dialed, while an 8-digit one only gets the toast.
                if (phoneNumber.length() < 7) {
                    Toast.makeText(MainTabActivity.this, "号码格式错误", Toast.LENGTH_SHORT).show();
                } else if (phoneNumber.length() == 8 || phoneNumber.length() == 7) {
                    Toast.makeText(MainTabActivity.this, "固话前请加拨区号", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MainTabActivity.this, CallingActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                }
                break;
            case 2:
                AppUtils.addContact(MainTabActivity.this, phoneNumber, "");
                break;
        }
        // Returns true for every item, unknown ids included, so the click is always reported as
        // handled.
        return true;
    }

    /**
     * A linear scan that matches only exact simple names such as "KeypadActivity", never fully
     * qualified ones.
     */
    public static boolean isTabActivity(String className) {
        boolean exists = false;
        for (String tabClass : tabNames) {
            if (tabClass.equals(className)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        videoChatLayout = (RelativeLayout) findViewById(R.id.rlVideoChat);
        videoChatLayout.setOnClickListener(tabClickListener);
        centerMsgCount = ((TextView) findViewById(R.id.tv_center_msg_count));
        dialNewBadge = findViewById(R.id.tab_dial_imb_new);
        dialHiddenBadge = findViewById(R.id.tab_dial_hidden_imb_new);

        selectedIndicator = (ImageView) findViewById(R.id.tab_selected);
        // With layoutMode 1 a slot uses a factor of 0.2; otherwise it uses 0.25, one quarter for
        // each of the four buttons.
        if (layoutMode == 1) {
            tabWidth = AppUtils.getScaledScreenWidth(0.2);
        } else {
            tabWidth = AppUtils.getScaledScreenWidth(0.25);
        }
        FrameLayout.LayoutParams temp = new FrameLayout.LayoutParams((int) tabWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        selectedIndicator.setLayoutParams(temp);

        tabButtons = new View[4];
        tabButtons[0] = findViewById(R.id.button1);
        tabButtons[1] = findViewById(R.id.button2);
        tabButtons[2] = findViewById(R.id.button3);
        tabButtons[3] = findViewById(R.id.button6);
        for (View button : tabButtons) {
            button.setOnClickListener(tabClickListener);
            // Only button1 starts selected, which matches currentTabIndex 0.
            button.setSelected(button.getId() == R.id.button1);
        }

        // Sets the first badge state and broadcasts it before any tab has been added to the
        // TabHost.
        setKeypadShown(true);

    }

    /**
     * 设置选择按钮选中的样式
     */
    private void moveIndicator(int i) {
        // Moves along the x axis from the previous slot to slot i; with tabWidth 180, going from
        // tab 0 to tab 2 animates from 0 to 360 px.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(tabWidth * currentTabIndex, tabWidth * i, 0F, 0F);
        localTranslateAnimation.setDuration(300L);
        // fillAfter keeps the indicator at its end position; without it, the view would snap back
        // after the 300 ms animation.
        localTranslateAnimation.setFillAfter(true);
        selectedIndicator.startAnimation(localTranslateAnimation);
        // Stored after the animation starts, so the next animation begins where this one ends.
        currentTabIndex = i;
    }

    static void animateIndicator(MainTabActivity activity, int position) {
        activity.moveIndicator(position);
    }

    static void switchTab(MainTabActivity activity, String tag) {
        activity.selectTab(tag);
    }

    /**
     * 设置actionbar选中的按钮
     */
    private void selectTab(String tag) {
        int position;

        // A known tag sets the position and marks only its button selected. An unknown tag leaves
        // the buttons as they are and falls back to position 0 for the indicator and action bar,
        // yet it is still passed to setCurrentTabByTag.
        if (tag.equals(KeypadActivity.class.getSimpleName())) {
            position = 0;
            for (View button : tabButtons) {
                selectedButtonId = R.id.button1;
                button.setSelected(button.getId() == R.id.button1);
            }
        } else if (tag.equals(ContactsActivity.class.getSimpleName())) {
            position = 1;
            selectedButtonId = R.id.button2;
            for (View button : tabButtons) {
                button.setSelected(button.getId() == R.id.button2);
            }
        } else if (tag.equals(RechargeActivity.class.getSimpleName())) {
            position = 2;
            selectedButtonId = R.id.button3;
            for (View button : tabButtons) {
                button.setSelected(button.getId() == R.id.button3);
            }
        } else if (tag.equals(UserCenterActivity.class.getSimpleName())) {
            position = 3;
            selectedButtonId = R.id.button6;
            for (View button : tabButtons) {
                button.setSelected(button.getId() == R.id.button6);
            }
        } else {
            position = 0;
        }

        moveIndicator(position);
        tabHost.setCurrentTabByTag(tag);
        // Writes the tag into the activity's own intent, so getIntent() afterwards reports the
        // last selected tab.
        getIntent().putExtra("tab", tag);
        try {
            // actionBar is null outside action bar mode, so then only the custom bar is updated.
            if (actionBar != null) {
                actionBar.getClass().getMethod("setSelectedNavigationItem", Integer.TYPE).invoke(actionBar, position);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查手机号
     */
    final void checkPhoneNumber() {
        int n = 0;
        if (phoneNumber != null) {
            n = phoneNumber.length();
        }
    }

    private void finishActionMode() {
        if (actionMode != null) {
            try {
                actionMode.getClass().getMethod("finish").invoke(actionMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 刷新消息中心未读数
     */
    static void updateCenterMsgCount(MainTabActivity activity) {
        if (activity.centerMsgCount != null) {
            // Reads the unread "center" count for the session's kcid; 0 hides the badge, and any
            // other value is shown as text.
            int count = BadgeHelper.getInstance().getUnreadCount(LoginSession.getInstance().kcid, "center");
            if (count == 0) {
                activity.centerMsgCount.setVisibility(View.GONE);
            } else {
                activity.centerMsgCount.setVisibility(View.VISIBLE);
                activity.centerMsgCount.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        // Any method not matched below returns null.
        Object result = null;

        String mtd = method.getName();

        // Callbacks are told apart by name only, because the single proxy receives both
        // TabListener and ActionMode.Callback methods.
        if ("onTabSelected".equals(mtd)) {
            Object tab = args[0];
            try {
                // The action bar position is used directly as the TabHost index; with three action
                // bar tabs, only positions 0 to 2 arrive here.
                int position = (Integer) tab.getClass().getMethod("getPosition").invoke(tab);
                TabHost tabHost = getTabHost();
                currentTab = position;
                tabHost.setCurrentTab(currentTab);
                // Selecting the keypad tab forces the keypad to show; selecting any other tab ends
                // an open action mode.
                if (currentTab == 0) {
                    setKeypadShown(true);
                } else {
                    finishActionMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("onTabReselected".equals(mtd)) {
            Object tab = args[0];
            try {
                int position = (Integer) tab.getClass().getMethod("getPosition").invoke(tab);
                if (position == 0) {
                    // Reselecting tab 0 toggles the keypad; reselecting another tab only ends the
                    // action mode.
                    setKeypadShown(!keypadShown);
                } else {
                    finishActionMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("onCreateActionMode".equals(mtd)) {
            Menu menu = (Menu) args[1];
            result = populateActionMenu(menu);
        } else if ("onPrepareActionMode".equals(mtd)) {
            // Returning false tells the framework the menu was not changed.
            result = false;
        } else if ("onActionItemClicked".equals(mtd)) {
            MenuItem item = (MenuItem) args[1];
            result = handleActionItem(item);
        } else if ("onDestroyActionMode".equals(mtd)) {
            // Clearing the reference stops finishActionMode from finishing a mode that has already
            // ended.
            actionMode = null;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before the login check, so the removeActivity in onDestroy has a matching entry
        // even when the activity finishes at once.
        BaseActivity.addActivity(this);
        // When not logged in, it opens the splash screen and finishes; nothing below runs,
        // receiver registration included.
        if (!LoginSession.getInstance().loggedIn) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            actionBarMode = LoginSession.getInstance().hasActionBar;
            if (!actionBarMode) {
                // setUiOptions is called through reflection, and any failure is only printed.
                try {
                    getWindow().getClass().getMethod("setUiOptions", Integer.TYPE).invoke(getWindow(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // requestWindowFeature must come before setContentView, which is why it sits here.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            setContentView(R.layout.layout_tab_main);

            Intent keypadIntent = new Intent(this, KeypadActivity.class);
            // Forwards the "first" extra from the launching intent to the keypad tab.
            keypadIntent.putExtra("first", getIntent().getStringExtra("first"));
            this.keypadIntent = keypadIntent;
            contactsIntent = new Intent(this, ContactsActivity.class);
            rechargeIntent = new Intent(this, RechargeActivity.class);
            userCenterIntent = new Intent(this, UserCenterActivity.class);

            // initViews looks up views in the inflated layout, so it has to follow setContentView.
            initViews();

            tabHost = getTabHost();
            // Tags are the simple class names, added in the same order 0 to 3 as tabNames.
            tabHost.addTab(createTab(KeypadActivity.class.getSimpleName(), keypadIntent));
            tabHost.addTab(createTab(ContactsActivity.class.getSimpleName(), contactsIntent));
            tabHost.addTab(createTab(RechargeActivity.class.getSimpleName(), rechargeIntent));
            tabHost.addTab(createTab(UserCenterActivity.class.getSimpleName(), userCenterIntent));

            IntentFilter intentFilter = new IntentFilter("com.okboo.keypad.number");
            intentFilter.addAction("com.okboo.keypad.state");
            intentFilter.addAction("com.okboo.downloadReceiver");
            intentFilter.addAction("com.lanvevio.slide.tab");
            intentFilter.addAction("cn.bobo.notice.center");
            intentFilter.addAction("cn.bobo.notice.pop");
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registration is paired with the flag so that onDestroy only unregisters what was
            // actually registered.
            registerReceiver(stateReceiver, intentFilter);
            receiverRegistered = true;

            if (actionBarMode) {
                try {
                    // In action bar mode the TabHost widget and the custom tab bar are hidden, and
                    // navigation goes through the action bar tabs.
                    getTabWidget().setVisibility(View.GONE);
                    findViewById(R.id.tabbar).setVisibility(View.GONE);

                    Class<?> callback = Class.forName("android.view.ActionMode$Callback");
                    Class<?> tabListenerClass = Class.forName("android.app.ActionBar$TabListener");
                    tabListener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{
                            tabListenerClass, callback}, this);
                    actionBar = BaseActivity.reflectActionBar((Object) this);
                    actionBar.getClass().getMethod("setNavigationMode", Integer.TYPE).invoke(actionBar, 2);// ActionBar.NAVIGATION_MODE_TABS

                    // The keypad tab has no icon but a custom view that holds the two badges.
                    Object dial = createActionBarTab(0);
                    dial.getClass().getMethod("setCustomView", Integer.TYPE).invoke(dial, R.layout.layout_tab_keypad_item);
                    // Only three action bar tabs are created, so the user center tab has no action
                    // bar entry.
                    createActionBarTab(R.drawable.ic_tab_contact_selector);
                    createActionBarTab(R.drawable.ic_tab_recharge_selector);
                    View dialView = (View) dial.getClass().getMethod("getCustomView").invoke(dial);
                    // The badge fields are repointed from the layout views set in initViews to the
                    // custom tab view, so later setKeypadShown calls update the action bar tab.
                    dialNewBadge = dialView.findViewById(R.id.tab_dial_imb_new);
                    dialHiddenBadge = dialView.findViewById(R.id.tab_dial_hidden_imb_new);
                    dialView.setSelected(true);

                    try {
                        Class<?> ActionBarClass = Class.forName("android.app.ActionBar");
                        // setTabsShowAtBottom is looked up at run time; if ActionBar lacks it, the
                        // NoSuchMethodException is printed and setup continues.
                        Method setTabsShowAtBottom = ActionBarClass.getMethod("setTabsShowAtBottom", Boolean.TYPE);
                        try {
                            setTabsShowAtBottom.invoke(this.actionBar, true);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    ActionBarHelper.setHomeButtonEnabled(actionBar, false);
                    actionBar.getClass().getMethod("setDisplayOptions", Integer.TYPE).invoke(actionBar, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only action bar mode supplies the overflow menu; otherwise the superclass decides.
        if (actionBarMode) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_more, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more1:
                Intent mainIntent = new Intent(this, UserCenterActivity.class);
                startActivity(mainIntent);
                break;
        }
        // The options menu is closed after every item, then the superclass result is returned.
        closeOptionsMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivity.removeActivity(this);
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guards the call.
        if (receiverRegistered) {
            unregisterReceiver(stateReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A "tab" extra in a new intent switches tabs; for example, the tag "ContactsActivity"
        // selects position 1.
        String tag = intent.getStringExtra("tab");
        if (tag != null) {
            selectTab(tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badge counts are refreshed every time the activity returns to the foreground.
        BadgeHelper.getInstance().refresh(this);


    }

    /**
     * Field initializers run before onCreate, so the receiver already exists when registerReceiver
     * is called.
     */
    BroadcastReceiver stateReceiver = new MainTabReceiver(this);

}
