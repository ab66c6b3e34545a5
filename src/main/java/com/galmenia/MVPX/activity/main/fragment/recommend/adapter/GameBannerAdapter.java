/*
 * Loads each BannerBean's bannerImg with Glide into the banner's image holder, using the context
 * given at construction.
 */
package com.galmenia.MVPX.activity.main.fragment.recommend.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.galmenia.MVPX.model.BannerBean;
import com.galmenia.MVPX.utils.Tools;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Shows each banner item's image, one page per item.
 */
public class GameBannerAdapter extends BannerImageAdapter<BannerBean> {
    private final Context context;

    public GameBannerAdapter(Context context, List<BannerBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        // position and size are not needed, because each page depends only on its own item.
        Glide.with(context).load(data.bannerImg).apply(Tools.getGlideOptions()).into(holder.imageView);
    }
}
