// Stand-in for the EventHandler class of the Mob SMS SDK (cn.smssdk), which no registry serves.
package cn.smssdk;

/**
 * Receives the outcome of SMSSDK requests: event 2 (code sent) or 3 (code submitted), with result
 * -1 for success; any other result comes with a Throwable whose message is JSON with "detail".
 */
public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
