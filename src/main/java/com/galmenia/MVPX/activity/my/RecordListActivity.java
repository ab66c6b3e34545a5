/*
 * Sets up the title, an empty view and an ArrayAdapter of strings, then posts to path() with
 * requests as the owner. The answer is kept as raw JsonObject records, and row() turns each record
 * into its row text. A subclass supplies only the three abstract methods and its own start helper.
 */
package com.galmenia.MVPX.activity.my;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.net.HttpHelper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled plain list filled from one backend path; subclasses give the path, the title and how
 * a row reads.
 */
public abstract class RecordListActivity extends BaseActivity {
    /** Owner of this screen's requests; unsubscribed when the screen is destroyed. */
    protected final BasePresenter requests = new BasePresenter() {};
    /**
     * Holds the raw records in the same order as the rows, so row i of the list is records.get(i).
     */
    protected final List<JsonObject> records = new ArrayList<>();
    protected ListView lvRecords;
    protected TextView tvStatus;
    private ArrayAdapter<String> adapter;

    protected abstract String title();

    protected abstract String path();

    protected abstract String row(JsonObject record);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        ((TextView) findViewById(R.id.tv_record_title)).setText(title());
        tvStatus = findViewById(R.id.tv_record_status);
        lvRecords = findViewById(R.id.lv_records);
        // The ListView shows tv_record_empty whenever the adapter has no rows, including before
        // the answer arrives.
        lvRecords.setEmptyView(findViewById(R.id.tv_record_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvRecords.setAdapter(adapter);
        HttpHelper.<List<JsonObject>>post(requests, path(), HttpHelper.params(),
                new TypeToken<List<JsonObject>>() {}.getType(), list -> {
                    // Both lists are rebuilt from the same answer so that they stay index-aligned.
                    records.clear();
                    records.addAll(list);
                    adapter.clear();
                    for (JsonObject record : list) adapter.add(row(record));
                });
    }

    protected static String text(JsonObject record, String name) {
        // Each record must have a non-null value under name; getAsString also turns a JSON number
        // into its text.
        return record.get(name).getAsString();
    }

    @Override
    public void setViewClickListeners() {
        // Rows only show records; screens that act on a row set their own listener.
    }

    @Override
    public void setViewFocusRules() {
        // The list takes focus and moves with the D-pad by itself.
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the owner that was passed with the request.
        requests.unSubscribe();
        super.onDestroy();
    }
}
