/*
 * Pairs one home-page card with its optional image and caption and with the item last bound to it.
 * setData loads the image through Glide and sets the caption from the item's name, handling both
 * banner and game items. Cards built without an image or caption ignore data entirely.
 */
package com.galmenia.MVPX.bean;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.model.BannerBean;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.utils.Tools;

public class HomeBannerView {
    public CardView cardView;
    public ImageView imageView;
    public TextView textView;
    // bean: BannerBean or GameListBean
    public Object dataBean;

    /**
     * Card-only form for tiles that show nothing; setData does nothing for these.
     */
    public HomeBannerView(CardView cardView) {
        this.cardView = cardView;
    }

    public HomeBannerView(CardView cardView, ImageView imageView, TextView textView) {
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }

    public HomeBannerView(CardView cardView, ImageView imageView, TextView textView, Object dataBean) {
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
        this.dataBean = dataBean;
    }

    public void setData(Object data) {
        // Returns before storing data, so dataBean stays null for card-only tiles.
        if (imageView == null || textView == null) return;
        // Stored before the type check, so data of any other type is kept but leaves the views
        // unchanged.
        dataBean = data;
        if (data instanceof BannerBean) {
            BannerBean model = (BannerBean) data;
            // Glide is tied to the application object rather than to a screen, and a null name
            // becomes a safe string through Tools.noNull.
            Glide.with(MVPApp.getInstance()).load(model.bannerImg).apply(Tools.getGlideOptions()).into(imageView);
            textView.setText(Tools.noNull(model.bannerName));
        } else if (data instanceof GameListBean) {
            GameListBean model = (GameListBean) data;
            Glide.with(MVPApp.getInstance()).load(model.mainImg).apply(Tools.getGlideOptions()).into(imageView);
            textView.setText(Tools.noNull(model.gameName));
        }
    }
}
