/*
 * Carries the tag of the tab to show from the sender to the main screen.
 */
package com.quanemex.rendalin.message;

/**
 * Asks the main screen, through the EventBus, to show the tab with this tag.
 */
public class MainTabMessage {

    private String tag;

    public MainTabMessage(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
