/*
 * Callback registered with NetworkError in ActivityIntro, whose implementations show a
 * reconnect-or-finish dialog.
 */
package kr.Brasatix.Asia.AAA.Interface;

public interface onNextDefinitionListener {

	void setReconnectNextListener();
}
