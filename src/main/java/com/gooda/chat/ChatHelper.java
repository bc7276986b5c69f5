/*
 * Process-wide singleton over the chat client. Login state is read from the client on every call,
 * not from currentUser, which is only a value callers set and logout clears. logout tells the
 * client to log out and then reports success at once, without waiting for any result from it.
 */
package com.gooda.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's front to the chat service: who is logged in, the contacts, and the user's chat
 * profile.
 */
public class ChatHelper {

    private static final ChatHelper instance = new ChatHelper();

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String currentUser;

    public static ChatHelper getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().getCurrentUser() != null;
    }

    public void setCurrentUser(String username) {
        currentUser = username;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callBack) {
        EMClient.getInstance().logout(unbindDeviceToken);
        // Cleared after the client logout call, so the helper never keeps a user the client has
        // dropped.
        currentUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * The contacts of the logged-in user, by user name.
     */
    public Map<String, String> getContacts() {
        Map<String, String> contacts = new HashMap<String, String>();
        // Each contact name is both key and value, so the map works as a name set; a repeated name
        // collapses into one entry.
        for (String name : EMClient.getInstance().contactManager().getContacts()) {
            contacts.put(name, name);
        }
        return contacts;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }
}
