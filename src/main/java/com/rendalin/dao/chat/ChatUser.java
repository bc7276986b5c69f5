/*
 * Mutable holder for a chat user with the same four text fields as ChatRobot: username, nickname,
 * initial letter and avatar. The two classes share no common type, so code that handles both must
 * treat them separately.
 */
package com.rendalin.dao.chat;

public class ChatUser {
    private String username;
    private String nick;
    private String initialLetter;
    private String avatar;

    public ChatUser(){
    }

    /**
     * Stores the arguments exactly as given, nulls included, with no trimming or checks.
     */
    public ChatUser(String username, String nick, String initialLetter, String avatar) {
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
