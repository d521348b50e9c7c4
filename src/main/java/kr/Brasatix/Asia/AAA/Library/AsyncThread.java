package kr.Brasatix.Asia.AAA.Library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kr.Brasatix.Asia.AAA.R;
import kr.Brasatix.Asia.AAA.Interface.onAsyncExecuteListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *	서버 통신 스레드
 *	@desc	JSON 요청을 보내고 {"ResponseCode": HTTP 상태, "Data": 응답 JSON} 을 만들어 리스너에 알린다.
 *			응답이 없으면 {"ResponseCode": -1, "Data": {}}
 *	@file	kr.Brasatix.Asia.AAA.Library.AsyncThread.java
 */
public class AsyncThread extends AsyncTask<Void, Void, String> {

	/*****************************************************************
	*	Class Name	:	AsyncThread
	*	Description	:	서버 통신 스레드
	*	Method		:	AsyncThread			: (생성자)
	*					doInBackground		: 요청 전송, 응답 수신
	*					onPostExecute		: 메인 스레드에서 리스너 호출
	*					getThreadData		: 응답 데이터
	*****************************************************************/

	private final String TAG = "AsyncThread";
	private final int INT_Timeout = 10000;

	private onAsyncExecuteListener listener = null;

	private String STR_Address = null;
	private String STR_Url = null;
	private String STR_Method = null;
	private String STR_Authorization = null;
	private String STR_Body = null;
	private String STR_ThreadData = null;

	public AsyncThread(Context context, String url, JSONObject json, onAsyncExecuteListener listener) {
		this(context, url, json, listener, "POST", null);
	}

	public AsyncThread(Context context, String url, JSONObject json, onAsyncExecuteListener listener, String method) {
		this(context, url, json, listener, method, null);
	}

	public AsyncThread(Context context, String url, JSONObject json, onAsyncExecuteListener listener, String method, String authorization) {
		this.listener = listener;
		this.STR_Method = method;
		this.STR_Body = json.toString();

		SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.SHARED_PREFERENCES_SETTING), Context.MODE_PRIVATE);

		// Function_* 경로는 접속 주소(설정값, 없으면 Service_Address) 기준으로, 절대 주소는 그대로 (doInBackground 에서 합친다)
		STR_Address = pref.getString(context.getString(R.string.SHARED_PREFERENCES_SETTING_CONNECT_ADDRESS), "");
		if("".equals(STR_Address)) {
			STR_Address = context.getString(R.string.Service_Address);
		}
		STR_Url = url;

		// 인자로 받은 토큰이 있으면 Bearer, 없으면 저장된 로그인 토큰
		if(authorization != null) {
			STR_Authorization = "Bearer " + authorization;
		} else {
			String token_type = pref.getString(context.getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), "");
			String access_token = pref.getString(context.getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), "");
			if(!"".equals(token_type) && !"".equals(access_token)) {
				STR_Authorization = token_type + " " + access_token;
			}
		}
	}

	@Override
	protected String doInBackground(Void... params) {

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(new URL(STR_Address), STR_Url).openConnection();
			conn.setConnectTimeout(INT_Timeout);
			conn.setReadTimeout(INT_Timeout);
			conn.setRequestMethod(STR_Method);
			conn.setUseCaches(false);

			if(STR_Authorization != null) {
				conn.setRequestProperty("Authorization", STR_Authorization);
			}

			// GET 은 본문 없이, 그 외(POST, DELETE)는 JSON 본문을 보낸다
			if(!"GET".equals(STR_Method)) {
				byte[] body = STR_Body.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}

			int ResponseCode = conn.getResponseCode();
			InputStream is = ResponseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if(is != null) {
				byte[] buffer = new byte[4096];
				int len;
				while((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				is.close();
			}

			// 본문은 JSON 객체 또는 배열이어야 한다. 그 외는 응답 없음(-1)으로 처리
			Object data = new JSONTokener(bos.toString("UTF-8")).nextValue();
			if(!(data instanceof JSONObject) && !(data instanceof JSONArray)) {
				return getErrorData();
			}

			JSONObject jsonResult = new JSONObject();
			jsonResult.put("ResponseCode", ResponseCode);
			jsonResult.put("Data", data);
			return jsonResult.toString();

		} catch (IOException | JSONException e) {
			Log.d(TAG, STR_Method + " " + STR_Url + " : " + e.toString());
			return getErrorData();
		} finally {
			if(conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		STR_ThreadData = result;
		listener.setOnAsyncExecuteListener();
	}

	/*****************************************************************
	*	Method Name	:	getThreadData()
	*	Description	:	응답 데이터 (완료 전에는 null)
	*****************************************************************/
	public String getThreadData() {
		return STR_ThreadData;
	}

	//응답이 없을 때의 데이터
	private String getErrorData() {
		return "{\"ResponseCode\":-1,\"Data\":{}}";
	}
}
