/*
 * Fixed storage paths under an app folder on external storage, built once when the class loads;
 * cropPrefix is a file-name prefix inside the video cache folder.
 */
package com.prilafen.app.photoselect_library.util;

import android.os.Environment;

public class StoragePaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mio";
    public static final String videoCacheDir = rootDir + "/cache/video/";
    public static final String imageCacheDir = rootDir + "/cache/image/";
    public static final String downloadDir = rootDir + "/download/";
    public static final String cropPrefix = videoCacheDir + "crop_";

}
