package com.ef.common.floatwindow;

/**
 * Told by a float view that the user closed it, so its host removes the window.
 */
public interface ClostFloatListener {
    void closeFloat();
}
