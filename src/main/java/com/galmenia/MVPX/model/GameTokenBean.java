/*
 * A field-only holder; both values are kept as strings, as sent.
 */
package com.galmenia.MVPX.model;

/**
 * The first cloud SDK's user id and token for one game start.
 */
public class GameTokenBean {
    public String userid;
    public String token;
}
