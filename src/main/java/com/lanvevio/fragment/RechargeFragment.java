/*
 * Recharge tab that lists offers from a JSON array of groups, where each group has a "title" and a
 * "list" of items. onCreateView renders the JSON cached in the app preferences under cacheKey,
 * falling back to readRechargeMeal's string, then loads the default ads and schedules two delayed
 * handler messages. onResume starts a BackgroundTask with a RechargeInfoListener at most once a
 * minute. renderRechargeItems rebuilds the item views, and each item's view is wired to
 * itemClickListener with its JSON object as the tag.
 */
package com.lanvevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.activity.RechargeExplainAct;
import com.wjt.lib.BackgroundTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Preferences key under which the recharge JSON is cached.
     */
    private final String cacheKey = "rechargeInfo";
    private View rootView;
    private ViewGroup monthContainer;
    private LinearLayout yearContainer;
    private Handler handler;
    /**
     * Starts at 0, so the first onResume always passes the one-minute check.
     */
    private long lastRefreshTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tab_recharge, null);

        monthContainer = (ViewGroup) rootView.findViewById(R.id.vg_month);

        yearContainer = (LinearLayout) rootView.findViewById(R.id.linyear);

        try {
            // Any failure in this block, such as a null base activity or malformed JSON, is caught
            // and printed, and the containers are left as inflated.
            String defaultData = getBaseActivity().readRechargeMeal();
            String data = getBaseActivity().getAppPreferences().getString(cacheKey, defaultData);
            JSONArray items = new JSONArray(data);
            renderRechargeItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the host must be an AdsActivity, because getAdsActivity returns null
        // for any other host.
        this.getAdsActivity().loadDefaultAds();

        View tomsDown = rootView.findViewById(R.id.linscy);
        // Message 0 fires after 2 s and message 1 after 4 s. RechargeHandler gets this fragment
        // and the tomsDown view.
        handler = new RechargeHandler(this, tomsDown);
        handler.sendEmptyMessageDelayed(0, 2000L);
        handler.sendEmptyMessageDelayed(1, 4000L);



        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        long currentTime = System.currentTimeMillis();
        // Example: a resume 30 s after the last refresh does nothing, while one 61 s after starts
        // a task and resets the time. The time is recorded when the task starts, not when it
        // finishes.
        if (currentTime - lastRefreshTime > 60000L) {
            RechargeInfoListener rechargeListener = new RechargeInfoListener(this);
            new BackgroundTask(this, rechargeListener).start();
            lastRefreshTime = currentTime;
        }
    }



    /**
     * Clears both containers, then walks every group and every item in it. Items in the
     * monthly-package group each get a newly inflated month row added to monthContainer. In other
     * groups each item is given a type icon and a position-based background. Every item gets its
     * price, name and detail text, its JSON object as the tag, and itemClickListener.
     */
    final void renderRechargeItems(JSONArray items) {

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(this.getActivity());

            // Clearing first lets the method run again with fresh data without duplicating rows.
            yearContainer.removeAllViews();
            monthContainer.removeAllViews();

            int i = 0;
            for (int len = items.length(); i < len; i++) {

                JSONObject group = items.getJSONObject(i);
                // A missing "list" or a missing item field makes a get call throw into the outer
                // catch. Rows built before that stay on screen and the rest are skipped. A missing
                // group title becomes "" through optString.
                JSONArray list = group.getJSONArray("list");
                String groupTitle = group.optString("title");

                int j = 0;
                for (int k = list.length(); j < k; j++) {
                    JSONObject jsonobject2 = list.getJSONObject(j);
                    String title = jsonobject2.getString("title");
                    String detail = jsonobject2.getString("detail");
                    String tag = jsonobject2.getString("tag");
                    String type = jsonobject2.getString("type");
                    String price = jsonobject2.getString("price");
                    String goodsId = jsonobject2.getString("goodsId");
                    View child = null;
                    ImageView typeImg = null;
                    TextView tvMoney = null, tvName = null, tvGift = null;
                    if ("包月套餐".equals(groupTitle)) {
                        View monthItem = layoutInflater.inflate(R.layout.item_month_good, null);
                        child = monthItem.findViewById(R.id.v_month);
                        monthContainer.addView(monthItem);
                    } else {
                        // In non-month groups the first item reuses the fixed hot-item view
                        // already in the layout instead of inflating a new one.
                        if (j == 0) {
                            child = rootView.findViewById(R.id.rlyt_hotmealy);
                        } else {
                            child = layoutInflater.inflate(R.layout.include_charge_item, null);
                        }
                        typeImg = (ImageView) child.findViewById(R.id.iv_type);
                        // Tag "hot" in any letter case shows the hot icon, "特惠" shows the
                        // special-offer icon, and anything else passes resource 0, which clears
                        // the image.
                        typeImg.setImageResource("hot".equalsIgnoreCase(tag) ? R.drawable.ic_hot
                                : ("特惠".equals(tag) ? R.drawable.ic_tehui : 0));
                        // Taken together, the two conditions add only items after the first whose
                        // type is "2" to yearContainer. Other newly inflated items are styled and
                        // filled but not added to any container here.
                        if (j == 0 || !"1".equals(type)) {
                            if (j != 0 && "2".equals(type)) {
                                yearContainer.addView(child);
                            }
                        }

                        // 设置背景
                        if(j==1)
                        {
                            child.setBackgroundResource(R.drawable.sl_bg_gray_top);
                        }
                        else if (j == k - 1) {
                            child.setBackgroundResource(j % 2 == 0 ? R.drawable.sl_bg_gray2_bottom
                                    : R.drawable.sl_bg_gray1_bottom);
                            child.findViewById(R.id.iv_line).setVisibility(View.GONE);
                        } else if (j != 0) {
                            child.setBackgroundResource(j % 2 == 0 ? R.drawable.sl_bg_gray2_mid
                                    : R.drawable.sl_bg_gray1_mid);

                        }
                    }



                    // These lookups also run for month rows, where child is the v_month view
                    // inside the month item.
                    tvMoney = (TextView) child.findViewById(R.id.tv_money);

                    // A price of "30", for example, is shown as "30元".
                    tvMoney.setText(new StringBuilder(String.valueOf(price)).append("元").toString());

                    tvName = (TextView) child.findViewById(R.id.tv_name);
                    tvName.setText(title);

                    tvGift = (TextView) child.findViewById(R.id.tv_gift);
                    tvGift.setText(detail);


                    // The shared click listener receives this view, and the tag carries the item's
                    // full JSON object with it.
                    child.setTag(jsonobject2);

                    child.setOnClickListener(itemClickListener);


                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener itemClickListener = new RechargeItemClickListener(this);

    @Override
    public void onClick(View v) {
        // Only tv_left is handled, and it opens RechargeExplainAct through the host BaseActivity.
        switch (v.getId()) {
            case R.id.tv_left:
                this.getBaseActivity().startActivityOf(RechargeExplainAct.class);
                break;
            }
    }
}
