/*
 * Single-method callback interface; implementers supply setReconnectListener, which takes no
 * arguments and returns nothing.
 */
package kr.Brasatix.Asia.AAA.Interface;

public interface onDefinitionListener {

	void setReconnectListener();
}
