/*
 * A field-only holder; Store's isVip reads cloudGameVipStatus, and the expiry time is kept as a
 * raw string.
 */
package com.galmenia.MVPX.model;

/**
 * A member's info. cloudGameVipStatus is 1 for a VIP; cloudGameRemainTime is in minutes.
 */
public class UserBean {
    public int memberId;
    public int cloudGameVipStatus;
    public String cloudGameVipExpireTime;
    public int cloudGameRemainTime;
}
