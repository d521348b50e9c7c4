package kr.Brasatix.Asia.AAA;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHome).getVisibility());
		assertEquals("올해의 팬 투표가 진행 중입니다!", text(main, R.id.txtHeadLine));
		assertEquals("당신의 스타에게 투표하세요", text(main, R.id.txtMainTitle));
		assertEquals("지난 시즌 우수상", text(main, R.id.txtTopRankTitle));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Fragment rank = main.getSupportFragmentManager().findFragmentById(R.id.layoutFrameDisplay2);
		assertTrue(rank.getView() != null);
	}
}
