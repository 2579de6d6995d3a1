/*
 * Data-plan recharge screen: the user types a phone number, picks a carrier tab and a
 * billing-period tab, chooses a plan from a grid and submits. onCreateView builds the views and
 * points one MealAdapter at the first carrier's list. It then parses url and starts a
 * FlowFetchTask thread with this fragment. handler is a FlowHandler holding this fragment, created
 * when the fragment is constructed. showMeals swaps the grid between the three per-carrier lists.
 * Submitting checks the phone, the chosen plan and the network, shows BaseFragment's loading
 * dialog and then starts a RechargeTask thread.
 */
package com.lanvevio.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevio.R;
import com.lanvevio.adapter.MealAdapter;
import com.lanvevio.model.Meal;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.NoNetworkDialog;
import com.wjt.extralib.util.PhoneUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FlowRechargeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private EditText phoneInput;
    /**
     * The three carrier tabs set carrier, and nowTab and nextMonthTab set billType.
     */
    private TextView cmccTab, cuccTab, ctccTab, nowTab, nextMonthTab;
    TextView moneyView,  allMoneyView;
    private GridView mealGrid;
    private Button rechargeButton;

    MealAdapter mealAdapter;
    /**
     * The recharge branch of onClick stops with a toast while this is null.
     */
    Meal selectedMeal;

    /**
     * url is assigned in onCreateView just before FlowFetchTask starts, so it is already set when
     * that task begins.
     */
    HttpURLConnection connection;
    URL url;
    InputStream inputStream;

    /**
     * One plan list per carrier, each empty when the fragment is created. The grid shows one of
     * them at a time, starting with cmccMeals.
     */
    List cmccMeals = new ArrayList();
    List cuccMeals = new ArrayList();
    List ctccMeals = new ArrayList();
    /**
     * Takes 1, 2 or 3 for the first, second or third carrier tab. It starts at 1 to match the tab
     * highlighted in onCreateView.
     */
    private int carrier = 1;
    /**
     * Set to 1 by the current-month tab and 2 by the next-month tab, starting at 1.
     */
    int billType = 1;


    /**
     * A Handler created here is bound to the looper of the thread that constructs the fragment,
     * and it is given this fragment.
     */
    Handler handler = new FlowHandler(this);

    /**
     * Re-points the single existing adapter at another list instead of building a new one, then
     * asks the grid to redraw.
     */
    final void showMeals(List meals) {
        mealAdapter.setMeals(meals);
        mealAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNow:
                billType = 1;
                nowTab.setBackgroundResource(R.drawable.text_red_bg);
                nowTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                nextMonthTab.setTextColor(getActivity().getResources().getColor(R.color.gray));
                nextMonthTab.setBackgroundResource(getActivity().getResources().getColor(R.color.transparent));
                break;
            case R.id.tvNextMonth:
                billType = 2;
                nextMonthTab.setBackgroundResource(R.drawable.text_red_bg);
                nextMonthTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                nowTab.setTextColor(getActivity().getResources().getColor(R.color.gray));
                nowTab.setBackgroundResource(getActivity().getResources().getColor(R.color.transparent));
                break;
            // Each carrier case sets carrier, moves the pressed background to its own tab and
            // shows that carrier's list. selectedMeal is left unchanged.
            case R.id.tvCMCC:
                carrier = 1;
                cmccTab.setBackgroundResource(R.drawable.bt_news_pressed);
                cuccTab.setBackgroundResource(R.drawable.bt_news);
                ctccTab.setBackgroundResource(R.drawable.bt_news);
                showMeals(cmccMeals);
                break;
            case R.id.tvCUCC:
                carrier = 2;
                cmccTab.setBackgroundResource(R.drawable.bt_news);
                cuccTab.setBackgroundResource(R.drawable.bt_news_pressed);
                ctccTab.setBackgroundResource(R.drawable.bt_news);
                showMeals(cuccMeals);
                break;
            case R.id.tvCTCC:
                carrier = 3;
                cmccTab.setBackgroundResource(R.drawable.bt_news);
                cuccTab.setBackgroundResource(R.drawable.bt_news);
                ctccTab.setBackgroundResource(R.drawable.bt_news_pressed);
                showMeals(ctccMeals);
                break;


            // The checks run in order: phone format, then a chosen plan, then network. The first
            // one that fails shows its own message, and no request starts.
            case R.id.btnRecharge:
                String phone = phoneInput.getText().toString();
                AppUtils.hideKeyboard(phoneInput);
                if (!PhoneUtils.isValidPhone(phone)) {
                    phoneInput.setError(getString(R.string.register_phone_error));
                    phoneInput.requestFocus();
                } else if (selectedMeal == null) {
                    Toast.makeText(getActivity(), "请选择套餐", Toast.LENGTH_LONG).show();
                } else if (!AppUtils.isNetworkAvailable()) {
                    NoNetworkDialog.showDialog(getActivity());
                } else {
                    // The dialog opens before the thread starts, so it is already up while
                    // RechargeTask runs with this fragment and the typed phone.
                    showDialog("", "正在连接服务器...");
                    new Thread(new RechargeTask(this, phone)).start();
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_flow_recharge, null);
        phoneInput = (EditText) rootView.findViewById(R.id.etPhone);

        cmccTab = (TextView) rootView.findViewById(R.id.tvCMCC);
        cuccTab = (TextView) rootView.findViewById(R.id.tvCUCC);
        ctccTab = (TextView) rootView.findViewById(R.id.tvCTCC);

        nowTab = (TextView) rootView.findViewById(R.id.tvNow);
        nextMonthTab = (TextView) rootView.findViewById(R.id.tvNextMonth);


        moneyView = (TextView) rootView.findViewById(R.id.tvMoney);
        allMoneyView = (TextView) rootView.findViewById(R.id.tvAllMoney);
        // Strike-through is added to the flags already on this view's paint.
        allMoneyView.getPaint().setFlags(allMoneyView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mealGrid = (GridView) rootView.findViewById(R.id.gvMeal);
        rechargeButton = (Button) rootView.findViewById(R.id.btnRecharge);

        // This starting highlight matches carrier = 1 and the cmccMeals list handed to the adapter
        // below.
        cmccTab.setBackgroundResource(R.drawable.bt_news_pressed);
        cuccTab.setBackgroundResource(R.drawable.bt_news);
        ctccTab.setBackgroundResource(R.drawable.bt_news);


        mealAdapter = new MealAdapter(getActivity(), cmccMeals);
        mealGrid.setAdapter(mealAdapter);

        cmccTab.setOnClickListener(this);
        cuccTab.setOnClickListener(this);
        ctccTab.setOnClickListener(this);
        nowTab.setOnClickListener(this);
        nextMonthTab.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        mealGrid.setOnItemClickListener(new MealItemClickListener(this));

        // The URL constructor parses the fixed address here. On MalformedURLException the fetch
        // thread is not started, but the view is still returned.
        try {
            url = new URL("http://203.0.113.10:8080/ams2/flow/findFlow.act");
            new Thread(new FlowFetchTask(this)).start();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return rootView;
    }

}
