/*
 * Lists orders from the order list path; each row names the plan, the price and the paid state.
 */
package com.galmenia.MVPX.activity.my.orderHistory;

import android.content.Context;
import android.content.Intent;

import com.galmenia.MVPX.activity.my.RecordListActivity;
import com.google.gson.JsonObject;

public class OrderHistoryActivity extends RecordListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderHistoryActivity.class));
    }

    @Override
    protected String title() {
        return "订单记录";
    }

    @Override
    protected String path() {
        return "/order/list";
    }

    @Override
    protected String row(JsonObject record) {
        // For planName "P", price 25 and paid true the row is "P  ¥25  已支付"; when paid is false
        // the row ends with 未支付 instead.
        return text(record, "planName") + "  ¥" + text(record, "price") + "  "
                + (record.get("paid").getAsBoolean() ? "已支付" : "未支付");
    }
}
