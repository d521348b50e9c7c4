package kr.Brasatix.Asia.AAA.Library;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *	서버 연결 객체 생성
 *	@desc	주소와 연결/읽기 제한시간으로 HttpURLConnection 을 만들어 돌려준다 (연결은 하지 않음).
 *	@file	kr.Brasatix.Asia.AAA.Library.SSLConnect.java
 */
public class SSLConnect {

	/*****************************************************************
	*	Method Name	:	postHttps()
	*	Description	:	연결 객체 생성 (주소가 잘못되었으면 null)
	*****************************************************************/
	public HttpURLConnection postHttps(String url, int connectTimeout, int readTimeout) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			return conn;
		} catch (IOException e) {
			Log.d("SSLConnect", url + " : " + e.toString());
			return null;
		}
	}
}
