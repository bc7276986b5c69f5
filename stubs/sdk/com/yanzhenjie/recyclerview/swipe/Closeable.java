/*
 * Replacement for the swipe-menu RecyclerView library (not served by any registry): closes an
 * open menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
