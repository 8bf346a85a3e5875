/*
 * Adapts the VivoUnionSDK to the IContainer interface. doChannelInit reads config values, reports
 * init success and registers the account and missed-order handlers; doChannelLogin starts the SDK
 * login, whose callback builds a ChannelUserInfo for the stored login callback. doChannelPay posts
 * order fields to a signing endpoint, and the returned signature goes through mHandler message 1
 * to VivoUnionSDK.payV2, whose result reaches the stored pay callback. The callbacks share
 * instance state: lcb, set in doChannelLogin, and appid_jh and package_id, set in doChannelInit,
 * which doChannelPay and the missed-order handler read.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartavia.callback.JuHeWebResult;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeWebAction;
import com.gartavia.utils.JuHeXmlTools;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_VIVO implements IContainer {
	private Activity activity;
	private JuHePayInfo payInfo;
	private OnChannelLoginCallback lcb;
	private OnPayCallBack pcb;
	private OrderResultInfo vivoOrderResultInfo;
	private boolean isLandScape = false;
	private String appid_jh;
	private String package_id;
	private String userid_VIVO;
	private String appid_VIVO;
	private String cpid_VIVO;
	private String vivo_notifyUrl;
	/**
	 * Role fields are only written by doChannelSubmitGameData; the role report itself builds its
	 * VivoRoleInfo straight from gameData.
	 */
	private String role_id, role_name;// vivo所需角色id与名称
	private String server_id, server_name;
	private String role_level;

	@Override
	public String getChannelSdkVersion() {
		// Fixed version string reported for the channel SDK; nothing here reads it from the SDK.
		return "4.6.7.0";
	}

	@Override
	public void doChannelInit(Activity activity, OnInitCallBack icb) {
		this.activity = activity;
		Log.d("kxd", "do VIVO init");

		String landscape_flag = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance()
				.getCurrentActivity(), "juhe_config.xml", "JuHe_Landscape");
		appid_jh = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance()
				.getCurrentActivity(), "juhe_config.xml", "JuHe_AppId");
		// Only the exact text "false" clears the flag; any other value, such as "FALSE" or "0",
		// makes isLandScape true.
		if (landscape_flag.equals("false"))
			isLandScape = false;
		else
			isLandScape = true;
		package_id = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml",
				"JuHe_Package_Id");

		appid_VIVO = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "channel_config.xml", "CHANNEL_VIVO_APPID");
		cpid_VIVO = JuHeXmlTools.readXmlMsg(activity, "channel_config.xml",
				"CHANNEL_VIVO_CPID");
		// Success is reported with a null argument before the account and missed-order handlers
		// below are registered.
		icb.onInitSuccess(null);

		// Every branch of this account callback calls lcb, which is stored only by doChannelLogin.
		VivoUnionSDK.registerAccountCallback(this.activity, new VivoAccountCallback() {

			@Override
			public void onVivoAccountLogout(int i) {
				// 返回值i,0：成功；其它失败
				lcb.onLogoutSuccess(i + "");
			}

			@Override
			public void onVivoAccountLoginCancel() {

				lcb.onLoginFailed("-1", "channel VIVOsdk login failed", "-1");
			}

			@Override
			public void onVivoAccountLogin(String username, final String openid,
										   String authToken) {

				// Kept so the handler can pass it as the ext uid in VivoPayInfo when paying.
				userid_VIVO = openid;

				// The callback writes the channelInfo field, which doChannelPay later sends as the
				// channelInfo parameter.
				VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {

					@Override
					public void onReadResult(String paramString) {
						channelInfo=paramString;
					}
				});

				ChannelUserInfo userInfo = new ChannelUserInfo();
				Log.d("kxd", "1===="+channelInfo);
				// The device id takes whatever channelInfo holds at this moment, or the literal
				// text "null" while it is still null.
				if(channelInfo!=null){
					userInfo.setChannel_deviceid(channelInfo);
				}else {
					userInfo.setChannel_deviceid("null");
				}
				userInfo.setChannel_token(authToken);
				userInfo.setChannel_userid(openid);
				userInfo.setChannel_username(username);

				lcb.onLoginSuccess(userInfo);

				// Missed orders for this openid come back through the MissOrderEventHandler
				// registered below.
				VivoUnionSDK.queryMissOrderResult(openid);
			}


		});

		VivoUnionSDK
				.registerMissOrderEventHandler(
						this.activity,
						new MissOrderEventHandler() {
							@Override
							public void process(List missOrders) {
								// The SDK hands over a raw List; it is treated as a list of
								// OrderResultInfo.
								List<OrderResultInfo> orderResultInfos = missOrders;
								for (int i = 0; i < orderResultInfos.size(); i++) {
									Log.i("kxd", "process: "
											+ orderResultInfos.get(i)
											.getCpOrderNumber());
									// Declared final so the asynchronous web callback below can
									// capture it for reportOrderComplete.
									final String transNo = orderResultInfos
											.get(i).getTransNo();

									// Form body, e.g.
									// cpOrderNumber=A1&orderAmount=600&orderNumber=T9, with the
									// amount passed as the SDK returns it.
									String param_vivo = "cpOrderNumber="
											+ orderResultInfos.get(i)
											.getCpOrderNumber()
											+ "&orderAmount="
											+ orderResultInfos.get(i)
											.getProductPrice()
											+ "&orderNumber="
											+ orderResultInfos.get(i)
											.getTransNo();

									String url = "";
									// When appid_jh is "142" the logon_pay endpoint is used; any
									// other value selects the pay endpoint with package_id
									// appended.
									if (appid_jh.equals("142")) {
										url = "https://api.aggregator.example/api/callback/logon_pay/platform/XinVivo/isbudan/1";
									} else {
										url = "https://api.aggregator.example/api/callback/pay/platform/XinVivo/isbudan/1/package_id/"+package_id;
									}
									JuHeWebAction.getInstance()
											.doPostAction(
													url,
													param_vivo,
													new JuHeWebResult() {

														@Override
														public void result(
																String res) {
															if (res != null
																	&& !res.equals("")) {
																try {
																	JSONObject json_res = new JSONObject(
																			res);
																	// Only a JSON reply with success true reports the
																	// order complete, passing true; a null or empty
																	// reply, or a JSONException, reports nothing.
																	if (json_res
																			.getBoolean("success")) {
																		List<String> orderList = new ArrayList<String>();
																		orderList
																				.add(transNo);
																		VivoUnionSDK
																				.reportOrderComplete(
																						orderList,
																						true);
																	}
																} catch (JSONException e1) {
																	e1.printStackTrace();
																}
															}
														}
													});
								}
							}
						});

	}

	@Override
	public void onCreate(Activity activity) {
		// Replaces the activity that doChannelInit stored; login, pay and exit all use this field.
		this.activity = activity;
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void doChannelLogin(OnChannelLoginCallback lcb) {
		// With no activity set, the call does nothing and lcb is not stored.
		if (activity != null) {
			this.lcb = lcb;
			Log.d("kxd", "do VIVO login");
			VivoUnionSDK.login(activity);
		}
	}

	@Override
	public void doChannelSwitchAccount(OnLogoutCallBack logoutcb) {
	}

	@Override
	public void doChannelLogout(OnLogoutCallBack logoutcb) {
		Log.d("kxd", "do VIVO logout");
		// Success is reported immediately; no VivoUnionSDK call is made.
		logoutcb.onLogoutSuccess("channel VIVOsdk logout");

	}

	@Override
	public void doChannelShowGameCenter() {
	}

	@Override
	public void doChannelShowFloat() {
		Log.d("kxd", "do VIVO ShowFloat");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void doChannelHideFloat() {
		Log.d("kxd", "do VIVO HideFloat");
	}

	/**
	 * Written asynchronously by the getChannelInfo callback registered at login.
	 */
	private String channelInfo = null;

	@Override
	public void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb) {

		Log.d("kxd", "do VIVO Pay");

		this.payInfo = payInfo;
		this.pcb = pcb;

		Log.d("kxd","do vivo Pay appid_jh=="+appid_jh);
		// Stored in a field because the handler reuses it as the notify URL in VivoPayInfo, so it
		// matches the signed value.
		if (appid_jh.equals("142")) {
			vivo_notifyUrl = "https://api.aggregator.example/Api/Callback/logon_pay/platform/XinVivo";
		} else {
			vivo_notifyUrl = "https://api.aggregator.example/Api/Callback/pay/platform/XinVivo/package_id/"
					+ package_id;
		}

		// A price of "6" gives orderAmount=600; a non-integer price such as "6.5" makes
		// Integer.parseInt throw NumberFormatException before any request is sent.
		String param_vivo = "cpOrderNumber=" + payInfo.getJuHeOrderId()
				+ "&orderAmount="
				+ Integer.parseInt(payInfo.getProductPrice()) * 100
				+ "&productName=" + payInfo.getProductName() + "&productDesc="
				+ payInfo.getProductName()+ "&channelInfo="
				+ channelInfo + "&notifyUrl=" + vivo_notifyUrl;

	    Log.d("kxd","param_vivo==="+param_vivo);
		// The server signs these fields; a reply with success true carries the signature in its
		// data field.
		JuHeWebAction.getInstance().doPostAction(
				"https://api.aggregator.example/api/sign/sign/platform/XinVivo/package_id/"
						+ package_id, param_vivo, new JuHeWebResult() {

					@Override
					public void result(String res) {
						if (res != null && !res.equals("")) {
							try {
								JSONObject json_res = new JSONObject(res);
								if (json_res.getBoolean("success")) {
									String sign = json_res.getString("data");
									// A Handler built with the no-argument constructor is bound to
									// the looper of the thread that created this container, so
									// payV2 runs on that thread rather than in the web callback.
									Message msg = new Message();
									msg.what = 1;
									msg.obj = sign;
									mHandler.sendMessage(msg);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Message 1 carries the signature in msg.obj; payInfo and pcb must already be set by
	 * doChannelPay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 1:

					Log.d("kxd", "msg.obj.toString()======" + msg.obj.toString());

					// 应用标识
					String appId = appid_VIVO;
					// 订单金额（单位：分）
					int amount = Integer.parseInt(payInfo.getProductPrice()) * 100;
					// 商品名称(付款成功回调游戏需原样返回)
					String productName = payInfo.getProductName();
					// 商品描述(付款成功回调游戏需原样返回)
					String productDesc = payInfo.getProductName();

					// The builder below repeats the signed fields (order id, amount, name, notify
					// URL), so the amount is computed the same way as in doChannelPay, e.g. "6"
					// gives "600".
					String vivoSignature = msg.obj.toString();
					VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
							.setAppId(appId)
							.setCpOrderNo(payInfo.getJuHeOrderId())
							.setOrderAmount(amount + "")
							.setProductDesc(productDesc)
							.setProductName(productName)
							.setVivoSignature(vivoSignature)
							.setExtUid(userid_VIVO)
							.setNotifyUrl(vivo_notifyUrl).build();

					Log.d("kxd", "msg.obj.toString()======" + msg.obj.toString()
							+ "appid_VIVO==" + appid_VIVO + "payInfo.getJuHeOrderId()==" + payInfo.getJuHeOrderId()
							+ "amount==" + amount + "payInfo.getProductName()==" + payInfo.getProductName()
							+ "vivoSignature==" + vivoSignature + "userid_VIVO==" + userid_VIVO);

					VivoUnionSDK.payV2(activity, vivoPayInfo,
							new VivoPayCallback() {

								@Override
								public void onVivoPayResult(int resultCode,
															OrderResultInfo orderResultInfo) {
									// Code 0 reports success and the transaction as complete with
									// false; -1 maps to failure code "-1"; every other code maps
									// to "-100".
									if (0 == resultCode) {// 购买成功
										pcb.onPaySuccess(orderResultInfo.toString());
										List<String> list = new ArrayList<String>();
										list.add(orderResultInfo.getTransNo());
										VivoUnionSDK.reportOrderComplete(list, false);
									} else if (-1 == resultCode) {// 取消支付
										pcb.onPayFailed("-1",
												"channel VIVOsdk pay failed",
												orderResultInfo.toString());
									} else { // 其它错误
										pcb.onPayFailed("-100",
												"channel VIVOsdk pay failed",
												orderResultInfo.toString());
									}
								}
							});

					break;

				default:
					break;

			}
		}
	};

	@Override
	public void doChannelSubmitGameData(JuHeGameData gameData, String dataType) {
		Log.d("kxd", "do VIVO SubmitGameData " + dataType);

		role_id = gameData.getRoleId();
		role_name = gameData.getRoleName();
		server_id = gameData.getServerId();
		server_name = gameData.getServerName();
		role_level = gameData.getRoleLevel();

		// The role is reported for every dataType, before the branches below are checked.
		VivoRoleInfo roleInfo = new VivoRoleInfo(gameData.getRoleId(),gameData.getRoleLevel(),gameData.getRoleName(),gameData.getServerId(),gameData.getServerName());

		VivoUnionSDK.reportRoleInfo(roleInfo);

		// None of these branches does anything, so the report above is the only effect for every
		// data type.
		if (dataType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)) {

		} else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)) {

		} else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)) {

		}
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void doChannelAppExit(final OnAppExitCallBack exit) {

		Log.d("kxd", "do VIVO doChannelAppExit");
		VivoUnionSDK.exit(activity, new VivoExitCallback() {
			@Override
			public void onExitConfirm() {

				// After notifying the exit callback, the activity is finished, then the process is
				// killed and System.exit is called.
				exit.ChannelSDKExit();

				// CP处理游戏的退出逻辑
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);

			}

			@Override
			public void onExitCancel() {

			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {

	}

	@Override
	public void doChannelShowFloat(Activity activity) {

	}

	@Override
	public void doChannelShiMing(int flag, OnShiMingCallBack smcb) {

	}

}
