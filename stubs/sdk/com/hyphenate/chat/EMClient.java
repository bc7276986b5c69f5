/*
 * Stand-in for the Hyphenate chat SDK (not served by any registry; a chat service is not rebuilt
 * here). It keeps, in this process, the accounts created, the user logged in, the contacts added
 * and the conversations, so the app's chat entry points run; no message leaves the device.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMClient {

    /** The error code of createAccount for a name that is taken. */
    public static final int USER_ALREADY_EXIST = 203;
    /** The error code of login for an unknown user or a wrong password. */
    public static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "user already exists");
        }
        accounts.put(username, password);
    }

    /**
     * Unlike Hyphenate, which rejects an unknown user, this stub first registers any unknown name
     * with the given password. It also calls back at once on the caller's thread instead of
     * asynchronously.
     */
    public void login(String username, String password, EMCallBack callBack) {
        synchronized (this) {
            if (!accounts.containsKey(username)) {
                accounts.put(username, password);
            }
            if (!accounts.get(username).equals(password)) {
                callBack.onError(USER_AUTHENTICATION_FAILED, "invalid user or password");
                return;
            }
            currentUser = username;
        }
        callBack.onSuccess();
    }

    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    public ContactManager contactManager() {
        return contactManager;
    }

    public PushManager pushManager() {
        return pushManager;
    }

    private final ChatManager chatManager = new ChatManager();
    private final GroupManager groupManager = new GroupManager();
    private final ContactManager contactManager = new ContactManager();
    private final PushManager pushManager = new PushManager();

    public static class ChatManager {
        private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

        public void loadAllConversations() {
        }

        public Map<String, EMConversation> getAllConversations() {
            return conversations;
        }

        public int getUnreadMessageCount() {
            int count = 0;
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
            return count;
        }
    }

    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    public static class ContactManager {
        private final Set<String> contacts = new HashSet<String>();

        /**
         * Adds the name at once, whereas Hyphenate only sends an invitation that the other user
         * must accept.
         */
        public void addContact(String username, String reason) throws HyphenateException {
            contacts.add(username);
        }

        public List<String> getBlackListUsernames() {
            return new ArrayList<String>();
        }

        public Set<String> getContacts() {
            return contacts;
        }
    }

    public static class PushManager {
        private String nickname;

        public boolean updatePushNickname(String nickname) {
            this.nickname = nickname;
            return true;
        }
    }
}
