package com.valtalio.focusmaaalib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import standin.StandInServer;

/**
 * 오퍼월 예제: 앱(호스트)이 할 일은 콜백을 정하고 다이얼로그를 여는 것뿐이다.
 * 광고 서버는 대역(StandInServer)이 맡고, JVM 의 https 프록시를 그리로 돌린다.
 *   mvn -B -q test -Dtest=OfferwallExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallExample {

	@Test
	public void run() throws Exception {
		StandInServer server = new StandInServer(0, Paths.get("stubs/standin/data.json"));
		server.start();
		server.useAsProxy();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// 호스트의 몫: 닫힘 등을 알려줄 콜백, 그리고 다이얼로그 열기
		ValtalioAAA.__callback = (code, point, data, context) -> System.out.println("callback: " + code + ", point " + point);
		ValtalioADDialog dialog = new ValtalioADDialog(activity, "user01", "google-ad-id", "device-01");
		dialog.show();

		String url = shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl();
		System.out.println("page: " + url);
		// Robolectric 의 WebView 는 페이지를 받아오지 않으므로 같은 주소를 받아 보여준다
		System.out.println(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
		dialog.cancel();		// 뒤로 가기
		System.out.println("showing: " + dialog.isShowing());
		server.stop();
	}
}
