package kr.Brasatix.Asia.AAA.Library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kr.Brasatix.Asia.AAA.Setting.ActivityLogin;
import kr.Brasatix.Asia.AAA.Setting.ActivityPhoneAuth;

/**
 *	다이얼로그 버튼 클릭 리스너 모음
 *	@desc	모든 리스너는 먼저 다이얼로그를 닫고 각자의 일을 한다.
 *	@file	kr.Brasatix.Asia.AAA.Library.AlertListener.java
 */
public class AlertListener {

	/*****************************************************************
	*	Class Name	:	AlertListener
	*	Description	:	다이얼로그 버튼 클릭 리스너 모음
	*	Method		:	mOKClickListener		: 다이얼로그 닫기
	*					mLinkClickListener		: 링크 열기
	*					mMarketClickListener	: 마켓 페이지 열기
	*					mPhoneAuthClickListener	: 휴대폰 본인인증 페이지 이동
	*					mLoginClickListener		: 로그인 페이지 이동
	*****************************************************************/

	public static View.OnClickListener mOKClickListener(Activity activity, CustomAlertDialog dialog) {
		return mStartClickListener(activity, dialog, null);
	}

	public static View.OnClickListener mLinkClickListener(Activity activity, CustomAlertDialog dialog, String url) {
		return mStartClickListener(activity, dialog, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static View.OnClickListener mMarketClickListener(Activity activity, CustomAlertDialog dialog, String packageName) {
		return mStartClickListener(activity, dialog, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	public static View.OnClickListener mPhoneAuthClickListener(Activity activity, CustomAlertDialog dialog) {
		return mStartClickListener(activity, dialog, new Intent(activity, ActivityPhoneAuth.class));
	}

	public static View.OnClickListener mLoginClickListener(Activity activity, CustomAlertDialog dialog) {
		return mStartClickListener(activity, dialog, new Intent(activity, ActivityLogin.class));
	}

	//다이얼로그를 닫고, intent 가 있으면 그 화면을 연다
	private static View.OnClickListener mStartClickListener(final Activity activity, final CustomAlertDialog dialog, final Intent intent) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(intent != null) {
					activity.startActivity(intent);
				}
			}
		};
	}
}
