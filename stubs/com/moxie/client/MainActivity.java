// Stand-in for the Moxie data-import SDK (not served): its sign-in to mail and bank accounts can't run here; the screen closes cancelled.
package com.moxie.client;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
