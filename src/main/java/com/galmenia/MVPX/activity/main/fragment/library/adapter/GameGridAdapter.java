/*
 * Binds each GameListBean to a card: the name goes through Tools.noNull and the mainImg is loaded
 * by Glide with the shared options.
 */
package com.galmenia.MVPX.activity.main.fragment.library.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.utils.Tools;

import java.util.List;

/**
 * A game card with its image and name.
 */
public class GameGridAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    public GameGridAdapter(List<GameListBean> data) {
        super(R.layout.item_library_game, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameListBean item) {
        holder.setText(R.id.tv_game_name, Tools.noNull(item.gameName));
        ImageView image = holder.getView(R.id.iv_game);
        // Each bind starts a new Glide load from the adapter's context into the same ImageView, so
        // a reused card shows the image of the item it now holds.
        Glide.with(getContext()).load(item.mainImg).apply(Tools.getGlideOptions()).into(image);
    }
}
