/*
 * Empty event class; its type alone carries the message to subscribers.
 */
package com.evvenor.xungengyuan.event;

public class PaySucEvent {
}
