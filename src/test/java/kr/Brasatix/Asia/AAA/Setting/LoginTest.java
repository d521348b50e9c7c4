package kr.Brasatix.Asia.AAA.Setting;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.Brasatix.Asia.AAA.R;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Paths in the form record stores them for the local server.
	 */
	private static final String LOGIN = "/api/account/login/email", ME = "/api/account/me";

	private StandInServer server;
	private ProxySelector system;
	/**
	 * A copy-on-write list, so the selector can add entries from whatever thread opens a
	 * connection while the test thread compares the list.
	 */
	private final List<String> sent = new CopyOnWriteArrayList<>();

	@Before
	public void recordRequests() {
		// The saved default is put back in stop; without that, the recording selector would stay
		// installed for later tests.
		system = ProxySelector.getDefault();
		ProxySelector.setDefault(record(sent, system));
	}

	@After
	public void stop() {
		ProxySelector.setDefault(system);
		if (server != null) {
			server.stop();
		}
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void emailLogin() throws Exception {
		server = startServer();
		ActivityLogin login = start();
		assertEquals(View.VISIBLE, login.findViewById(R.id.layoutLoginEmail).getVisibility());

		email(login, "", "fan12345");
		assertEquals(string(R.string.txt_custom_alert_contents_email_null), alert());
		email(login, "fan@aaa", "fan12345");
		assertEquals(string(R.string.txt_custom_alert_contents_not_email_form), alert());
		email(login, "fan@aaa.example", "");
		assertEquals(string(R.string.txt_custom_alert_empty_password), alert());

		email(login, "fan@aaa.example", "wrong1");
		// The wrong password does reach the server, and the server's message appears in the alert.
		// waitFor polls because the reply arrives asynchronously.
		waitFor(() -> "비밀번호가 일치하지 않습니다.".equals(alert()));
		assertEquals(Collections.singletonList(LOGIN), sent);		// 앞의 세 경우는 보내지 않았다

		email(login, "fan@aaa.example", "fan12345");
		waitFor(login::isFinishing);
		// The recorded requests are the failed attempt, the successful attempt, then the profile
		// call that supplies point, user code and phone number.
		assertEquals(Arrays.asList(LOGIN, LOGIN, ME), sent);
		assertSession("email", "fan@aaa.example", "normal");
		assertEquals("500", pref(R.string.SHARED_PREFERENCES_SETTING_USER_POINT));
		assertEquals("AAA0001", pref(R.string.SHARED_PREFERENCES_SETTING_USER_CODE));
		assertEquals("01012345678", pref(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER));
	}

	@Test
	public void googleLogin() throws Exception {
		server = startServer();
		ActivityLogin login = start();

		Intent signIn = googleSignIn(login);
		// A cancelled Google result only shows the failure toast; the list at 282 shows nothing
		// was sent for it.
		shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertEquals(string(R.string.txt_custom_alert_google_login_fail), ShadowToast.getTextOfLatestToast());

		// googleSignIn is called again because each call consumes the started intent.
		shadowOf(login).receiveResult(googleSignIn(login), Activity.RESULT_OK, googleAccount("g-100", "g100@gmail.example"));
		waitFor(login::isFinishing);
		assertEquals(Arrays.asList("/api/account/login/google", ME), sent);
		assertSession("google", "g100@gmail.example", "google");
	}

	@Test
	@Config(qualifiers = "ko")
	public void naverLoginFailsAndProfileCallEndsInRetryDialog() throws Exception {
		server = startServer();
		ActivityLogin login = start();

		// The Naver sign-in reports service_not_available here, so the screen only logs it: no
		// dialog appears and the screen stays open.
		login.findViewById(R.id.btnLoginNaver).performClick();
		assertTrue(ShadowLog.getLogsForTag("nh").stream().anyMatch(l -> l.msg.startsWith("naver error : service_not_available")));
		assertFalse(login.isFinishing());
		assertNull(latestDialog());

		// 성공했을 때 핸들러가 부르는 단계: 네이버 프로필 서비스에는 닿지 않는다 (record 참고)
		login.ConnectNaverData("naver-token");
		waitFor(() -> string(R.string.txt_custom_alert_contents_network_error).equals(alert()));
		// The profile request goes to the outside Naver address. It is recorded in full and routed
		// to the closed port, so no answer returns and the network-error alert with a reconnect
		// button appears.
		assertEquals(Collections.singletonList("https://openapi.naver.com/v1/nid/me"), sent);
		assertEquals(string(R.string.btn_custom_alert_reconnect), text(latestDialog(), R.id.btnCustomAlertOk));
		assertFalse(login.isFinishing());
	}

	@Test
	public void signUpLinkOpensTermsThenMembership() {
		ActivityLogin login = start();

		login.findViewById(R.id.btnMembershipEmail).performClick();
		ShadowActivity.IntentForResult terms = shadowOf(login).getNextStartedActivityForResult();
		// The terms page is started with request code 1000 and type 1003.
		assertEquals(1000, terms.requestCode);
		assertEquals(ActivityUserAgree.class.getName(), terms.intent.getComponent().getClassName());
		assertEquals(1003, terms.intent.getIntExtra("type", 0));

		ActivityUserAgree agree = Robolectric.buildActivity(ActivityUserAgree.class, terms.intent).setup().get();
		agree.findViewById(R.id.btnUserAgree).performClick();
		assertTrue(agree.isFinishing());
		// Passes the terms page's own result back to the login screen, which then opens
		// ActivityMembership and finishes.
		shadowOf(login).receiveResult(terms.intent, shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());

		assertEquals(ActivityMembership.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void noAnswerShowsRetryDialogAndRetrySendsAgain() throws Exception {
		server = startServer();
		// Starting and stopping the server at once means the first login attempt gets no answer.
		server.stop();
		ActivityLogin login = start();

		email(login, "fan@aaa.example", "fan12345");
		waitFor(() -> string(R.string.txt_custom_alert_contents_network_error).equals(alert()));

		// A fresh server runs before reconnect is pressed. LOGIN then appears twice, because the
		// unanswered attempt was recorded too.
		server = startServer();
		latestDialog().findViewById(R.id.btnCustomAlertOk).performClick();
		waitFor(login::isFinishing);
		assertEquals(Arrays.asList(LOGIN, LOGIN, ME), sent);
		assertSession("email", "fan@aaa.example", "normal");
	}

	private static ActivityLogin start() {
		return Robolectric.buildActivity(ActivityLogin.class, new Intent(context(), ActivityLogin.class)).setup().get();
	}

	/**
	 * Fills both fields, then presses the email login button.
	 */
	private static void email(ActivityLogin login, String mail, String password) {
		((EditText) login.findViewById(R.id.edtLoginEmail)).setText(mail);
		((EditText) login.findViewById(R.id.edtLoginPassword)).setText(password);
		login.findViewById(R.id.btnLoginEmail).performClick();
	}

	/** 구글 로그인 버튼: 구글 로그인 화면을 9001 로 연다 */
	private static Intent googleSignIn(ActivityLogin login) {
		login.findViewById(R.id.btnLoginGoogle).performClick();
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(9001, started.requestCode);
		assertEquals(GoogleSignInApi.ACTION_SIGN_IN, started.intent.getAction());
		return started.intent;
	}

	/** 구글 로그인 화면이 계정과 함께 돌려주는 결과 */
	static Intent googleAccount(String id, String mail) {
		return new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, id).putExtra(GoogleSignInApi.EXTRA_ACCOUNT_EMAIL, mail);
	}

	/** 보이는 알림 다이얼로그의 내용 */
	static String alert() {
		// Returns null while no dialog is showing, so a wait on the alert text keeps polling until
		// a dialog appears.
		return latestDialog() != null && latestDialog().isShowing() ? text(latestDialog(), R.id.txtCustomAlertContents) : null;
	}

	static String pref(int key) {
		return prefs().getString(string(key), null);
	}

	static void assertSession(String loginInfo, String mail, String externalType) {
		// The access token is checked only for its length of 64 characters.
		assertEquals(64, pref(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN).length());
		assertEquals("Bearer", pref(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE));
		assertEquals(loginInfo, pref(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO));
		assertEquals(mail, pref(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS));
		assertEquals(externalType, pref(R.string.SHARED_PREFERENCES_SETTING_EXTERNAL_TYPE));
	}

	/**
	 * 앱이 보내는 http(s) 요청을 적는다: 대역 서버(127.0.0.1)는 경로만, 그 밖은 주소 전체.
	 * 바깥 주소는 닫힌 로컬 포트(프록시)로 보내 어느 기계에서도 밖에 닿지 않게 한다 (연결 거부 = 응답 없음).
	 */
	static ProxySelector record(List<String> sent, ProxySelector system) {
		return new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Non-http schemes pass to the saved selector unrecorded; startsWith("http") also
				// matches https.
				if (!uri.getScheme().startsWith("http")) {
					return system.select(uri);
				}
				if ("127.0.0.1".equals(uri.getHost())) {
					sent.add(uri.getPath());
					return system.select(uri);
				}
				sent.add(uri.toString());
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				// Connection failures are reported to the saved selector.
				system.connectFailed(uri, address, e);
			}
		};
	}
}
