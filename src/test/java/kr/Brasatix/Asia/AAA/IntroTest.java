package kr.Brasatix.Asia.AAA;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kr.Brasatix.Asia.AAA.Intro.ActivityIntro;
import standin.StandInServer;

/** 인트로의 관문: 서버 점검, 업데이트, 서버 오류, 응답 없음과 재연결 (모두 대역 서버의 데이터로) */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	private final List<StandInServer> servers = new ArrayList<>();

	@After
	public void stopServers() {
		for (StandInServer s : servers) {
			s.stop();
		}
	}

	@Test
	public void serverCheckAndNewerVersionStopTheIntro() throws Exception {
		// 서버 점검: 점검 메세지와 종료 버튼 하나, 누르면 앱이 끝난다
		ActivityIntro intro = intro("\"IsServerCheck_Android\": \"N\"", "\"IsServerCheck_Android\": \"Y\"");
		Dialog dialog = dialogOf(intro);
		assertEquals("서버 점검 중입니다. 잠시 후 다시 이용해 주세요.", text(dialog, R.id.txtCustomAlertContents));
		assertEquals(string(R.string.btn_custom_alert_finish), text(dialog, R.id.btnCustomAlertOk));
		assertEquals(View.GONE, dialog.findViewById(R.id.btnCustomAlertCancel).getVisibility());
		dialog.findViewById(R.id.btnCustomAlertOk).performClick();
		assertTrue(intro.isFinishing());

		// 앱은 "1.0": 서버의 "1.0.1" 은 더 새로운 버전이라 업데이트 다이얼로그, 첫 버튼은 마켓 페이지
		intro = intro("\"IsUpgrade_Android\": \"N\"", "\"IsUpgrade_Android\": \"Y\"", "\"Version_Android\": \"1.0\"", "\"Version_Android\": \"1.0.1\"",
				"\"PackageName_Android\": \"kr.Brasatix.Asia.AAA\"", "\"PackageName_Android\": \"kr.Brasatix.Asia.AAA.next\"");
		dialog = dialogOf(intro);
		assertEquals("새 버전이 나왔습니다. 업데이트 후 이용해 주세요.", text(dialog, R.id.txtCustomAlertContents));
		assertEquals(string(R.string.btn_custom_alert_finish), text(dialog, R.id.btnCustomAlertCancel));
		dialog.findViewById(R.id.btnCustomAlertOk).performClick();
		Intent market = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=kr.Brasatix.Asia.AAA.next", market.getDataString());

		// "1.0.0" 은 같은 버전: 막지 않고 시즌, 당첨자까지 받아 1002 로 끝난다
		ActivityIntro same = intro("\"IsUpgrade_Android\": \"N\"", "\"IsUpgrade_Android\": \"Y\"", "\"Version_Android\": \"1.0\"", "\"Version_Android\": \"1.0.0\"");
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			return same.isFinishing();
		});
		assertEquals(1002, shadowOf(same).getResultCode());
	}

	@Test
	public void serverErrorsShowTheServersMessage() throws Exception {
		// 시즌이 없으면 404 와 서버의 메세지
		assertEquals("현재 진행 중인 시즌이 없습니다.", text(dialogOf(intro("\"season\":", "\"noSeason\":")), R.id.txtCustomAlertContents));
		// 당첨자가 없으면 404: 오류 응답의 Data 는 배열이 아니어도 서버의 메세지가 보인다
		assertEquals("이전 시즌 당첨자 정보가 없습니다.", text(dialogOf(intro("\"winners\":", "\"noWinners\":")), R.id.txtCustomAlertContents));
		// 환경설정이 없으면 -500: 서버 메세지 대신 앱의 일반 문구
		assertEquals(string(R.string.txt_custom_alert_contents_exception_error2),
				text(dialogOf(intro("\"config\":", "\"noConfig\":")), R.id.txtCustomAlertContents));
	}

	@Test
	public void retryDialogWhenAKeyIsMissingOrNoAnswerCame() throws Exception {
		// 요청은 이 실행기에 쌓였다가 answer 로 하나씩 응답받는다
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);

		// 200 인데 키가 빠진 환경설정: 재연결 다이얼로그, 시즌 요청은 없다
		intro("\"EndDateTime\"", "\"EndDateTimeX\"");
		answer(requests);
		assertEquals(string(R.string.txt_custom_alert_contents_network_error), text(latestDialog(), R.id.txtCustomAlertContents));
		assertFalse(requests.hasQueuedTasks());

		// 200 인데 Data 가 객체가 아닌 시즌: 재연결 다이얼로그, 당첨자 요청은 없다
		intro("\"season\": {", "\"season\": [ {", "진행 중입니다.\"\n\t},", "진행 중입니다.\"\n\t} ],");
		answer(requests);
		answer(requests);
		assertEquals(string(R.string.txt_custom_alert_contents_network_error), text(latestDialog(), R.id.txtCustomAlertContents));
		assertFalse(requests.hasQueuedTasks());

		// 환경설정에 답한 뒤 대역 서버가 멈춤: 시즌 요청에 응답이 없다
		StandInServer first = startServer();
		servers.add(first);
		MainActivity main = startMain();
		ActivityIntro intro = startIntro(main);
		answer(requests);
		first.stop();
		answer(requests);
		Dialog dialog = latestDialog();
		assertEquals(string(R.string.txt_custom_alert_contents_network_error), text(dialog, R.id.txtCustomAlertContents));

		// 다시 띄운 서버는 헤드라인이 다르다: 환경설정을 다시 물었다면 홈에 그 헤드라인이 보인다
		servers.add(startServer("올해의 팬 투표가 진행 중입니다!", "다시 받은 환경설정"));
		dialog.findViewById(R.id.btnCustomAlertOk).performClick();
		dialog = latestDialog();
		assertEquals(string(R.string.btn_custom_alert_reconnect), text(dialog, R.id.btnCustomAlertOk));
		dialog.findViewById(R.id.btnCustomAlertOk).performClick();
		while (requests.hasQueuedTasks()) {
			answer(requests);
		}
		returnIntroResult(main, intro);
		assertEquals("올해의 팬 투표가 진행 중입니다!", text(main, R.id.txtHeadLine));
	}

	/** 데이터를 바꾼 대역 서버로 MainActivity 가 띄운 인트로 */
	private ActivityIntro intro(String... replacements) throws Exception {
		servers.add(startServer(replacements));
		return startIntro(startMain());
	}

	private static Dialog dialogOf(ActivityIntro intro) {
		waitFor(() -> latestDialog() != null && latestDialog().isShowing() && ((ContextWrapper) latestDialog().getContext()).getBaseContext() == intro);
		return latestDialog();
	}

	private static void answer(PausedExecutorService requests) {
		requests.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
