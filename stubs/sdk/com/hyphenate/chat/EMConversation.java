/*
 * Stand-in for the Hyphenate chat SDK: a conversation and its unread count.
 */
package com.hyphenate.chat;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private int unreadMsgCount;

    public EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /**
     * Stays 0 in this stub because nothing sets it, unlike Hyphenate's real unread count.
     */
    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
