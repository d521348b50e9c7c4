package kr.Brasatix.Asia.AAA.Setting;

import kr.Brasatix.Asia.AAA.ActivityWebBrowser;

/**
 * 가이드 등 웹 화면. 호출하는 곳에 따라 ActivityWeb 과 ActivityWebBrowser 두 이름으로 열리지만
 * 같은 화면이므로 구현은 ActivityWebBrowser 하나를 그대로 쓴다 (extra "URL", "Title").
 */
public class ActivityWeb extends ActivityWebBrowser {
}
