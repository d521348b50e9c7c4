package kr.Brasatix.Asia.AAA;

import static kr.Brasatix.Asia.AAA.AppRun.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 시작 명령 (build/start.sh): 테스트가 아니라 실행기이다. 아무것도 확인하지 않고, 이름이 *Test 가 아니라서
 * mvn test 에서는 돌지 않는다. -Dstart.address 의 서버(대역 서버)로 안드로이드처럼 앱을 띄운다:
 * 런처 인텐트의 MainActivity, 그 코드가 1001 로 여는 인트로, 인트로의 세 요청, 1002 결과.
 * 그 다음 홈 화면을 target/start/home.png 로 찍고 화면의 글을 출력한다.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		String address = System.getProperty("start.address", "http://127.0.0.1:18080/");
		prefs().edit().putString(string(R.string.SHARED_PREFERENCES_SETTING_CONNECT_ADDRESS), address).commit();
		System.out.println("서버: " + address);

		MainActivity main = startHome();
		// 롤링 배너의 첫 틱 (1초 뒤)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Robolectric 의 TabHost 는 탭 버튼을 TabWidget 이 아닌 TabHost 자신에 겹쳐 붙인다.
		// 사진은 폰처럼: 탭 버튼을 TabWidget 에 같은 너비로 옮긴다.
		while (main.tabHost.getChildCount() > 1) {
			View tab = main.tabHost.getChildAt(1);
			main.tabHost.removeView(tab);
			tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			main.tabHost.getTabWidget().addView(tab);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// 공지 다이얼로그가 떠 있으면 화면 가운데에 겹쳐 그린다
		Dialog notice = latestDialog();
		if (notice != null && notice.isShowing()) {
			View dialog = notice.getWindow().getDecorView();
			canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
		}
		File png = new File("target/start/home.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		System.out.println("화면: " + png);
		System.out.println("액션바: " + ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.txtActionbarTitle)).getText());
		System.out.println("헤드라인: " + text(main, R.id.txtHeadLine));
		System.out.println("메인 타이틀: " + text(main, R.id.txtMainTitle));
		System.out.println("메인 메세지: " + text(main, R.id.txtMainMessage));
		System.out.println("순위 배너: " + text(main, R.id.txtTopRankTitle) + " / " + text(main, R.id.txtTopRankName) + " "
				+ text(main, R.id.txtTopRankTitle2) + " " + text(main, R.id.txtTopRankSubTitle));
		if (notice != null && notice.isShowing()) {
			System.out.println("공지: " + text(notice, R.id.txtCustomAlertContents));
		}
	}
}
