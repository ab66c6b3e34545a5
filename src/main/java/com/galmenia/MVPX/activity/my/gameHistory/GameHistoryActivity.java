/*
 * Lists the member's played games from the history path, one row of game name and time for each.
 */
package com.galmenia.MVPX.activity.my.gameHistory;

import android.content.Context;
import android.content.Intent;

import com.galmenia.MVPX.activity.my.RecordListActivity;
import com.google.gson.JsonObject;

public class GameHistoryActivity extends RecordListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GameHistoryActivity.class));
    }

    @Override
    protected String title() {
        return "游戏记录";
    }

    @Override
    protected String path() {
        return "/game/history";
    }

    @Override
    protected String row(JsonObject record) {
        // For gameName "X" and time "t" the row is "X  t", with two spaces between them.
        return text(record, "gameName") + "  " + text(record, "time");
    }
}
