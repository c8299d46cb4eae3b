package com.hyphenate.easeui.domain;

/**
 * Stand-in for EaseUI's chat contact: user name, nickname and avatar, stored by the app through
 * DbUtils (key "id").
 */
public class EaseUser {

    private int id;
    private String username;
    private String nickname;
    private String avatar;

    public EaseUser() {
    }

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    /** The nickname, else the user name. */
    public String getNick() {
        return nickname != null ? nickname : username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
