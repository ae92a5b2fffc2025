package com.galvatia.android.services;

import com.galvatia.android.utils.NLService;

/**
 * The notification listener that the manifest declares and that Home starts, stops and looks
 * for by this name; the listener's work is NLService's.
 */
public class NotificationMonitorService extends NLService {
}
