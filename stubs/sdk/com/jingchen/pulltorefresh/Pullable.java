/*
 * Stand-in for the pull-to-refresh library: what a content view tells the layout.
 */
package com.jingchen.pulltorefresh;

public interface Pullable {
    /** True when the content shows its top, so a pull down may refresh. */
    boolean canPullDown();

    /** True when the content shows its end, so a pull up may load more. */
    boolean canPullUp();
}
