// Stands in for ThinDownloadManager's DefaultRetryPolicy (com.thin.downloadmanager, not served by
// any registry): the default retry settings, which this stand-in's single attempt does not use.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
}
