/*
 * Asks GoodaDBManager for its current instance on every call, so after closeDB the unread count
 * starts again from zero.
 */
package com.gooda.chat.db;

import android.content.Context;

/**
 * Access to the chat invitations kept by GoodaDBManager.
 */
public class InviteMessgeDao {

    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    public int getUnreadCount() {
        return GoodaDBManager.getInstance(context).unreadInvitations.size();
    }
}
