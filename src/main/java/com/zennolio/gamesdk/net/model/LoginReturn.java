/*
 * Carries the signed-in account's uid, uname and token, plus sm_s, a nested object whose only
 * field is an int login. XxBaseInfo.gSessionObj is of this type.
 */
package com.zennolio.gamesdk.net.model;

// Answer of "signin" / "register".
public class LoginReturn extends BaseData {
    public String uid;
    public String uname;
    public String token;
    public SmS sm_s;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }

    public SmS getSm_s() {
        return sm_s;
    }

    public static class SmS {
        public int login;

        public int getLogin() {
            return login;
        }
    }
}
