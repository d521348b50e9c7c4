package kr.Brasatix.Asia.AAA.Library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import kr.Brasatix.Asia.AAA.R;

/**
 *	프로그레스바
 *	@desc	시작/종료 횟수를 세어 모든 작업이 끝났을 때 닫는다.
 *	@file	kr.Brasatix.Asia.AAA.Library.CustomProgress.java
 */
public class CustomProgress {

	/*****************************************************************
	*	Class Name	:	CustomProgress
	*	Description	:	프로그레스바
	*	Method		:	CustomProgress		: (생성자)
	*					setStartProgress	: 프로그레스 시작
	*					setEndProgress		: 프로그레스 종료
	*****************************************************************/

	private Dialog dialog = null;
	private int INT_Count = 0;

	public CustomProgress(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_progress);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/*****************************************************************
	*	Method Name	:	setStartProgress()
	*	Description	:	작업 하나 시작, 프로그레스 표시
	*****************************************************************/
	public void setStartProgress() {
		INT_Count++;
		if(!dialog.isShowing()) {
			dialog.show();
		}
	}

	/*****************************************************************
	*	Method Name	:	setEndProgress()
	*	Description	:	작업 하나 종료, 모두 끝나면 프로그레스 닫기
	*****************************************************************/
	public void setEndProgress() {
		if(INT_Count > 0) {
			INT_Count--;
		}
		if(INT_Count == 0 && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
