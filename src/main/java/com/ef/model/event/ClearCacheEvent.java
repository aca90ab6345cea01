package com.ef.model.event;

/** Posted when the user clears the app's cache. */
public class ClearCacheEvent {
}
