package kr.Brasatix.Asia.AAA.Interface;

/**
 *	네트워크 리스너 인터페이스
 *	@desc	AsyncThread 인터페이스, 응답 받기 위한 리스너
 *	@file	kr.Brasatix.Asia.AAA.Interface.onAsyncExecuteListener.java
 */
public interface onAsyncExecuteListener {

	/*****************************************************************
	*	Interface Name	:	onAsyncExecuteListener
	*	Description		:	AsyncThread 인터페이스, 응답 받기 위한 리스너
	*****************************************************************/
	
	void setOnAsyncExecuteListener();
}
