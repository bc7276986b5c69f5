package com.quanemex.rendalin.util;

/**
 * CallBack with a Int Parameter
 */
public interface IntCallback {
    /**
     * Receives a single int result, whose meaning each caller defines.
     */
    void onResult(int param);
}
