/*
 * Robolectric tests for ActivityVoteDetail, run against a local StandInServer. Each test starts
 * the server (stopped again in @After), gets a token over plain HTTP and saves it in the
 * preferences the way the login screen does, then opens the screen with start() and checks its
 * labels and dialogs. The token must be saved before start(), because the screen sends its own
 * account request as it is created. A chain of dialogs is followed with nextDialog(), which waits
 * for a dialog newer than the one already checked.
 */
package kr.Brasatix.Asia.AAA.VoteList;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kr.Brasatix.Asia.AAA.R;
import kr.Brasatix.Asia.AAA.Setting.ActivityLogin;
import kr.Brasatix.Asia.AAA.Setting.ActivityMyPage;
import kr.Brasatix.Asia.AAA.Setting.ActivityPhoneAuth;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class VoteDetailTest {

	/**
	 * The points, rank and vote counts that the tests expect (500P, 10 votes a day) are what the
	 * server answers for this account.
	 */
	private static final String FAN = "{\"Mail\":\"fan@aaa.example\",\"PassWord\":\"fan12345\"}";

	private StandInServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void showsTheCandidateThenThePointsAndVotesLeft() throws Exception {
		server = startServer();
		login("api/account/login/email", FAN);
		ActivityVoteDetail page = start(3, 0);
		assertEquals("시즌1 투표", text(page, R.id.txtSeasonTitle));
		assertEquals("김하늘", text(page, R.id.txtVoteUseDetailName));
		assertEquals("가수", text(page, R.id.txtVoteUseDetailTitle));
		assertEquals("오늘의 순위 3", text(page, R.id.txtVoteUseDetailRangk));
		assertEquals("오늘의 득표율 12.5%", text(page, R.id.txtVoteUseDetailVotePercent));
		View thumbnail = page.findViewById(R.id.imgVoteUseDetailContents);
		// No thumbnail is loaded here, so the image view keeps the default mipmap as its
		// background.
		assertEquals(R.mipmap.default_thumbnail, shadowOf(thumbnail.getBackground()).getCreatedFromResId());

		// Points and remaining votes come from an account request that finishes after setup(), so
		// the test waits until the field is no longer empty before asserting.
		waitFor(() -> text(page, R.id.txtVoteUseDetailDayUseCount).length() > 0);
		assertEquals("내 포인트 500P", text(page, R.id.txtVoteUseDetailVoteCount));
		assertEquals("오늘 남은 투표 10회", text(page, R.id.txtVoteUseDetailDayUseCount));
	}

	@Test
	@Config(qualifiers = "en")
	public void otherLanguagesGetTheEnglishOrdinal() throws Exception {
		server = startServer();
		ActivityVoteDetail page = start(1, 0);
		// Only the suffix follows the locale; the label text stays Korean under "en". For example,
		// 1 gives "st", 11 to 13 give "th", 21 gives "st", 101 gives "st", and 111 and 112 give
		// "th".
		assertEquals("오늘의 순위 1st", text(page, R.id.txtVoteUseDetailRangk));
		int[] ranks = {2, 3, 4, 11, 12, 13, 21, 22, 23, 101, 111, 112};
		String[] ordinals = {"nd", "rd", "th", "th", "th", "th", "st", "nd", "rd", "st", "th", "th"};
		for (int i = 0; i < ranks.length; i++) {
			page.setTextRankAndPercent(ranks[i], "12.5");
			assertEquals("오늘의 순위 " + ranks[i] + ordinals[i], text(page, R.id.txtVoteUseDetailRangk));
		}
		// PageType 1 switches both labels from today's to the cumulative wording.
		page = start(22, 1);
		assertEquals("누적 순위 22nd", text(page, R.id.txtVoteUseDetailRangk));
		assertEquals("누적 득표율 12.5%", text(page, R.id.txtVoteUseDetailVotePercent));
		page.setTextRankAndPercent(13, "12.5");
		assertEquals("누적 순위 13th", text(page, R.id.txtVoteUseDetailRangk));
	}

	@Test
	public void votesAreCountedUntilNoneAreLeft() throws Exception {
		server = startServer("\"MaxiumVoteCount\": 10", "\"MaxiumVoteCount\": 2");
		login("api/account/login/email", FAN);
		ActivityVoteDetail page = start(3, 0);
		// Waiting for "2회" shows that the server is reporting the lowered daily limit of 2.
		waitFor(() -> text(page, R.id.txtVoteUseDetailDayUseCount).equals("오늘 남은 투표 2회"));
		page.findViewById(R.id.layoutVoteUseDetail).performClick();
		// Passing null accepts the first dialog that is showing.
		Dialog voted = nextDialog(null);
		assertEquals("투표가 완료되었습니다. 오늘 남은 투표 수는 1표입니다.", text(voted, R.id.txtCustomAlertContents));
		assertEquals("오늘 남은 투표 1회", text(page, R.id.txtVoteUseDetailDayUseCount));

		voted.findViewById(R.id.btnCustomAlertOk).performClick();		// 계속 투표하기
		Dialog again = nextDialog(voted);
		assertEquals("투표가 완료되었습니다. 오늘 남은 투표 수는 0표입니다.", text(again, R.id.txtCustomAlertContents));
		assertEquals("오늘 남은 투표 0회", text(page, R.id.txtVoteUseDetailDayUseCount));

		again.findViewById(R.id.btnCustomAlertOk).performClick();
		Dialog none = nextDialog(again);
		assertEquals("오늘 투표할 수 있는 횟수를 모두 사용하셨습니다.", text(none, R.id.txtCustomAlertContents));
		// The dialog for no votes left has no cancel button, so OK is the only way out.
		assertEquals(View.GONE, none.findViewById(R.id.btnCustomAlertCancel).getVisibility());
	}

	@Test
	public void voteAsksForPhoneVerificationOrLogin() throws Exception {
		server = startServer();
		// A newly joined email account has not done phone verification, so voting opens the
		// phone-verification prompt instead of casting a vote.
		login("api/account/join/email", "{\"Mail\":\"new@aaa.example\",\"PassWord\":\"new12345\"}");
		ActivityVoteDetail page = start(3, 0);
		waitFor(() -> text(page, R.id.txtVoteUseDetailDayUseCount).length() > 0);
		page.findViewById(R.id.layoutVoteUseDetail).performClick();
		Dialog phone = latestDialog();
		assertEquals(string(R.string.txt_custom_alert_phone_auth), text(phone, R.id.txtCustomAlertContents));
		// assertStarts clicks OK and then checks which activity Robolectric recorded as started
		// next.
		assertStarts(page, phone, ActivityPhoneAuth.class);

		// 로그인 없이: 내 정보 요청이 401
		prefs().edit().remove(string(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN)).commit();
		ActivityVoteDetail guest = start(3, 0);
		// The phone dialog is still the latest one, so it is passed in to wait for a new dialog.
		Dialog login = nextDialog(phone);
		assertEquals("로그인이 필요합니다.", text(login, R.id.txtCustomAlertContents));
		assertStarts(guest, login, ActivityLogin.class);

		// 내 정보를 받은 뒤 토큰이 없어지면 투표 요청이 401
		String auth = login("api/account/login/email", FAN);
		ActivityVoteDetail fan = start(3, 0);
		waitFor(() -> text(fan, R.id.txtVoteUseDetailDayUseCount).length() > 0);
		// Deleting the account also drops every token it holds on the server. The screen has
		// already loaded its account data, so only the later vote request gets the 401.
		call("DELETE", "api/account/delete", null, auth);
		fan.findViewById(R.id.layoutVoteUseDetail).performClick();
		Dialog relogin = nextDialog(login);
		assertEquals("로그인이 필요합니다.", text(relogin, R.id.txtCustomAlertContents));
		assertStarts(fan, relogin, ActivityLogin.class);
	}

	@Test
	public void noAnswerShowsRetryAndRetrySendsTheSameRequest() throws Exception {
		server = startServer();
		login("api/account/login/email", FAN);
		// With the server stopped before the screen opens, its first account request gets no
		// answer. retried() restarts the server and presses retry, and the waitFor below shows
		// that the repeated request succeeded. The same server object keeps its accounts and
		// tokens, so the saved token stays valid.
		server.stop();
		ActivityVoteDetail page = start(3, 0);
		Dialog retry = retried(null);		// 내 정보
		waitFor(() -> text(page, R.id.txtVoteUseDetailDayUseCount).equals("오늘 남은 투표 10회"));

		server.stop();
		page.findViewById(R.id.layoutVoteUseDetail).performClick();
		retry = retried(retry);				// 투표
		Dialog voted = nextDialog(retry);
		assertEquals("투표가 완료되었습니다. 오늘 남은 투표 수는 9표입니다.", text(voted, R.id.txtCustomAlertContents));

		server.stop();
		prefs().edit().putString(string(R.string.SHARED_PREFERENCES_SETTING_IS_SECESSION), "Y").commit();
		ActivityMyPage myPage = Robolectric.buildActivity(ActivityMyPage.class, new Intent(context(), ActivityMyPage.class)).setup().get();
		myPage.findViewById(R.id.btnMemberLeave).performClick();
		Dialog confirm = latestDialog();
		confirm.findViewById(R.id.btnCustomAlertOk).performClick();
		retry = retried(confirm);			// 탈퇴
		assertEquals("탈퇴 처리되었습니다.", text(nextDialog(retry), R.id.txtCustomAlertContents));
	}

	/** 앱이 후보 화면을 여는 Intent (onCreate 가 읽는 extra). */
	private static ActivityVoteDetail start(int rank, int pageType) {
		Intent intent = new Intent(context(), ActivityVoteDetail.class).putExtra("CandidateID", 1).putExtra("AwardType", "대상")
				.putExtra("Name", "김하늘").putExtra("Title", "가수").putExtra("VotePercent", "12.5")
				.putExtra("Rank", rank).putExtra("PageType", pageType).putExtra("SeasonType", "s1");
		return Robolectric.buildActivity(ActivityVoteDetail.class, intent).setup().get();
	}

	private static Dialog nextDialog(Dialog previous) {
		// Checking isShowing as well skips a dialog that has been created but is not displayed
		// yet.
		waitFor(() -> latestDialog() != previous && latestDialog().isShowing());
		return latestDialog();
	}

	/** 응답 없음의 재연결 다이얼로그를 기다리고, 대역 서버를 다시 띄운 뒤 재연결을 누른다. */
	private Dialog retried(Dialog previous) {
		Dialog retry = nextDialog(previous);
		assertEquals(string(R.string.txt_custom_alert_contents_network_error), text(retry, R.id.txtCustomAlertContents));
		server.start();
		// The address is saved again from getPort(), which reports the port the restarted server
		// is actually bound to.
		prefs().edit().putString(string(R.string.SHARED_PREFERENCES_SETTING_CONNECT_ADDRESS), "http://127.0.0.1:" + server.getPort() + "/").commit();
		retry.findViewById(R.id.btnCustomAlertOk).performClick();
		return retry;
	}

	private static void assertStarts(Activity page, Dialog dialog, Class<?> screen) {
		dialog.findViewById(R.id.btnCustomAlertOk).performClick();
		// getNextStartedActivity removes the intent from Robolectric's queue, so each call checks
		// only the activity started after the previous check.
		assertEquals(screen.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** 대역 서버에서 받은 토큰을 로그인 화면처럼 저장한다. */
	private static String login(String path, String body) throws Exception {
		JSONObject token = call("POST", path, body, null);
		prefs().edit().putString(string(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), token.getString("access_token"))
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), token.getString("token_type")).commit();
		return token.getString("token_type") + " " + token.getString("access_token");
	}

	private static JSONObject call(String method, String path, String body, String auth) throws Exception {
		// Paths are appended without a leading slash, so the saved address must end with "/".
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
		// For any status of 400 or more, the body is read from the error stream, so error answers
		// are also returned as parsed JSON rather than thrown.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}
}
