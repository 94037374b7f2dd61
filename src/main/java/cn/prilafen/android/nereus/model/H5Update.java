package cn.prilafen.android.nereus.model;

import java.util.List;

/**
 * The package description: every offline package the app should hold.
 */
public class H5Update {
    public List<H5Package> packages;
}
