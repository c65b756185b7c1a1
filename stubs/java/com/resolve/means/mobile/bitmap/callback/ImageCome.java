package com.resolve.means.mobile.bitmap.callback;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * where a loaded image came from, handed to ImageListener.hasFinish (Painter always loads over the network).
 */
public enum ImageCome {
	NETWORK
}
