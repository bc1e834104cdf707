/*
 * Setter-only image record for a native ad. The url defaults to null and both sizes to 0 until
 * set, and nothing here checks the values.
 */
package com.tellatix.videoad.Entitys;

/**
 * An image of a native ad: its url and size in pixels.
 */
public class WdImage {
    private String imageUrl;
    private int width;
    private int height;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
