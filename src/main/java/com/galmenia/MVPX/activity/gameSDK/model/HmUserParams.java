/*
 * Holds a member id and encodes it the same way HmSteamParams does.
 */
package com.galmenia.MVPX.activity.gameSDK.model;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * 海马云用户参数（protoData）
 */
public class HmUserParams {
    public int memberId;

    public HmUserParams(int memberId) {
        this.memberId = memberId;
    }

    /**
     * JSON的Base64编码
     */
    public String toBase64String() {
        // For memberId 12 the JSON is {"memberId":12}, whose UTF-8 bytes are then Base64-encoded
        // without line breaks.
        return Base64.encodeToString(new Gson().toJson(this).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
