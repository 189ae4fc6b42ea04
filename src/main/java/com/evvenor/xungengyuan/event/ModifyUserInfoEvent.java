/*
 * Empty EventBus marker that ModifyUserInfoPresenter posts after a successful change.
 */
package com.evvenor.xungengyuan.event;

public class ModifyUserInfoEvent {
}
