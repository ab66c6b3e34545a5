/*
 * A field-only holder, lighter than GameDetailBean, for list and grid cells.
 */
package com.galmenia.MVPX.model;

/**
 * A game as lists and grids show it.
 */
public class GameListBean {
    public int id;
    public String mainImg;
    public String gameName;
}
