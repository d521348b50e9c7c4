package kr.Brasatix.Asia.AAA.Application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * 앱 Application 클래스.
 * 화면들이 함께 쓰는 구글 애널리틱스 Tracker 를 한 번만 만들어 둔다.
 */
public class GlobalApplication extends Application
{
	private Tracker mTracker = null;

	synchronized public Tracker getDefaultTracker()
	{
		if (mTracker == null)
		{
			mTracker = GoogleAnalytics.getInstance(this).newTracker();
		}
		return mTracker;
	}
}
