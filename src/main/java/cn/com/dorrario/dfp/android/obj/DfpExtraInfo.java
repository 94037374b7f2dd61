package cn.com.dorrario.dfp.android.obj;

/**
 * Extra data a client may keep beside the fingerprint; the blocking client keeps none and clears
 * it on reset.
 */
public class DfpExtraInfo {
}
