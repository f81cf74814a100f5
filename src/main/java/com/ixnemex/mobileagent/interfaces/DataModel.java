/*
 * Empty base type shared by parsed replies passed to NotifyTasKDone callbacks.
 */
package com.ixnemex.mobileagent.interfaces;

public class DataModel {}
