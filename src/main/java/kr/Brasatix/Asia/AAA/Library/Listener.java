package kr.Brasatix.Asia.AAA.Library;

import android.app.Activity;
import android.view.View;

/**
 *	다이얼로그 공통 클릭 리스너
 *	@desc	setCustomAlert 로 받은 현재 다이얼로그를 닫는다(확인), 닫고 앱을 끝낸다(종료).
 *	@file	kr.Brasatix.Asia.AAA.Library.Listener.java
 */
public class Listener {

	/*****************************************************************
	*	Class Name	:	Listener
	*	Description	:	다이얼로그 공통 클릭 리스너
	*	Method		:	Listener			: (생성자)
	*					setCustomAlert		: 현재 다이얼로그 셋팅
	*****************************************************************/

	private Activity activity = null;
	private CustomAlertDialog AlertDialog = null;

	public Listener(Activity activity) {
		this.activity = activity;
	}

	/*****************************************************************
	*	Method Name	:	setCustomAlert()
	*	Description	:	리스너가 닫을 현재 다이얼로그 셋팅
	*****************************************************************/
	public void setCustomAlert(CustomAlertDialog dialog) {
		AlertDialog = dialog;
	}

	//확인 클릭 이벤트 : 다이얼로그만 닫음
	public View.OnClickListener mOKClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.dismiss();
		}
	};

	//종료 클릭 이벤트 : 다이얼로그를 닫고 앱의 액티비티를 모두 끝냄
	public View.OnClickListener mKillClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.dismiss();
			activity.finishAffinity();
		}
	};
}
