package cn.prilafen.android.nereus.model;

import java.util.List;

/**
 * One offline package as the description service lists it; also saved as info.json beside the
 * unpacked files. Field names are the JSON keys.
 */
public class H5Package {
    public String name;
    public String version;
    /**
     * The full zip.
     */
    public String url;
    /**
     * Base64 SHA1withRSA signature of the zip.
     */
    public String sign;
    /**
     * Comma-separated "host/path" prefixes of the urls this package serves.
     */
    public String prefix;
    public String min_version;
    /**
     * 0 and 2 leave the package in use; any other value turns it off.
     */
    public int disable;
    public boolean single_page;
    /**
     * Patches from older versions to this one.
     */
    public List<H5Patch> patches;
}
