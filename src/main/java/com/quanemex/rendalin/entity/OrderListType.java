/*
 * Integer codes 0 to 5 for order lists. The codes 4 and 5 differ from the codes of the same names
 * in OrderState.
 */
package com.quanemex.rendalin.entity;

public interface OrderListType {

    int OrderALL = 0;
    
    int OrderToPay = 1;
    
    int OrderToDeliver = 2;
    
    int OrderToReceipt = 3;
    
    int OrderReceived = 4;
    
    int OrderToRefund = 5;
}
