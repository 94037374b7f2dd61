// Stand-in for the megvii licence manager SDK (not served): no licence server here; every licence request is refused.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final Context context;
    private final List<ILicenseManager> licenseManagers = new ArrayList<>();

    public Manager(Context context) {
        this.context = context;
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        licenseManagers.add(licenseManager);
    }

    /** Obfuscated name of registerLicenseManager. */
    public void a(ILicenseManager licenseManager) {
        registerLicenseManager(licenseManager);
    }

    /** The licence server can't be reached: no licence is granted, so each manager keeps none. */
    public void takeLicenseFromNetwork(String uuid) {
    }

    /** Obfuscated name of takeLicenseFromNetwork. */
    public void c(String uuid) {
        takeLicenseFromNetwork(uuid);
    }
}
