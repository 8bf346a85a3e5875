/*
 * Checks JuHeSdkContainer_VIVO through JuHeSdk under Robolectric, against JuHeServer and the
 * VivoUnionSDK classes on the test classpath. The class is its own callback and appends each
 * callback to calls as a string, which the tests compare with expected lists. setUp resets the
 * static VivoUnionSDK fields a test changes and runs init again, so calls starts with "init", as
 * initReportsSuccess asserts.
 */
package com.gartavia.juhesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gartavia.callback.*;
import com.gartavia.container.*;
import com.gartavia.server.JuHeServer;
import com.gartavia.utils.*;
import com.vivo.unionsdk.open.*;

import java.security.Permission;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class JuHeSdkTest implements OnInitCallBack, OnChannelLoginCallback, OnLogoutCallBack, OnPayCallBack, OnAppExitCallBack {
	/**
	 * A Vector because callbacks may be added from a thread other than the test's; loginAndPay
	 * polls its size.
	 */
	private final List<String> calls = new Vector<String>();
	/**
	 * Last user from onLoginSuccess; tests use its openid to find that player's entries in
	 * VivoUnionSDK.missed.
	 */
	private ChannelUserInfo user;
	private Activity activity;
	private IContainer container;

	public void onInitSuccess(String msg) {
		calls.add("init");
	}

	public void onLoginSuccess(ChannelUserInfo userInfo) {
		user = userInfo;
		calls.add("login");
	}

	public void onLoginFailed(String code, String msg, String data) {
		calls.add("loginFailed " + code);
	}

	public void onLogoutSuccess(String msg) {
		calls.add("logout " + msg);
	}

	public void onPaySuccess(String msg) {
		calls.add("paid " + msg);
	}

	public void onPayFailed(String code, String msg, String data) {
		calls.add("payFailed " + code);
	}

	public void ChannelSDKExit() {
		calls.add("exit");
	}

	@Before
	public void setUp() throws Exception {
		JuHeServer.start();
		// These VivoUnionSDK fields are static and outlive a test, so each test starts with a
		// known player and no recorded payment.
		VivoUnionSDK.player = "player1";
		VivoUnionSDK.lastPay = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// JuHeSdk is a singleton, so this replaces the container the previous test used.
		JuHeSdk.getInstance().init(activity, this);
		container = JuHeSdk.getInstance().getContainer();
	}

	/** Logs in and pays, then idles until count callbacks have come, 5 s at most. */
	private void loginAndPay(int vivoAnswer, String price, int count) throws Exception {
		container.doChannelLogin(this);
		// The code VivoUnionSDK.payV2 answers with; set after login so only the payment reads it.
		VivoUnionSDK.payResult = vivoAnswer;
		// The order id carries the answer code, e.g. order0 for 0, which the paid message is
		// matched against.
		container.doChannelPay(new JuHePayInfo("order" + vivoAnswer, "Gems", price), this);
		// count is the expected total size of calls, earlier entries included; e.g. 3 right after
		// setUp means init, login and one pay answer.
		for (int i = 0; i < 250 && calls.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void initReportsSuccess() {
		assertEquals(Arrays.asList("init"), calls);
		// The version string must match exactly.
		assertEquals("4.6.7.0", container.getChannelSdkVersion());
	}

	@Test
	public void loginHandsTheVivoPlayerToTheGame() {
		container.doChannelLogin(this);
		ChannelUserInfo first = user;
		// Two logins of the same player to compare the two sessions.
		container.doChannelLogin(this);
		assertEquals("player1", user.getChannel_username());
		assertEquals(activity.getPackageName(), user.getChannel_deviceid());
		assertEquals(first.getChannel_userid(), user.getChannel_userid());
		// VivoUnionSDK.login derives the openid from the player's hashCode and draws a random UUID
		// as token, so the id must repeat and the token must differ.
		assertNotEquals(first.getChannel_token(), user.getChannel_token());
	}

	@Test
	public void cancelledLoginVivoLogoutAndNoActivity() {
		// With no player VivoUnionSDK.login calls onVivoAccountLoginCancel, expected to reach the
		// game as loginFailed -1.
		VivoUnionSDK.player = null;
		container.doChannelLogin(this);
		// A logout started on the VivoUnionSDK side with code 0 must reach the game as logout 0.
		VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
		// A container never initialised with an activity; the expected list has no entry from it,
		// so this login must neither call back nor throw.
		new JuHeSdkContainer_VIVO().doChannelLogin(this);
		assertEquals(Arrays.asList("init", "loginFailed -1", "logout 0"), calls);
	}

	@Test
	public void logoutReportsSuccess() {
		container.doChannelLogout(this);
		// Index 1 because index 0 is the init from setUp.
		assertEquals("logout channel VIVOsdk logout", calls.get(1));
	}

	@Test
	public void roleIsReportedForEveryDataType() {
		for (String type : new String[] {JuHeConstants.JUHE_DATA_CREATE_ROLE, JuHeConstants.JUHE_DATA_ROLE_LEVELUP, JuHeConstants.JUHE_DATA_ROLE_LOGIN}) {
			// roleId is set to the type so each round's VivoRoleInfo can be told apart.
			container.doChannelSubmitGameData(new JuHeGameData(type, "Hero", "3", "s1", "North"), type);
			VivoRoleInfo role = VivoUnionSDK.lastRole;
			// Compared field by field, so swapping roleName and roleLevel, which VivoRoleInfo's
			// constructor takes in the other order, fails here.
			assertEquals(type + " Hero 3 s1 North", role.roleId + " " + role.roleName + " " + role.roleLevel + " " + role.serverId + " " + role.serverName);
		}
	}

	@Test
	public void exitEndsTheGameWithStatusZero() {
		SecurityManager old = System.getSecurityManager();
		// A checkExit that throws turns System.exit into a catchable exception, and the empty
		// checkPermission allows everything else; this needs a JVM that still permits installing a
		// security manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			container.doChannelAppExit(this);
			// Reached only if doChannelAppExit returns without calling System.exit.
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
			// The exit callback and finishing the activity must come before the exit call, since
			// nothing runs after it.
			assertEquals("exit", calls.get(1));
			assertTrue(activity.isFinishing());
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void paidOrderIsSignedAndReportedComplete() throws Exception {
		// Three entries expected: init, login and the pay answer.
		loginAndPay(0, "6", 3);
		// Price "6" must arrive as 600, and the paid message has the form of
		// OrderResultInfo.toString.
		assertTrue(calls.get(2), calls.get(2).matches("paid cpOrderNumber=order0&.*&productPrice=600"));
		// 32 lowercase hex digits, the form JuHeServer returns in data when it signs an order.
		assertTrue(VivoUnionSDK.lastPay.vivoSignature.matches("[0-9a-f]{32}"));
		assertEquals("105000001", VivoUnionSDK.lastPay.appId);
		assertTrue(VivoUnionSDK.lastPay.notifyUrl.endsWith("/pay/platform/XinVivo/package_id/1"));
		// Empty means the order was reported complete: payV2 files orders answered 0 or -100 into
		// missed, and only reportOrderComplete removes them.
		assertTrue(VivoUnionSDK.missed.get(user.getChannel_userid()).isEmpty());
	}

	@Test
	public void refusedAndFailedPayments() throws Exception {
		// Price "0" must not reach payV2, so lastPay stays null; no pay callback comes, so this
		// wait runs its full 5 s with calls at 2.
		loginAndPay(0, "0", 3);
		assertNull(VivoUnionSDK.lastPay);
		// Adds login then payFailed -1, taking calls from 2 to 4.
		loginAndPay(-1, "6", 4);
		// Answer -2 is expected as payFailed -100, the same code as an unconfirmed payment, taking
		// calls to 6.
		loginAndPay(-2, "6", 6);
		assertEquals(Arrays.asList("init", "login", "login", "payFailed -1", "login", "payFailed -100"), calls);
	}

	@Test
	public void unconfirmedOrderIsMadeUpAtNextLogin() throws Exception {
		// Answer -100 leaves the order in VivoUnionSDK.missed while the game hears payFailed -100;
		// price "3" is stored as 300.
		loginAndPay(-100, "3", 3);
		assertEquals("payFailed -100", calls.get(2));
		Map<String, OrderResultInfo> missed = VivoUnionSDK.missed.get(user.getChannel_userid());
		assertEquals("300", missed.values().iterator().next().getProductPrice());
		// Logging in again must pick up the missed order and report it complete; JuHeServer
		// accepts a make-up only for an order it signed with the same amount and with vivo's order
		// number set.
		container.doChannelLogin(this);
		// Only sleeps and never idles the main looper, waiting about 5 s at most.
		for (int i = 0; i < 250 && !missed.isEmpty(); i++)
			Thread.sleep(20);
		assertTrue(missed.isEmpty());
	}
}
