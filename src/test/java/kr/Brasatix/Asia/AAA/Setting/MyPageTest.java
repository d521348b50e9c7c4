/*
 * Checks ActivityMyPage against sessions that login writes straight into shared preferences, after
 * calling the local server's login and profile endpoints over HttpURLConnection and storing the
 * same keys the login screen stores. Tests then open the page and check what it shows for email
 * and Google accounts. They also check that logout clears the session for Naver and Google
 * accounts, and that leaving deletes the account only after OK in the confirm dialog.
 * assertCleared checks the SESSION keys and that the point is reset to "0". call also lets a test
 * ask the server directly whether an account still exists.
 */
package kr.Brasatix.Asia.AAA.Setting;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kr.Brasatix.Asia.AAA.R;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class MyPageTest {

	/**
	 * Body for the email login; after leaving, it is sent again to show the account is gone.
	 */
	private static final String FAN = "{\"Mail\":\"fan@aaa.example\",\"PassWord\":\"fan12345\"}";

	// 로그아웃이 지우는 세션 (USER_POINT 는 "0" 으로)
	private static final int[] SESSION = {R.string.SHARED_PREFERENCES_SETTING_USER_CODE, R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER,
			R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO, R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN,
			R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE, R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN,
			R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH, R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS,
			R.string.SHARED_PREFERENCES_SETTING_EXTERNAL_TYPE};

	private StandInServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void showsTheAccountPhoneStateAndWhatItOffers() throws Exception {
		server = startServer();
		login("email", FAN);
		ActivityMyPage page = start();
		assertEquals("fan@aaa.example(이메일 로그인)", text(page, R.id.txtLoginState));
		assertEquals("AAA0001", text(page, R.id.txtUserCode));
		assertEquals("01012345678", text(page, R.id.txtPhoneAuth));
		assertEquals(View.GONE, page.findViewById(R.id.txtPhoneAuth02).getVisibility());
		// With a verified number, the phone row has no click listener.
		assertFalse(page.findViewById(R.id.layoutPhoneAuth).hasOnClickListeners());
		assertEquals(View.GONE, page.findViewById(R.id.btnMemberLeave).getVisibility());
		// For an email account, tapping the login row opens the password change screen.
		page.findViewById(R.id.layoutLoginState).performClick();
		assertEquals(ActivityChangePassword.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// 구글 계정: 전화번호 없음, 탈퇴 가능, 비밀번호 변경 없음
		login("google", "{\"ExternalID\":\"g-1\",\"ExternalType\":\"google\",\"Mail\":\"g@aaa.example\"}");
		// The secession flag is written before start(), so the new page sees it and shows the
		// leave button.
		prefs().edit().putString(string(R.string.SHARED_PREFERENCES_SETTING_IS_SECESSION), "Y").commit();
		page = start();
		assertEquals("g@aaa.example(구글 로그인)", text(page, R.id.txtLoginState));
		assertEquals(string(R.string.txt_pohne_not_auth_message), text(page, R.id.txtPhoneAuth));
		assertEquals(string(R.string.btn_phone_number_auth), text(page, R.id.txtPhoneAuth02));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnMemberLeave).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.txtChangePassword).getVisibility());
		page.findViewById(R.id.layoutLoginState).performClick();
		// For a Google account the same tap starts nothing.
		assertNull(shadowOf(page).getNextStartedActivity());
		page.findViewById(R.id.layoutPhoneAuth).performClick();
		ShadowActivity.IntentForResult auth = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(1000, auth.requestCode);
		assertEquals(ActivityPhoneAuth.class.getName(), auth.intent.getComponent().getClassName());
	}

	@Test
	public void logoutClearsTheSessionAndSignsOut() throws Exception {
		server = startServer();
		login("naver", "{\"ExternalID\":\"n-1\",\"ExternalType\":\"naver\",\"Mail\":\"n@aaa.example\"}");
		ActivityMyPage page = start();
		page.findViewById(R.id.btnLogout).performClick();
		// Every SESSION key is gone and the point reads "0".
		assertCleared(SESSION.length);
		assertTrue(page.isFinishing());
		// 네이버 대역의 토큰 삭제는 실패하고, 화면은 그 에러를 남긴다
		assertTrue(logged("errorCode:SERVICE_NOT_AVAILABLE"));

		login("google", "{\"ExternalID\":\"g-1\",\"ExternalType\":\"google\",\"Mail\":\"g@aaa.example\"}");
		page = start();
		// 구글 로그인 화면이 남기는 클라이언트 (ActivityLogin 처럼)
		page.onGoogleLoginConnected(null, null, null);
		page.setGoogleApiClient(page.getLoginGooglePlus().mGoogleApiClient());
		page.findViewById(R.id.btnLogout).performClick();
		page.setGoogleApiClient(null);
		assertCleared(SESSION.length);
		assertTrue(page.isFinishing());
		assertTrue(logged("getGoogleApiClient() : "));
	}

	@Test
	public void leaveDeletesTheAccountOnlyWhenConfirmed() throws Exception {
		server = startServer();
		login("email", FAN);
		prefs().edit().putString(string(R.string.SHARED_PREFERENCES_SETTING_IS_SECESSION), "Y").commit();
		ActivityMyPage page = start();
		page.findViewById(R.id.btnMemberLeave).performClick();
		Dialog confirm = latestDialog();
		assertEquals(string(R.string.txt_custom_alert_contents_membership_leave), text(confirm, R.id.txtCustomAlertContents));
		// Cancel only closes the dialog.
		confirm.findViewById(R.id.btnCustomAlertCancel).performClick();
		assertFalse(confirm.isShowing());

		// 취소가 탈퇴를 보냈다면 아래 탈퇴는 401 (로그인이 필요합니다) 로 끝난다
		page.findViewById(R.id.btnMemberLeave).performClick();
		Dialog again = latestDialog();
		again.findViewById(R.id.btnCustomAlertOk).performClick();
		// waitFor polls until a new dialog replaces the confirm one, because the delete request is
		// answered asynchronously.
		waitFor(() -> latestDialog() != again);
		Dialog done = latestDialog();
		assertEquals("탈퇴 처리되었습니다.", text(done, R.id.txtCustomAlertContents));
		assertEquals(View.GONE, done.findViewById(R.id.btnCustomAlertCancel).getVisibility());
		// SESSION.length - 1 leaves out EXTERNAL_TYPE, the last entry, which is not checked here.
		assertCleared(SESSION.length - 1);
		// Logging in with the same body now gets 404, so the account was deleted on the server.
		assertEquals(404, call("POST", "api/account/login/email", FAN, null).getInt("status"));
		// The page stays open until OK in the done dialog is pressed.
		assertFalse(page.isFinishing());
		done.findViewById(R.id.btnCustomAlertOk).performClick();
		assertTrue(page.isFinishing());
	}

	// mContext 수정 (이슈 5): 네이버 대역은 받은 Context 를 쓰지도 남기지도 않아 null 여부를 볼 수 없다 (테스트 없음).

	private static ActivityMyPage start() {
		return Robolectric.buildActivity(ActivityMyPage.class, new Intent(context(), ActivityMyPage.class)).setup().get();
	}

	private static void assertCleared(int count) {
		// USER_POINT is reset to "0", not removed.
		assertEquals("0", prefs().getString(string(R.string.SHARED_PREFERENCES_SETTING_USER_POINT), null));
		for (int i = 0; i < count; i++) {
			assertFalse(string(SESSION[i]), prefs().contains(string(SESSION[i])));
		}
	}

	private static boolean logged(String start) {
		return ShadowLog.getLogsForTag("nh").stream().anyMatch(item -> item.msg.startsWith(start));
	}

	/** 대역 서버에 로그인하고 로그인 화면이 저장하는 값을 저장한다 (ActivityLogin 의 로그인, 내 정보 단계). */
	private static void login(String kind, String body) throws Exception {
		// kind selects the login endpoint and is also stored as LOGIN_INFO.
		JSONObject token = call("POST", "api/account/login/" + kind, body, null);
		// The Authorization header is token_type, a space, then access_token.
		JSONObject me = call("GET", "api/account/me", null, token.getString("token_type") + " " + token.getString("access_token"));
		prefs().edit()
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), token.getString("access_token"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), token.getString("token_type"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), token.getString("expires_in"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_USER_POINT), me.getString("Point"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_USER_CODE), me.getString("UserCode"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER), me.getString("PhoneNumber"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH), me.getString("IsPhoneAuth"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), kind)
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), me.getString("Mail"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_EXTERNAL_TYPE), me.getString("ExternalType"))
				.commit();
	}

	/** 대역 서버에 바로 보내는 요청: 응답 JSON 에 HTTP 상태를 "status" 로 더한다. */
	private static JSONObject call(String method, String path, String body, String auth) throws Exception {
		// The base address is the CONNECT_ADDRESS preference, and path has no leading slash, so
		// the stored address must end in one.
		URL url = new URL(prefs().getString(string(R.string.SHARED_PREFERENCES_SETTING_CONNECT_ADDRESS), "") + path);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setRequestMethod(method);
		if (auth != null) {
			c.setRequestProperty("Authorization", auth);
		}
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		int status = c.getResponseCode();
		// For status 400 and above, the body is read from getErrorStream, because getInputStream
		// throws for such responses.
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		// The body must parse as a JSON object, even for errors; the HTTP status is added to it
		// under "status".
		return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).put("status", status);
	}
}
