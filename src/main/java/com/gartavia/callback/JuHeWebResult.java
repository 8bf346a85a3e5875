/*
 * Receives the reply body from JuHeWebAction.doPostAction, or null when that request failed.
 */
package com.gartavia.callback;

public interface JuHeWebResult {
	void result(String res);
}
