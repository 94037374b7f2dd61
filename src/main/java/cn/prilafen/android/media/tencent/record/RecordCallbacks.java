/*
 * Holds a single-method callback that delivers a result message string.
 */
package cn.prilafen.android.media.tencent.record;

public class RecordCallbacks {

	public interface ResultCallback {
		void onResult(String message);
	}

}
