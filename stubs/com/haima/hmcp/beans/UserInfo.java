// Stand-in for the second cloud SDK: the playing user.
package com.haima.hmcp.beans;

public class UserInfo {
    public String userId;
    public String userToken;
}
