/*
 * Contract for a channel adapter: JuHeSdk.init builds one implementation and calls doChannelInit,
 * after which the game gets it through JuHeSdk.getContainer and calls the doChannel methods for
 * login, payment, role reporting, logout and exit. The on methods mirror Activity lifecycle,
 * result and permission hooks so the host activity can forward them. Results come back through the
 * callback interfaces passed in, not as return values.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.*;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

public interface IContainer {
	String getChannelSdkVersion();
	void doChannelInit(Activity activity, OnInitCallBack icb);
	void onCreate(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onDestroy(Activity activity);
	void onStart(Activity activity);
	void onStop(Activity activity);
	void onRestart(Activity activity);
	void doChannelLogin(OnChannelLoginCallback lcb);
	void doChannelSwitchAccount(OnLogoutCallBack logoutcb);
	void doChannelLogout(OnLogoutCallBack logoutcb);
	void doChannelShowGameCenter();
	void doChannelShowFloat();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void doChannelHideFloat();
	void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb);
	void doChannelSubmitGameData(JuHeGameData gameData, String dataType);
	void onNewIntent(Intent intent);
	void onBackPressed(Activity activity);
	void doChannelAppExit(OnAppExitCallBack exit);
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	void doChannelShowFloat(Activity activity);
	void doChannelShiMing(int flag, OnShiMingCallBack smcb);
}
