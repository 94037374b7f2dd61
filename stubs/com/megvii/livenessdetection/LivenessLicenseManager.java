// Stand-in for the megvii licence manager SDK (not served): no licence server here; every licence request is refused.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {
    public LivenessLicenseManager(Context context) {
    }

    /** No licence is ever granted here: 0, refused. */
    @Override
    public long a() {
        return 0L;
    }
}
