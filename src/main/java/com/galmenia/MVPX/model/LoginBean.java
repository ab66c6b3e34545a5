/*
 * A field-only holder; Store's LoginInfo treats a non-null LoginBean as being signed in.
 */
package com.galmenia.MVPX.model;

/**
 * The signed-in member and the token that its calls carry.
 */
public class LoginBean {
    public int memberId;
    public String token;
}
