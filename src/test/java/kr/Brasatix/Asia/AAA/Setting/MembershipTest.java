/*
 * Tests ActivityMembership's email and Google sign-ups the way LoginTest tests login, reusing its
 * record, alert, pref, googleAccount and assertSession through a static import. Before each test a
 * recording ProxySelector is installed; after it, the saved default is restored and the server
 * stopped. Each successful sign-up must store the session, finish the screen and start
 * ActivityPhoneAuth.
 */
package kr.Brasatix.Asia.AAA.Setting;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static kr.Brasatix.Asia.AAA.Setting.LoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.net.ProxySelector;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.Brasatix.Asia.AAA.R;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

	private static final String JOIN = "/api/account/join/email", ME = "/api/account/me";

	private StandInServer server;
	private ProxySelector system;
	/**
	 * Filled by the recording selector and compared in order.
	 */
	private final List<String> sent = new CopyOnWriteArrayList<>();

	@Before
	public void recordRequests() {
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
	public void emailSignUp() throws Exception {
		server = startServer();
		ActivityMembership join = start();
		assertEquals(View.VISIBLE, join.findViewById(R.id.layoutJoinEmail).getVisibility());

		// Four invalid inputs, each caught before sending: empty mail, incomplete domain, the
		// five-character password "12345" under the minimum of 6, and a confirmation that differs.
		join(join, "", "secret1", "secret1");
		assertEquals(string(R.string.txt_custom_alert_contents_email_null), alert());
		join(join, "new@aaa", "secret1", "secret1");
		assertEquals(string(R.string.txt_custom_alert_contents_not_email_form), alert());
		join(join, "new@aaa.example", "12345", "12345");
		assertEquals(string(R.string.txt_custom_alert_password_min_length_6), alert());
		join(join, "new@aaa.example", "secret1", "secret2");
		assertEquals(string(R.string.txt_custom_alert_password_not_ok), alert());

		join(join, "new@aaa.example", "secret1", "secret1");
		waitFor(join::isFinishing);
		assertEquals(Arrays.asList(JOIN, ME), sent);				// 앞의 네 경우는 보내지 않았다
		assertSession("email", "new@aaa.example", "normal");
		// The new account is stored unverified ("N"), and the screen started next is phone auth.
		assertEquals("N", pref(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH));
		assertEquals(ActivityPhoneAuth.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());

		// A fresh screen repeats the same sign-up. The server now refuses the mail and its message
		// is shown, adding one JOIN and no ME.
		ActivityMembership again = start();
		join(again, "new@aaa.example", "secret1", "secret1");
		waitFor(() -> "이미 가입된 이메일입니다.".equals(alert()));
		assertEquals(Arrays.asList(JOIN, ME, JOIN), sent);
	}

	@Test
	public void googleSignUp() throws Exception {
		server = startServer();
		ActivityMembership join = start();

		// googleSignIn is called again for the second result, because each call consumes the
		// started intent.
		shadowOf(join).receiveResult(googleSignIn(join), Activity.RESULT_CANCELED, null);
		assertFalse(join.isFinishing());			// 계정 없는 결과는 보내는 것 없이 그대로

		shadowOf(join).receiveResult(googleSignIn(join), Activity.RESULT_OK, googleAccount("g-200", "g200@gmail.example"));
		waitFor(join::isFinishing);
		assertEquals(Arrays.asList("/api/account/join/google", ME), sent);
		assertSession("google", "g200@gmail.example", "google");
		assertEquals(ActivityPhoneAuth.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
	}

	private static ActivityMembership start() {
		return Robolectric.buildActivity(ActivityMembership.class, new Intent(context(), ActivityMembership.class)).setup().get();
	}

	/** 구글 가입 버튼: 구글 로그인 화면을 9001 로 연다 */
	private static Intent googleSignIn(ActivityMembership join) {
		join.findViewById(R.id.btnMembershipGoogle).performClick();
		ShadowActivity.IntentForResult started = shadowOf(join).getNextStartedActivityForResult();
		assertEquals(9001, started.requestCode);
		assertEquals(GoogleSignInApi.ACTION_SIGN_IN, started.intent.getAction());
		return started.intent;
	}

	/**
	 * Fills mail, password and confirmation, then presses commit.
	 */
	private static void join(ActivityMembership join, String mail, String password, String passwordOk) {
		((EditText) join.findViewById(R.id.edtLoginEmail)).setText(mail);
		((EditText) join.findViewById(R.id.edtLoginPassword)).setText(password);
		((EditText) join.findViewById(R.id.edtLoginPasswordOK)).setText(passwordOk);
		join.findViewById(R.id.btnMembershipCommit).performClick();
	}
}
