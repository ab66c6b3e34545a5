/*
 * Holds a category's id and name plus a cache of its loaded games and their total count; the
 * getters also expose the public id and name.
 */
package com.galmenia.MVPX.model;

import java.util.List;

/**
 * A game category; gameList caches its first page once loaded, and totalCount its size.
 */
public class CategoryBean {
    public int id;
    public String name;
    /**
     * transient keeps Gson from reading or writing these cached fields, so they only get values
     * through setGameList and setTotalCount, never from the category's JSON.
     */
    private transient List<GameListBean> gameList;
    private transient int totalCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GameListBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameListBean> gameList) {
        this.gameList = gameList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
