/*
 * Reuses a record-list screen to show the VIP plans from /vip/plans, one row per plan. Picking a
 * row makes two chained posts: an order for the plan's id, then a payment for the orderNo it
 * returns. The payment reply sets the status text and a toast, and a paid result also asks the app
 * to reload the user info.
 */
package com.galmenia.MVPX.activity.vipCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.activity.my.RecordListActivity;
import com.galmenia.MVPX.net.HttpHelper;
import com.galmenia.MVPX.utils.ToastyUtils;
import com.google.gson.JsonObject;

/**
 * VIP plans; choosing one places an order and asks billing to pay it, then shows the outcome.
 */
public class VipCenterActivity extends RecordListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipCenterActivity.class));
    }

    @Override
    protected String title() {
        return "会员中心";
    }

    @Override
    protected String path() {
        return "/vip/plans";
    }

    @Override
    protected String row(JsonObject record) {
        // A plan {name: Gold, price: 30, days: 90} shows as "Gold  ¥30  90天".
        return text(record, "name") + "  ¥" + text(record, "price") + "  " + text(record, "days") + "天";
    }

    @Override
    public void setViewClickListeners() {
        // The row position indexes records directly, so records must stay in the same order as the
        // list rows.
        lvRecords.setOnItemClickListener((parent, view, position, id) -> buy(records.get(position).get("id").getAsInt()));
    }

    private void buy(int planId) {
        // The pay post is issued from the order reply's callback, so it always follows an order
        // and uses that order's orderNo.
        HttpHelper.<JsonObject>post(requests, "/vip/order", HttpHelper.params("planId", planId), JsonObject.class,
                order -> HttpHelper.<JsonObject>post(requests, "/vip/pay", HttpHelper.params("orderNo", text(order, "orderNo")),
                        JsonObject.class, this::showPayResult));
    }

    private void showPayResult(JsonObject pay) {
        boolean paid = pay.get("paid").getAsBoolean();
        String result = paid ? "支付成功" : "支付未完成";
        tvStatus.setText(result);
        tvStatus.setVisibility(View.VISIBLE);
        ToastyUtils.show(result);
        if (paid) MVPApp.getInstance().getNewsUserInfo();
    }
}
