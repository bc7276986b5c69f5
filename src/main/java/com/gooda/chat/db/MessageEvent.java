/*
 * Immutable event with a single flag; IMMainActivity posts it with true when its scan row is
 * tapped.
 */
package com.gooda.chat.db;

/**
 * Posted on the EventBus by the chat screens; asks the main screen to open the scanner.
 */
public class MessageEvent {

    private final boolean openScan;

    public MessageEvent(boolean openScan) {
        this.openScan = openScan;
    }

    public boolean shouldOpenScan() {
        return openScan;
    }
}
