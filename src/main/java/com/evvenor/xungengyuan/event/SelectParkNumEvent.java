/*
 * Event carrying one public, mutable spaceCode String, which is null until the sender sets it.
 */
package com.evvenor.xungengyuan.event;

public class SelectParkNumEvent {
    public String spaceCode;
}
