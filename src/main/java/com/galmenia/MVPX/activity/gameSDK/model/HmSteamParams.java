/*
 * Holds launch params and turns them into the Base64 form of their Gson JSON.
 */
package com.galmenia.MVPX.activity.gameSDK.model;

import android.util.Base64;

import com.galmenia.MVPX.activity.accountManager.model.AccountBean;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * 海马云游戏启动参数（StartAppParams），account可为空
 */
public class HmSteamParams {
    public int hasAccount;
    public AccountBean account;
    public String steamPath;

    public HmSteamParams(int hasAccount, AccountBean account, String steamPath) {
        this.hasAccount = hasAccount;
        this.account = account;
        this.steamPath = steamPath;
    }

    /**
     * JSON的Base64编码
     */
    public String toBase64String() {
        // Gson writes the public fields by name and, with its default settings, leaves out a null
        // account; NO_WRAP keeps the result on one line.
        return Base64.encodeToString(new Gson().toJson(this).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
