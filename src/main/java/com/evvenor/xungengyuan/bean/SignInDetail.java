/*
 * Plain holder with public, mutable location, time and type fields and no accessors.
 */
package com.evvenor.xungengyuan.bean;

public class SignInDetail {
    public String location;
    public String time;
    public String type;
}
