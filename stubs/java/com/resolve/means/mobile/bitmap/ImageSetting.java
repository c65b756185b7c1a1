package com.resolve.means.mobile.bitmap;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * the load settings handed to ImageListener callbacks (the callers never read it).
 */
public class ImageSetting {
}
