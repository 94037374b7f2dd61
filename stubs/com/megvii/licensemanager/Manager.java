// Stand-in for the megvii licence manager SDK (not served): no licence server here; every licence request is refused.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    /** Nothing is asked of a licence server that can't be reached: the manager keeps no licence. */
    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    /** The licence server can't be reached: no licence is granted, so each manager keeps none. */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
