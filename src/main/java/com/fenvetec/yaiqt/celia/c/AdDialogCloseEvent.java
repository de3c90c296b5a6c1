/*
 * Empty EventBus marker that clears the adDialogShowing flag of subscribed screens.
 */
package com.fenvetec.yaiqt.celia.c;

public class AdDialogCloseEvent {
}
