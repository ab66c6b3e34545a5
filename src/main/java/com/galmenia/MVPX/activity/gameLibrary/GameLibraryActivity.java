/*
 * Builds a five-column grid over gameList, asks GameListPresenter for games and copies each answer
 * into that same list. A subclass overrides loadGames and getLayoutId. The click listener maps a
 * grid position back to gameList to open that game's detail.
 */
package com.galmenia.MVPX.activity.gameLibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.gameDetail.GameDetailActivity;
import com.galmenia.MVPX.activity.main.fragment.library.adapter.GameGridAdapter;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.model.GameListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All games in one grid; a game opens its detail. SearchActivity shows its results in the same grid.
 */
public class GameLibraryActivity extends BaseActivity implements GameListContract.View {
    /**
     * Shared by reference with the adapter, so it is refilled in place and never replaced.
     */
    private final List<GameListBean> gameList = new ArrayList<>();
    private GameGridAdapter adapter;
    protected GameListPresenter mPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GameLibraryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        RecyclerView recyclerView = findViewById(R.id.rv_games);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GameGridAdapter(gameList);
        recyclerView.setAdapter(adapter);
        mPresenter = new GameListPresenter(this);
        loadGames();
    }

    /**
     * The layout, which holds the grid rv_games; SearchActivity gives its own.
     */
    protected int getLayoutId() {
        return R.layout.activity_game_library;
    }

    /**
     * Called once from onCreate after the presenter exists; the default asks for every game.
     */
    protected void loadGames() {
        mPresenter.getAllGames();
    }

    @Override
    public void setViewClickListeners() {
        // Looks up the id in gameList at click time, so it follows the latest result.
        adapter.setOnItemClickListener((a, view, position) ->
                GameDetailActivity.start(this, gameList.get(position).id));
    }

    @Override
    public void setViewFocusRules() {
    }

    @Override
    public void getGameListResult(List<GameListBean> list) {
        // Clear, then add, then one full notify; an empty answer leaves an empty grid.
        gameList.clear();
        gameList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }
}
