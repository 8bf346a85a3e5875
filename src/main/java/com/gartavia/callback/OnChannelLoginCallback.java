/*
 * Receives login results from IContainer.doChannelLogin: a ChannelUserInfo on success, or code,
 * message and data on failure, plus logouts.
 */
package com.gartavia.callback;

import com.gartavia.utils.ChannelUserInfo;

public interface OnChannelLoginCallback {
	void onLoginSuccess(ChannelUserInfo userInfo);

	void onLoginFailed(String code, String msg, String data);

	void onLogoutSuccess(String msg);
}
