package com.evvanor.common.model;

/**
 * The logged-in user, filled from the common server's login check.
 */
public class QxUser {

    private static QxUser instance;

    public String userId;
    public String userName;
    public String guid;
    public String new_sign;
    public String timestamp;
    public String platformChanleId;
    public String cp_ext;
    /** "1": new account */
    public String isRegister;

    public static QxUser getInstance() {
        if (instance == null) {
            instance = new QxUser();
        }
        return instance;
    }
}
