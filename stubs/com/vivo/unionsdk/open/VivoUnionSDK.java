/* Stand-in for vivo's union SDK. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.*;

public class VivoUnionSDK {
	/** The one stand-in player; null: no player, so a login is cancelled. */
	public static String player = "player1";
	/** What payV2 answers: unpaid (-1) unless a test sets it. */
	public static int payResult = -1;
	public static VivoAccountCallback accountCallback;
	public static VivoPayInfo lastPay;
	public static VivoRoleInfo lastRole;
	/** Paid orders not yet reported complete: openid -> transNo -> order */
	public static final Map<String, Map<String, OrderResultInfo>> missed = new HashMap<String, Map<String, OrderResultInfo>>();
	private static Context context;
	private static MissOrderEventHandler missOrderHandler;

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		context = activity;
		accountCallback = callback;
	}

	public static void registerMissOrderEventHandler(Context ctx, MissOrderEventHandler handler) {
		missOrderHandler = handler;
	}

	public static void login(Activity activity) {
		if (player == null)
			accountCallback.onVivoAccountLoginCancel();
		else
			accountCallback.onVivoAccountLogin(player, "openid-" + Integer.toHexString(player.hashCode()), UUID.randomUUID().toString());
	}

	public static void getChannelInfo(ChannelInfoCallback callback) {
		callback.onReadResult(context.getPackageName());
	}

	public static synchronized void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
		OrderResultInfo order = new OrderResultInfo(info.cpOrderNo, UUID.randomUUID().toString(), info.orderAmount);
		lastPay = info;
		if (payResult == 0 || payResult == -100) {
			if (!missed.containsKey(info.extUid))
				missed.put(info.extUid, new LinkedHashMap<String, OrderResultInfo>());
			missed.get(info.extUid).put(order.getTransNo(), order);
		}
		callback.onVivoPayResult(payResult, order);
	}

	public static synchronized void queryMissOrderResult(String openid) {
		if (missed.containsKey(openid) && !missed.get(openid).isEmpty())
			missOrderHandler.process(new ArrayList<OrderResultInfo>(missed.get(openid).values()));
	}

	public static synchronized void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
		for (Map<String, OrderResultInfo> orders : missed.values())
			orders.keySet().removeAll(transNos);
	}

	public static void reportRoleInfo(VivoRoleInfo roleInfo) {
		lastRole = roleInfo;
	}

	public static void exit(Activity activity, VivoExitCallback callback) {
		callback.onExitConfirm();
	}
}
