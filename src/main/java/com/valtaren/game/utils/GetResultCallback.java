/*
 * Callback for a request that returns text on success or fails without detail.
 */
package com.valtaren.game.utils;

public interface GetResultCallback {
	public void onSuccess(String requestText);
	public void onFail();
}
