/*
 * Lists exchange records from the exchange list path, one row per record.
 */
package com.galmenia.MVPX.activity.my.exchangeHistory;

import android.content.Context;
import android.content.Intent;

import com.galmenia.MVPX.activity.my.RecordListActivity;
import com.google.gson.JsonObject;

public class ExchangeHistoryActivity extends RecordListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeHistoryActivity.class));
    }

    @Override
    protected String title() {
        return "兑换记录";
    }

    @Override
    protected String path() {
        return "/exchange/list";
    }

    @Override
    protected String row(JsonObject record) {
        // A record with code "A1", days 30 and time "t" reads "A1  30天  t", with two spaces
        // between the parts.
        return text(record, "code") + "  " + text(record, "days") + "天  " + text(record, "time");
    }
}
