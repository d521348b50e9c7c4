package kr.Brasatix.Asia.AAA.Interface;

/**
 *	스크롤링 리스너 인터페이스
 *	@file	kr.Brasatix.Asia.AAA.Interface.onScrollingListener.java
 */
public interface onScrollingListener {

	/*****************************************************************
	*	Interface Name	:	onScrollingListener
	*	Description		:	스크롤링 리스너 인터페이스
	*****************************************************************/
	
	void setOnScrollingListener(int VisibleIndex, int VisibleCount);
}
