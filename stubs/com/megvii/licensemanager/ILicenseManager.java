// Stand-in for the megvii licence manager SDK (not served): no licence server here; every licence request is refused.
package com.megvii.licensemanager;

/** A product licence (ID card quality, liveness) that the Manager asks the licence server for. */
public interface ILicenseManager {
    /** Expiry time of the licence held on the device; 0 when none is held (checkCachedLicense in the SDK). */
    long a();
}
