/*
 * Drives MainActivity under Robolectric against a local HTTP server that is started per test and
 * stopped in the @After hook. The tests check what the home screen shows from the server's config,
 * season and winner answers. Each test builds the screen with startHome, then reads views,
 * dialogs, the "nh" log tag, and the intents the activity started, which assertOpened takes off
 * the shadow activity one at a time. The main looper is advanced by hand where timed UI, such as
 * the rolling winners, must run. Two tests need no server: one calls FragmentHomeBottom.load
 * directly, and one puts a FragmentHomeBottom built from handmade JSON into the activity.
 */
package kr.Brasatix.Asia.AAA;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import kr.Brasatix.Asia.AAA.Home.FragmentHomeBottom;
import kr.Brasatix.Asia.AAA.Setting.ActivityWeb;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Set only by tests that start a server, so stopServer skips the tests that leave it null.
	 */
	private StandInServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void startShowsHomeFromTheServersData() throws Exception {
		server = startServer();
		MainActivity main = startHome();

		// 인트로가 응답마다 남기는 로그: 환경설정, 시즌, 당첨자 순서로 200 이 왔다
		List<String> answers = ShadowLog.getLogsForTag("nh").stream().map(l -> l.msg)
				.filter(m -> m.startsWith("asyncResultData")).collect(Collectors.toList());
		// Each row is a log prefix and a JSON key expected in that answer, in logging order. The
		// trailing space in "asyncResultData " keeps it from also matching "asyncResultData2 " or
		// "asyncResultData3 ".
		String[][] expected = {{"asyncResultData ", "Version_Android"}, {"asyncResultData2 ", "VoteType"}, {"asyncResultData3 ", "AwardType"}};
		// The list text is the failure message, so a wrong count prints every logged answer.
		assertEquals(answers.toString(), 3, answers.size());
		for (int i = 0; i < 3; i++) {
			String m = answers.get(i);
			assertTrue(m, m.startsWith(expected[i][0]) && m.contains("\"ResponseCode\":200") && m.contains(expected[i][1]));
		}

		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHome).getVisibility());
		assertEquals("AAA", actionBarText(main, R.id.txtActionbarTitle));
		assertEquals("올해의 팬 투표가 진행 중입니다!", text(main, R.id.txtHeadLine));
		assertEquals("당신의 스타에게 투표하세요", text(main, R.id.txtMainTitle));
		assertEquals("매일 주어지는 투표권으로 좋아하는 후보를 응원해 주세요.", text(main, R.id.txtMainMessage));
		assertEquals("지난 시즌 수상자", text(main, R.id.txtTopRankTitle));
		// IsNoti "N": 공지 다이얼로그 없음
		assertNull(latestDialog());

		// 롤링의 첫 틱 (1초 뒤): 첫 당첨자
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// These fields hold the first winner only after 1000 ms of looper time has run the rolling
		// timer's first tick; read earlier, they would still show the state before that tick.
		assertEquals("김하늘", text(main, R.id.txtTopRankName));
		assertEquals("가수", text(main, R.id.txtTopRankTitle2));
		assertEquals("대상", text(main, R.id.txtTopRankSubTitle));
	}

	@Test
	public void noticeWithUrlShowsTwoButtonsTheFirstOpeningTheUrl() throws Exception {
		// Arguments come in pairs, default text then the text this test needs, so the config turns
		// both the notice and its URL to "Y".
		server = startServer("\"IsNoti_Android\": \"N\"", "\"IsNoti_Android\": \"Y\"", "\"IsNotiURL_Android\": \"N\"", "\"IsNotiURL_Android\": \"Y\"");
		MainActivity main = startHome();

		Dialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("투표 기간이 시작되었습니다.", text(dialog, R.id.txtCustomAlertContents));
		// With a URL the dialog shows cancel next to OK, and OK starts an ACTION_VIEW intent for
		// the notice address.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCustomAlertCancel).getVisibility());
		dialog.findViewById(R.id.btnCustomAlertOk).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.aaa.example/notice", link.getDataString());
	}

	@Test
	public void tabsSetTitleAndStyleAndTheActionBarButtonsOpenTheirPages() throws Exception {
		// 시즌 2: 투표 탭의 옵션 버튼은 시즌 2 결과 페이지를 연다
		server = startServer("\"VoteType\": \"s1\"", "\"VoteType\": \"s2\"");
		MainActivity main = startHome();
		// Default colours of the two tab-text selectors, used below to tell the home tab style
		// from the other tabs.
		int home = main.getResources().getColorStateList(R.color.selector_tab_txt_color).getDefaultColor();
		int sub = main.getResources().getColorStateList(R.color.selector_tab_txt_color2).getDefaultColor();

		// 탭 순서, 제목, 제목 색, 탭 글자 색, 홈이 보이는지, 옵션 버튼(투표만), 왼쪽 버튼(설정에서 숨김)
		int[] tabs = {1, 2, 3, 4, 0};
		String[] titles = {"투표하기", "충전", "소식", "설정", "AAA"};
		for (int i = 0; i < tabs.length; i++) {
			main.tabHost.setCurrentTab(tabs[i]);
			// idle() runs the work posted by the tab change before the views are read.
			shadowOf(Looper.getMainLooper()).idle();
			boolean isHome = tabs[i] == 0;
			View bar = main.getSupportActionBar().getCustomView();
			assertEquals(titles[i], actionBarText(main, R.id.txtActionbarTitle));
			assertEquals(isHome ? Color.BLACK : Color.WHITE, ((TextView) bar.findViewById(R.id.txtActionbarTitle)).getCurrentTextColor());
			TextView tabTitle = main.tabHost.findViewById(R.id.txtTabTitle);
			assertEquals(isHome ? home : sub, tabTitle.getTextColors().getDefaultColor());
			assertEquals(isHome ? View.VISIBLE : View.GONE, main.findViewById(R.id.layoutHome).getVisibility());
			// Only tab 1 shows the option button and only tab 4 hides the left button; the other
			// checks turn on whether the tab is 0.
			assertEquals(tabs[i] == 1 ? View.VISIBLE : View.GONE, bar.findViewById(R.id.btnActionbarOption01).getVisibility());
			assertEquals(tabs[i] == 4 ? View.GONE : View.VISIBLE, bar.findViewById(R.id.btnActionbarHome).getVisibility());

			if (tabs[i] == 1) {
				bar.findViewById(R.id.btnActionbarOption01).performClick();
				// The server answers VoteType "s2", so the option button must open
				// Webview_VoteResult2.
				assertOpened(main, ActivityWebBrowser.class, string(R.string.Webview_VoteResult2));
			}
		}

		// 홈의 안내 버튼
		main.getSupportActionBar().getCustomView().findViewById(R.id.btnActionbarHome01).performClick();
		assertOpened(main, ActivityWeb.class, string(R.string.Webview_Guide));
	}

	@Test
	public void homeLinksOpenTheConfigsAddressesAndBackTwiceLeaves() throws Exception {
		server = startServer("\"Home_Path\": \"http://www.aaa.example/\"", "\"Home_Path\": \"http://home.aaa.example/\"");
		MainActivity main = startHome();

		// links and urls are parallel arrays. The first address follows the Home_Path served to
		// this test, and the banner's address comes from a string resource.
		int[] links = {R.id.layoutPageHome, R.id.layoutPageBlog, R.id.layoutPageKakaoStory, R.id.layoutPageFacebook, R.id.btnBanner};
		String[] urls = {"http://home.aaa.example/", "http://blog.aaa.example/", "http://story.aaa.example/", "http://facebook.aaa.example/",
				string(R.string.Webview_Home)};
		for (int i = 0; i < links.length; i++) {
			main.findViewById(links[i]).performClick();
			assertOpened(main, ActivityWebBrowser.class, urls[i]);
		}

		// 자동 로그인 꺼짐: 나갈 때 저장된 로그인 정보를 지운다
		prefs().edit().putBoolean(string(R.string.SHARED_PREFERENCES_SETTING_USER_LOGIN_AUTO), false)
				.putString(string(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), "token").commit();
		// The first press only shows the back-press toast.
		main.onBackPressed();
		assertEquals(string(R.string.txt_back_press_message), ShadowToast.getTextOfLatestToast());
		// 2초가 지난 두 번째 누름은 다시 안내만
		Thread.sleep(2100);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// Auto login is off, so leaving removes the stored access token and it reads back as null.
		assertNull(prefs().getString(string(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), null));
	}

	@Test
	public void thumbnailThatIsNotAUrlLoadsAsNull() {
		// Input that is not a URL gives null instead of an exception.
		assertNull(FragmentHomeBottom.load("not a url"));
	}

	@Test
	public void videoWithAnEmptyPlayTimeEndsTheListAndTheHomeStays() {
		// Uses startMain and no server, because the fragment below gets its video list as a JSON
		// string.
		MainActivity main = startMain();
		String video = "{\"Title\":\"t\",\"Author\":\"a\",\"Thumbnail\":\"\",\"VideoUrl\":\"http://v.aaa.example/\",\"PlayTime\":\"%s\"}";
		// Two videos: one with PlayTime "125", shown as "02:05" (2 minutes 5 seconds), and one
		// with an empty PlayTime, which ends the list so the second slot stays GONE.
		String videos = "{\"data\":{\"video\":[" + String.format(video, "125") + "," + String.format(video, "") + "]}}";
		// commitNow attaches the fragment synchronously, so its views can be read on the next
		// line.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.layoutFrameBottomView, new FragmentHomeBottom(videos, "{}")).commitNow();
		assertEquals("02:05", text(main, R.id.txtTVCastPlayTime01));
		assertEquals(View.GONE, main.findViewById(R.id.layoutTVCastView02).getVisibility());
	}

	private static String actionBarText(MainActivity main, int id) {
		return ((TextView) main.getSupportActionBar().getCustomView().findViewById(id)).getText().toString();
	}

	/**
	 * Each call takes the next started intent off the shadow, then checks the intent's target
	 * class and its "URL" extra.
	 */
	private static void assertOpened(Activity from, Class<?> screen, String url) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getStringExtra("URL"));
	}
}
