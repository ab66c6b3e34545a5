/*
 * Adds a keyword search to the game-grid screen it extends: it uses its own layout, leaves the
 * first load empty, and sends the trimmed keyword from the search button to the inherited
 * presenter. Results come back through getGameListResult, which lets the base class fill the grid
 * and then shows the empty text only when nothing matched.
 */
package com.galmenia.MVPX.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.gameLibrary.GameLibraryActivity;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.utils.KeyboardUtils;
import com.galmenia.MVPX.utils.ToastyUtils;
import com.galmenia.MVPX.utils.Tools;

import java.util.List;

/**
 * Games whose name holds the keyword, in a grid; a game opens its detail.
 */
public class SearchActivity extends GameLibraryActivity {
    private EditText etKeyword;
    private TextView tvEmpty;

    /**
     * The intent carries no extras, so the screen always opens with no keyword and an empty grid.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etKeyword = findViewById(R.id.et_keyword);
        tvEmpty = findViewById(R.id.tv_empty);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void loadGames() {
        // Nothing is shown before a keyword is sent.
    }

    @Override
    public void setViewClickListeners() {
        super.setViewClickListeners();
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            String keyword = etKeyword.getText().toString().trim();
            // Input made only of spaces trims to empty, so it shows the toast and sends no search.
            if (keyword.isEmpty()) {
                ToastyUtils.show("请输入关键字");
                return;
            }
            // The keyboard is hidden only once a search is actually sent.
            KeyboardUtils.hideKeyboard(this, etKeyword);
            mPresenter.search(keyword);
        });
    }

    @Override
    public void getGameListResult(List<GameListBean> list) {
        super.getGameListResult(list);
        // The base fills the grid first; the empty text then follows list.isEmpty() on every new
        // result.
        Tools.setViewVisible(list.isEmpty(), tvEmpty);
    }
}
