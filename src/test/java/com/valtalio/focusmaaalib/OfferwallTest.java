/*
 * Tests the offerwall dialog under Robolectric. Each test starts the StandInServer, routes the
 * JVM's https proxy to it and opens the dialog on a plain activity. It then invokes methods on the
 * page's JavaScript bridge named "android" by reflection, as the page would. Checks cover the
 * WebView's loaded URLs, started intents, toasts, the clipboard, install reports recorded by the
 * server and the host callback codes. The helper answer detects a server reply as either a new
 * javascript: URL in the WebView or a new toast.
 */
package com.valtalio.focusmaaalib;

import static kr.Brasatix.Asia.AAA.AppRun.context;
import static kr.Brasatix.Asia.AAA.AppRun.startServer;
import static kr.Brasatix.Asia.AAA.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import standin.StandInServer;

/** 오퍼월 다이얼로그: 예제(OfferwallExample)처럼 열고, 페이지가 하듯 android 다리를 부르며, 광고 서버는 대역이 답한다. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {

	/**
	 * Toast texts the dialog shows for landing_check outcomes: app already installed, ad already
	 * taken part in, device not allowed, and request failed.
	 */
	private static final String INSTALLED = "이미 앱이 설치되어 있습니다.";
	private static final String TOOK_PART = "이미 광고에 참여하셨습니다.";
	private static final String CANT = "광고에 참여할 수 없는 기기 입니다.";
	private static final String FAILED = "광고에 참여에 실패하였습니다. 잠시후 참여하십시오.";

	private StandInServer server;
	private Activity activity;
	/**
	 * Receives only the alert code of each host callback, in call order, so tests can count and
	 * compare them.
	 */
	private final List<Object> callbacks = new ArrayList<>();
	private ValtalioADDialog dialog;

	/**
	 * The server must be up and acting as the proxy before the dialog opens, because showing it
	 * loads the offer page at once. The callback is set first as well, so no close event is lost.
	 */
	@Before
	public void open() throws Exception {
		server = startServer();
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ValtalioAAA.__callback = (code, point, data, ctx) -> callbacks.add(code);
		dialog = open("u1", "ad1", "dev1");
	}

	/**
	 * Clearing the proxy properties keeps later tests from being sent to the stopped server's
	 * port.
	 */
	@After
	public void stop() {
		server.stop();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	@Test
	public void openLoadsTheOfferPageClearsOnlyTheFirstTimeAndDropsTheLoadingView() {
		WebView web = web(dialog);
		// The query carries the dialog's three constructor arguments as uid, adid and puid2.
		String url = "https://ad.adnetwork.example/app/aaa/list.php?type=1&uid=u1&adid=ad1&puid2=dev1";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).wasClearHistoryCalled());
		assertTrue(shadowOf(web).wasClearCacheCalled());

		assertNotNull(dialog.findViewById(R.id.loading));
		// Firing page-finished by hand is what removes the loading view, since Robolectric's
		// WebView never finishes a page itself.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertNull(dialog.findViewById(R.id.loading));

		// A second dialog in the same run loads without clearing history or cache, so the clearing
		// happens only for the first dialog.
		WebView later = web(open("u1", "ad1", "dev1"));
		assertFalse(shadowOf(later).wasClearHistoryCalled());
		assertFalse(shadowOf(later).wasClearCacheCalled());
	}

	/**
	 * Checks that the WebViewClient keeps pages on the ad network's host inside the WebView. A
	 * host that merely starts with the same name is instead handed to an outside app through a
	 * started intent.
	 */
	@Test
	public void onlyTheAdNetworksPagesLoadBesideTheBridge() {
		WebView web = web(dialog);
		String page = "https://ad.adnetwork.example/app/aaa/view.php";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page));
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// This look-alike host must not replace the last loaded page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ad.adnetwork.example.shop.example/");
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertEquals("https://ad.adnetwork.example.shop.example/", shadowOf(application()).getNextStartedActivity().getDataString());
	}

	/**
	 * Checks landing_check. The first argument is a type and the sixth a package name. An
	 * installed package is refused, and a first visit calls fnReadShow. A repeat of type 1 is
	 * refused, while type 3 is allowed again. An empty device id is refused, and a stopped server
	 * gives the failure text.
	 */
	@Test
	public void landingCheckAnswersFromTheAdServer() throws Exception {
		install("com.ex.a");
		call(dialog, "landing_check", "1", "m1", "cpi", "A", "com.ex.a", "1");
		assertEquals(INSTALLED, ShadowToast.getTextOfLatestToast());
		// 설치된 앱은 요청하지 않았으므로 같은 광고의 첫 참여가 된다
		assertEquals("javascript:fnReadShow();", answer(dialog, "landing_check", "1", "m1", "cpi", "A", "com.ex.b", "1"));
		assertEquals(TOOK_PART, answer(dialog, "landing_check", "1", "m1", "cpi", "A", "com.ex.b", "1"));
		assertEquals("javascript:fnReadShow();", answer(dialog, "landing_check", "3", "m1", "cpi", "A", "com.ex.b", "1"));
		// The empty third argument is the device id.
		assertEquals(CANT, answer(open("u1", "ad1", ""), "landing_check", "1", "m1", "cpi", "B", "com.ex.b", "1"));
		server.stop();
		// The server is stopped here, so the request cannot be answered and the dialog falls back
		// to the failure toast.
		assertEquals(FAILED, answer(dialog, "landing_check", "1", "m1", "cpi", "C", "com.ex.b", "1"));
	}

	/**
	 * landing_goto acts on the ad kept by the previous landing_check. Type 4 opens a link carrying
	 * ad_type and aid. Type 1 opens a view and also posts an install report. A repeated type 4
	 * goes to the market page of the package.
	 */
	@Test
	public void landingGotoOpensTheKeptLinkAndReportsInstallsOfType1Or5() throws Exception {
		answer(dialog, "landing_check", "4", "m1", "cpe", "A", "com.ex.a", "2");
		call(dialog, "landing_goto");
		Intent view = shadowOf(application()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString(), view.getDataString().startsWith("https://ad.adnetwork.example/app/aaa/list.php?type=1&ad_type=cpe&aid=A&"));

		answer(dialog, "landing_check", "1", "m2", "cpi", "B", "com.ex.b", "1");
		call(dialog, "landing_goto");
		assertEquals(Intent.ACTION_VIEW, shadowOf(application()).getNextStartedActivity().getAction());
		// The report is posted off the main thread, so the test polls until the server has
		// recorded it.
		waitFor(() -> !server.installReports().isEmpty());
		assertEquals(List.of(Map.of("ad_type", "cpi", "aid", "B", "pkg", "com.ex.b", "mid", "m2")), server.installReports());

		// 이미 참여한 광고(smtype 4)는 마켓으로
		answer(dialog, "landing_check", "4", "m1", "cpe", "A", "com.ex.a", "2");
		call(dialog, "landing_goto");
		assertEquals("market://details?id=com.ex.a", shadowOf(application()).getNextStartedActivity().getDataString());
	}

	/**
	 * mission_goto answers with fnMissoinShow built from the type, the aid and the last argument
	 * (3, 'A', 50). mission_run launches the package only once it is installed. Without a device
	 * id, types 3 and 5 get different refusal texts.
	 */
	@Test
	public void missionGotoAndMissionRun() throws Exception {
		assertEquals("javascript:fnMissoinShow(3, 'A', 50);", answer(dialog, "mission_goto", "3", "m1", "cpa", "A", "com.ex.a", "1", "50"));
		call(dialog, "mission_run");
		assertNull(shadowOf(application()).getNextStartedActivity());
		install("com.ex.a");
		call(dialog, "mission_run");
		assertEquals("com.ex.a", shadowOf(application()).getNextStartedActivity().getComponent().getPackageName());

		ValtalioADDialog noDevice = open("u1", "ad1", "");
		assertEquals("출석충전에 참여할 수 없습니다. 잠시후 참여하십시오.", answer(noDevice, "mission_goto", "3", "m1", "cpa", "A", "com.ex.a", "1", "50"));
		assertEquals("럭키충전에 참여할 수 없습니다. 잠시후 참여하십시오.", answer(noDevice, "mission_goto", "5", "m1", "cpa", "A", "com.ex.a", "1", "50"));
	}

	/**
	 * copytext fills the clipboard and confirms with an alert dialog. share wraps a send intent in
	 * a chooser, using the first argument as text and the second as subject.
	 */
	@Test
	public void copyTextAndShare() throws Exception {
		call(dialog, "copytext", "CODE-123");
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Activity.CLIPBOARD_SERVICE);
		assertEquals("CODE-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("클립보드에 복사되었습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		call(dialog, "share", "같이 충전해요", "충전소");
		Intent chooser = shadowOf(application()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("충전소", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("같이 충전해요", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * sendRoot sets what closing does. With 2, back is passed to the page as fnClose. With 3,
	 * closebox only shows a toast, and the dialog stays without a callback. With 1, closebox
	 * dismisses it and reports CLOSE. A fresh dialog closed by back adds the second callback.
	 */
	@Test
	public void closingFollowsSendRootAndThePageAsksAboutPackagesAndMessages() throws Exception {
		call(dialog, "sendRoot", 2);
		dialog.cancel();
		assertEquals("javascript:fnClose();", shadowOf(web(dialog)).getLastLoadedUrl());

		call(dialog, "sendRoot", 3);
		call(dialog, "closebox");
		assertEquals("앱실행 버튼을 클릭하여 주십시오.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(callbacks.isEmpty());

		// checkpkg returns the bridge's boolean, which call hands back boxed.
		assertEquals(false, call(dialog, "checkpkg", "com.ex.a"));
		install("com.ex.a");
		assertEquals(true, call(dialog, "checkpkg", "com.ex.a"));
		call(dialog, "dialogshow", "오늘의 광고가 끝났습니다.");
		assertEquals("오늘의 광고가 끝났습니다.", ShadowToast.getTextOfLatestToast());

		call(dialog, "sendRoot", 1);
		call(dialog, "closebox");
		assertEquals(List.of(ValtalioAAA.AlertCode.CLOSE), callbacks);
		assertFalse(dialog.isShowing());
		ValtalioADDialog other = open("u1", "ad1", "dev1");
		other.cancel();
		assertFalse(other.isShowing());
		assertEquals(2, callbacks.size());
	}

	/**
	 * Each call builds and shows a new dialog on the same activity. The dialog in the field stays
	 * open alongside it.
	 */
	private ValtalioADDialog open(String uid, String adid, String deviceId) {
		ValtalioADDialog d = new ValtalioADDialog(activity, uid, adid, deviceId);
		d.show();
		return d;
	}

	private static WebView web(ValtalioADDialog d) {
		return d.findViewById(R.id.webView);
	}

	/**
	 * The cast is needed because getNextStartedActivity is read from the shadow of the
	 * Application.
	 */
	private static Application application() {
		return (Application) context();
	}

	/** 페이지가 하듯 android 다리의 메서드를 다리 스레드에서 부르고, UI 스레드로 넘긴 일을 마저 돌린다 */
	private static Object call(ValtalioADDialog d, String name, Object... args) throws Exception {
		// Takes the first public method with a matching name, so overloads are not told apart.
		// Wrong argument counts fail inside invoke.
		Object bridge = shadowOf(web(d)).getJavascriptInterface("android");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				// The method runs on its own thread, as bridge calls from a page do. task.get
				// blocks until it returns and rethrows any failure wrapped in ExecutionException.
				FutureTask<Object> task = new FutureTask<>(() -> m.invoke(bridge, args));
				new Thread(task, "JavaBridge").start();
				Object result = task.get();
				// Running the main looper afterwards completes work the bridge method posted to
				// the UI thread.
				shadowOf(Looper.getMainLooper()).idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** 서버에 묻는 다리 호출: 응답으로 페이지에 불린 javascript: 나 토스트 글 */
	private static String answer(ValtalioADDialog d, String name, Object... args) throws Exception {
		WebView web = web(d);
		// Loading about:blank first gives a marker, so any later URL change is known to come from
		// this call.
		web.loadUrl("about:blank");
		int toasts = ShadowToast.shownToastCount();
		call(d, name, args);
		waitFor(() -> !"about:blank".equals(shadowOf(web).getLastLoadedUrl()) || ShadowToast.shownToastCount() > toasts);
		// A new toast wins over the URL. Otherwise the result is the javascript: URL the dialog
		// loaded.
		return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : shadowOf(web).getLastLoadedUrl();
	}

	/** 설치된 앱 (실행 화면 하나) */
	private static void install(String pkg) {
		// Registers the package and a launcher activity named after it, so package checks and
		// launch-intent lookups both find the app.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(context().getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
	}
}
