package kr.Brasatix.Asia.AAA.Library;

import android.content.Context;
import android.view.View;

import kr.Brasatix.Asia.AAA.R;
import kr.Brasatix.Asia.AAA.Interface.onNextDefinitionListener;

/**
 *	네트워크 에러 처리
 *	@desc	-1(응답 없음)이면 재연결/취소 다이얼로그를 띄우고, 재연결을 누르면 셋팅된 리스너를 부른다.
 *	@file	kr.Brasatix.Asia.AAA.Library.NetworkError.java
 */
public class NetworkError {

	/*****************************************************************
	*	Class Name	:	NetworkError
	*	Description	:	네트워크 에러 처리
	*	Method		:	NetworkError				: (생성자)
	*					setNextReconnectListener	: 재연결 리스너 셋팅
	*					setNetworkErrorCode			: 에러 코드 처리
	*****************************************************************/

	private Context context = null;
	private CustomAlertDialog AlertDialog = null;
	private onNextDefinitionListener nextListener = null;

	public NetworkError(Context context) {
		this.context = context;
	}

	/*****************************************************************
	*	Method Name	:	setNextReconnectListener()
	*	Description	:	재연결 클릭시 호출할 리스너 셋팅
	*****************************************************************/
	public void setNextReconnectListener(onNextDefinitionListener listener) {
		nextListener = listener;
	}

	/*****************************************************************
	*	Method Name	:	setNetworkErrorCode()
	*	Description	:	-1 : 네트워크 에러 다이얼로그 (그 외 코드는 처리 없음)
	*****************************************************************/
	public void setNetworkErrorCode(int code) {
		if(code == -1) {
			AlertDialog = new CustomAlertDialog(context, context.getString(R.string.txt_custom_alert_title), context.getString(R.string.txt_custom_alert_contents_network_error),
					context.getString(R.string.btn_custom_alert_reconnect), context.getString(R.string.btn_custom_alert_cancel), mReConnectClickListener, mCancelClickListener);
			if(!AlertDialog.isShowing()) {
				AlertDialog.show();
			}
		}
	}

	//재연결 클릭 이벤트
	View.OnClickListener mReConnectClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.dismiss();
			nextListener.setReconnectNextListener();
		}
	};

	//취소 클릭 이벤트
	View.OnClickListener mCancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.dismiss();
		}
	};
}
