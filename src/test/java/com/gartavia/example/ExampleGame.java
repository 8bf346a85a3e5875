/*
 * Runs the game side of the SDK end to end under Robolectric: it starts JuHeServer, initialises
 * JuHeSdk with a built Activity, then logs in, reports a role entering a server, pays, logs out
 * and exits through the container, printing each callback. The class is its own callback for every
 * interface, and payAnswered ties the payment reply to the waiting loop in play.
 */
package com.gartavia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gartavia.callback.*;
import com.gartavia.container.IContainer;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.server.JuHeServer;
import com.gartavia.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** An example game that runs every job; `mvn -q test-compile exec:exec` runs it, not surefire. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame implements OnInitCallBack, OnChannelLoginCallback, OnLogoutCallBack, OnPayCallBack, OnAppExitCallBack {
	/**
	 * Set by either pay outcome so play stops idling; stays false if no answer comes.
	 */
	private boolean payAnswered;

	public void onInitSuccess(String msg) {
		System.out.println("init: success");
	}

	public void onLoginSuccess(ChannelUserInfo u) {
		System.out.println("login: " + u.getChannel_username() + " openid=" + u.getChannel_userid()
				+ " token=" + u.getChannel_token() + " channel=" + u.getChannel_deviceid());
	}

	public void onLoginFailed(String code, String msg, String data) {
		System.out.println("login failed: " + code + " " + msg);
	}

	public void onLogoutSuccess(String msg) {
		System.out.println("logout: " + msg);
	}

	public void onPaySuccess(String msg) {
		System.out.println("pay: success " + msg);
		payAnswered = true;
	}

	public void onPayFailed(String code, String msg, String data) {
		System.out.println("pay: failed " + code + " " + msg + " " + data);
		payAnswered = true;
	}

	public void ChannelSDKExit() {
		System.out.println("exit: the game ends");
	}

	@Test
	public void play() throws Exception {
		JuHeServer.start();
		// setup() takes the activity through create, start and resume so it can host the channel
		// SDK.
		JuHeSdk.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), this);
		IContainer container = JuHeSdk.getInstance().getContainer();
		System.out.println("channel SDK version: " + container.getChannelSdkVersion());
		container.doChannelLogin(this);
		container.doChannelSubmitGameData(new JuHeGameData("10001", "Hero", "1", "s1", "North"), JuHeConstants.JUHE_DATA_ROLE_LOGIN);
		System.out.println("role reported: 10001 Hero, level 1, s1 North");
		// The price is a string; the test suite expects "6" to come back as productPrice 600.
		container.doChannelPay(new JuHePayInfo("juhe0001", "60 Gems", "6"), this);
		// Idling the main looper runs work posted to it, and the 20 ms sleep gives other threads
		// time; 250 rounds cap the wait at about 5 s, after which play goes on without an answer.
		for (int i = 0; i < 250 && !payAnswered; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		container.doChannelLogout(this);
		// Last on purpose: exitEndsTheGameWithStatusZero shows this finishes the activity and
		// calls System.exit(0), so nothing after it would run.
		container.doChannelAppExit(this);
	}
}
