/*
 * Creates one shared instance lazily under the class lock; closeDB drops it, so the next
 * getInstance makes a fresh one with an empty invitations list. The context argument goes unused
 * here.
 */
package com.gooda.chat.db;

import android.content.Context;

/**
 * The chat module's local store of invitations; closed when another user logs in, so the next
 * use opens it for that user.
 */
public class GoodaDBManager {

    private static GoodaDBManager instance;

    /** Invitations not yet looked at; the chat service delivers them. */
    final java.util.List<String> unreadInvitations = new java.util.ArrayList<String>();

    public static synchronized GoodaDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoodaDBManager();
        }
        return instance;
    }

    public synchronized void closeDB() {
        // getInstance is static synchronized and therefore locks the class, so clearing instance
        // under that same lock keeps the two from interleaving.
        synchronized (GoodaDBManager.class) {
            instance = null;
        }
    }
}
