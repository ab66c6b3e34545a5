/*
 * A field-only holder for one game's detail, with no logic or checks.
 */
package com.galmenia.MVPX.model;

/**
 * A game's detail. hmPackage is set only for games played on the second cloud SDK.
 */
public class GameDetailBean {
    public int id;
    public String gameName;
    public String mainImg;
    public int gameType; // 1-PC，2-手游
    public String cloudGameId;
    public String hmPackage;
    public int gameInfoId;
    public int hasAccount;
    public int defaultStart;
    /**
     * An array, so the JSON must give a list here; left null when the answer has no such key.
     */
    public String[] publicImgUrlsList;
}
