/*
 * A field-only holder with no logic or checks.
 */
package com.galmenia.MVPX.model;

/**
 * A home banner; cloudGameConfigId is the id of the game it opens.
 */
public class BannerBean {
    public int id;
    public String bannerImg;
    public String bannerName;
    public int cloudGameConfigId;
}
