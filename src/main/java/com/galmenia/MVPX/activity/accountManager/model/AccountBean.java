/*
 * Parcelable carrier of an account and a password string. The parcel constructor reads the two
 * strings in the same order that writeToParcel writes them, and Android rebuilds the object
 * through CREATOR.
 */
package com.galmenia.MVPX.activity.accountManager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game account handed to the cloud game screens in their start intent.
 */
public class AccountBean implements Parcelable {
    public String account;
    public String password;

    public AccountBean() {
    }

    /**
     * Must read account and then password, matching writeToParcel; swapping the order on either
     * side swaps the values.
     */
    protected AccountBean(Parcel in) {
        account = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountBean> CREATOR = new Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel in) {
            return new AccountBean(in);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };
}
