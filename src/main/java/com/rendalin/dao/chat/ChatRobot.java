/*
 * Mutable holder for a customer-service chat robot's identity: username, nickname, initial letter
 * and avatar. These are set all at once through the four-argument constructor or one by one
 * through setters. Nothing is validated or defaulted, so each field stays null until it is
 * assigned.
 */
package com.rendalin.dao.chat;

/**
 * 企业聊天，客服机器人
 */
public class ChatRobot {
    private String username;
    private String nick;
    private String initialLetter;
    private String avatar;


    /**
     * Leaves all four fields null, for code that fills the object through setters afterwards.
     */
    public ChatRobot() {

    }

    public ChatRobot(String username, String nick, String initialLetter, String avatar) {
        this.username = username;
        this.nick = nick;
        this.initialLetter = initialLetter;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public String getNick() {
        return nick;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
