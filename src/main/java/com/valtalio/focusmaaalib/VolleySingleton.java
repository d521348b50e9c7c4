package com.valtalio.focusmaaalib;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** 프로세스 하나에 RequestQueue 하나 */
public class VolleySingleton {
	private static VolleySingleton mInstance = null;

	/** 처음 getInstance 에 넘어온 Context 의 application Context (ValtalioAAA.InstallCheck 가 사용) */
	static Context mAppContext = null;

	private RequestQueue mRequestQueue;

	private VolleySingleton(Context context) {
		mAppContext = context.getApplicationContext();
		mRequestQueue = Volley.newRequestQueue(mAppContext);
	}

	public static synchronized VolleySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VolleySingleton(context);
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}
