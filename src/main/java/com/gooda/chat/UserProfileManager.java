/*
 * Keeps the nickname and avatar in memory, with every method synchronized on the instance. The
 * nickname is stored only after the push service accepts it. The avatar is stored locally under a
 * key built from the current user, and syncUserInfo clears both once nobody is logged in.
 */
package com.gooda.chat;

import com.hyphenate.chat.EMClient;

/**
 * The user's chat profile: the nickname shown to contacts and the avatar.
 */
public class UserProfileManager {

    private String nickname;
    private byte[] avatar;

    public synchronized boolean updateNickname(String nickname) {
        boolean updated = EMClient.getInstance().pushManager().updatePushNickname(nickname);
        if (updated) {
            this.nickname = nickname;
        }
        return updated;
    }

    /**
     * Keeps the avatar for the logged-in user; returns its key, or null when nobody is logged in.
     */
    public synchronized String uploadAvatar(byte[] bytes) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || bytes == null) {
            return null;
        }
        avatar = bytes;
        // For the logged-in user u1 the key is "avatar/u1".
        return "avatar/" + user;
    }

    public synchronized void syncUserInfo() {
        if (EMClient.getInstance().getCurrentUser() == null) {
            nickname = null;
            avatar = null;
        }
    }
}
