/*
 * Stand-in for the Skeleton library (com.ethanhua:skeleton, not served by any registry):
 * a screen of placeholder layouts shown while data loads.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
