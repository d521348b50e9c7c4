package kr.Brasatix.Asia.AAA.Library;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.R;

/**
 *	커스텀 알림 다이얼로그
 *	@desc	제목, 내용, 확인 버튼(과 취소 버튼). 취소 버튼은 취소 문구를 받은 생성자에서만 보인다.
 *	@file	kr.Brasatix.Asia.AAA.Library.CustomAlertDialog.java
 */
public class CustomAlertDialog extends Dialog {

	/*****************************************************************
	*	Class Name	:	CustomAlertDialog
	*	Description	:	커스텀 알림 다이얼로그
	*	Method		:	CustomAlertDialog		: (생성자)
	*					setClickEventListener	: 확인(, 취소) 버튼 클릭 리스너 셋팅
	*****************************************************************/

	private TextView txtCustomAlertTitle = null;
	private TextView txtCustomAlertContents = null;
	private Button btnCustomAlertOk = null;
	private Button btnCustomAlertCancel = null;

	// 확인 버튼 하나
	public CustomAlertDialog(Context context, String title, String message, String okText) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_alert_dialog);

		txtCustomAlertTitle = findViewById(R.id.txtCustomAlertTitle);
		txtCustomAlertContents = findViewById(R.id.txtCustomAlertContents);
		btnCustomAlertOk = findViewById(R.id.btnCustomAlertOk);
		btnCustomAlertCancel = findViewById(R.id.btnCustomAlertCancel);

		txtCustomAlertTitle.setText(title);
		txtCustomAlertContents.setText(message);
		btnCustomAlertOk.setText(okText);
		btnCustomAlertCancel.setVisibility(View.GONE);
	}

	// 확인 버튼 하나 + 확인 리스너
	public CustomAlertDialog(Context context, String title, String message, String okText, View.OnClickListener ok) {
		this(context, title, message, okText);
		setClickEventListener(ok);
	}

	// 확인, 취소 버튼
	public CustomAlertDialog(Context context, String title, String message, String okText, String cancelText) {
		this(context, title, message, okText);
		btnCustomAlertCancel.setText(cancelText);
		btnCustomAlertCancel.setVisibility(View.VISIBLE);
	}

	// 확인, 취소 버튼 + 각 리스너
	public CustomAlertDialog(Context context, String title, String message, String okText, String cancelText,
			View.OnClickListener ok, View.OnClickListener cancel) {
		this(context, title, message, okText, cancelText);
		setClickEventListener(ok, cancel);
	}

	/*****************************************************************
	*	Method Name	:	setClickEventListener()
	*	Description	:	확인 버튼 클릭 리스너 셋팅
	*****************************************************************/
	public void setClickEventListener(View.OnClickListener ok) {
		btnCustomAlertOk.setOnClickListener(ok);
	}

	/*****************************************************************
	*	Method Name	:	setClickEventListener()
	*	Description	:	확인, 취소 버튼 클릭 리스너 셋팅
	*****************************************************************/
	public void setClickEventListener(View.OnClickListener ok, View.OnClickListener cancel) {
		btnCustomAlertOk.setOnClickListener(ok);
		btnCustomAlertCancel.setOnClickListener(cancel);
	}
}
