package cn.prilafen.android.lib.base.net.bean;

/**
 * The device's location in the base params.
 */
public class Position {

    public String lat;

    public String lon;
}
