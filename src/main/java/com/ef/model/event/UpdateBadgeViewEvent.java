package com.ef.model.event;

/** Posted when the unread counts may have changed. */
public class UpdateBadgeViewEvent {
}
