package kr.Brasatix.Asia.AAA.Interface;

import android.view.View;

/**
 *	클릭 리스너 인터페이스
 *	@file	kr.Brasatix.Asia.AAA.Interface.onGeneriClickListener.java
 */
public interface onGeneriClickListener {

	/*****************************************************************
	*	Interface Name	:	onGeneriClickListener
	*	Description		:	클릭 리스너 인터페이스
	*****************************************************************/
	
	void setGenericClickListener(int position, View view);
}
