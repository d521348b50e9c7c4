package com.valtalio.focusmaaalib;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ValtalioAAA {
	private static final String TAG = ValtalioAAA.class.getSimpleName();

	public enum AlertCode { CLOSE }

	/** 광고 화면(ValtalioADDialog)의 결과를 앱에 알려주는 콜백 */
	public interface Callback {
		void onCallback(AlertCode code, int point, String[] data, Context context);
	}

	/** ValtalioADDialog.cancel() 이 닫힘(CLOSE)을 알릴 때 부르는 콜백. 다이얼로그를 열기 전에 앱이 지정한다. */
	public static Callback __callback = null;

	/**
	 * 설치형 캠페인 참여 보고. 랜딩(마켓)으로 보낸 뒤 서버에 GET 으로 알리며, 응답은 쓰지 않는다.
	 * Volley 큐는 다이얼로그가 앞서 랜딩 확인 요청을 보낼 때 만든 VolleySingleton 의 것을 그대로 쓴다.
	 */
	public static void InstallCheck(String adType, String adCode, String pkg, String mid) {
		StringBuffer sb = new StringBuffer(ValtalioConstants.CAMPAIGN_INSTALL_URL);
		sb.append("?ad_type=").append(encode(adType));
		sb.append("&aid=").append(encode(adCode));
		sb.append("&pkg=").append(encode(pkg));
		sb.append("&mid=").append(encode(mid));

		StringRequest request = new StringRequest(Request.Method.GET, sb.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "InstallCheck : " + response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, "InstallCheck error : " + error);
					}
				});
		VolleySingleton.getInstance(VolleySingleton.mAppContext).getRequestQueue().add(request);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
