package com.quanemex.rendalin.message;

/**
 * Posted on the EventBus when the cart's content may have changed.
 */
public class CartChangeEvent {
}
