package cn.prilafen.android.nereus.model;

/**
 * A zip of the files that changed from version {@link #version} to the version of the package
 * that lists it.
 */
public class H5Patch {
    public String version;
    public String url;
    public String sign;
}
