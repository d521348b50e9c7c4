package kr.Brasatix.Asia.AAA.Library;

import android.content.Context;

/**
 *	언어 정보
 *	@file	kr.Brasatix.Asia.AAA.Library.Language.java
 */
public class Language {

	/*****************************************************************
	*	Method Name	:	getLanguage()
	*	Description	:	단말기 설정 언어 코드 (예: ko, zh, en)
	*****************************************************************/
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
