// Stand-in for the IntSig card OCR engine (not served): the licence is refused, so nothing is recognised and the scan screen closes cancelled.
package com.intsig.ccrengine;

import android.app.Activity;
import android.os.Bundle;

public class ISCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine's app-key check is refused here: no camera scan, the caller gets RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }
}
