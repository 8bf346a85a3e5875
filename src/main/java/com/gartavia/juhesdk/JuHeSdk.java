/*
 * Process-wide singleton: init stores the activity, builds a JuHeSdkContainer_VIVO and starts its
 * channel init with the game's callback; getCurrentActivity and getContainer return null until
 * init has run.
 */
package com.gartavia.juhesdk;

import android.app.Activity;

import com.gartavia.callback.OnInitCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.container.JuHeSdkContainer_VIVO;

public class JuHeSdk {
	private static final JuHeSdk instance = new JuHeSdk();
	private Activity activity;
	private IContainer container;

	public static JuHeSdk getInstance() {
		return instance;
	}

	public void init(Activity activity, OnInitCallBack icb) {
		this.activity = activity;
		// Each init makes a new container, so one fetched earlier is no longer the current one.
		container = new JuHeSdkContainer_VIVO();
		container.doChannelInit(activity, icb);
	}

	public Activity getCurrentActivity() {
		return activity;
	}

	public IContainer getContainer() {
		return container;
	}
}
