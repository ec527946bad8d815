package com.pelvobex.people.event;

/**
 * Posted by the WeChat pay callback; the pay screen then asks the server for the order status.
 */
public class PaySuccessEvent {
}
