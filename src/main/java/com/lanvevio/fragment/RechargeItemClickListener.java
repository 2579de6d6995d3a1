package com.lanvevio.fragment;

import android.content.Intent;
import android.view.View;

import com.lanvevio.activity.RechargeWayActivity;

import org.json.JSONObject;

/**
 * A package tapped (its JSON in the view's tag): the choice of payment for it. A monthly package
 * (type 1) is paid online only (RechargeWayActivity's "Type" 1 hides the cards).
 */
final class RechargeItemClickListener implements View.OnClickListener {
    private final RechargeFragment fragment;

    RechargeItemClickListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JSONObject item = (JSONObject) v.getTag();
        Intent intent = new Intent(fragment.getActivity(), RechargeWayActivity.class);
        intent.putExtra("json", item.toString());
        intent.putExtra("Type", item.optInt("type"));
        fragment.getBaseActivity().startActivityWithAnimation(intent);
    }
}
