/*
 * SVideoChannel shows its splash only on success and reports a failure otherwise.
 */
package com.tellatix.videoad;

/**
 * Whether MyImageView.loadImage got its image.
 */
public interface ImageLoadListener {
    void loadImgSuccess();

    void loadImgFail();
}
