package com.galmenia.MVPX.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.gameDetail.GameDetailActivity;
import com.galmenia.MVPX.activity.gameLibrary.GameListContract;
import com.galmenia.MVPX.activity.gameLibrary.GameListPresenter;
import com.galmenia.MVPX.activity.main.fragment.library.adapter.GameGridAdapter;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.utils.KeyboardUtils;
import com.galmenia.MVPX.utils.ToastyUtils;
import com.galmenia.MVPX.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Games whose name holds the keyword, in a grid; a game opens its detail.
 */
public class SearchActivity extends BaseActivity implements GameListContract.View {
    private final List<GameListBean> gameList = new ArrayList<>();
    private GameGridAdapter adapter;
    private GameListPresenter mPresenter;
    private EditText etKeyword;
    private TextView tvEmpty;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etKeyword = findViewById(R.id.et_keyword);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_games);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GameGridAdapter(gameList);
        recyclerView.setAdapter(adapter);
        mPresenter = new GameListPresenter(this);
    }

    @Override
    public void setViewClickListeners() {
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            String keyword = etKeyword.getText().toString().trim();
            if (keyword.isEmpty()) {
                ToastyUtils.show("请输入关键字");
                return;
            }
            KeyboardUtils.hideKeyboard(this, etKeyword);
            mPresenter.search(keyword);
        });
        adapter.setOnItemClickListener((a, view, position) ->
                GameDetailActivity.start(this, gameList.get(position).id));
    }

    @Override
    public void setViewFocusRules() {
    }

    @Override
    public void getGameListResult(List<GameListBean> list) {
        gameList.clear();
        gameList.addAll(list);
        adapter.notifyDataSetChanged();
        Tools.setViewVisible(list.isEmpty(), tvEmpty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }
}
