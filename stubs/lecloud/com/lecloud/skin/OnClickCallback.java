package com.lecloud.skin;

/**
 * Stand-in for the LeCloud SDK's player click callback (the SDK is not served).
 */
public interface OnClickCallback {

	void onClick(int state);
}
