package com.lanvevio.entity;

import java.io.Serializable;

/**
 * A mentioned (@) user: atId is the id the mention carries, userId the user's id. Used both as the
 * atUserList element of the speak and message beans and for mentions typed by the user; it rides
 * in serializable beans passed in a Bundle, so it is Serializable.
 */
public class AtUserBean implements Serializable {

    private String atId;
    private String nickname;
    private long userId;

    public String getAtId() {
        return atId;
    }

    public void setAtId(String atId) {
        this.atId = atId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
