/*
 * Empty EventBus marker posted when a full-screen ad round ends.
 */
package com.fenvetec.yaiqt.celia.c;

public class AdCloseEvent {
}
