/*
 * Holds the fixed prefix that route strings in this module start with.
 */
package cn.prilafen.android.billmanager.config;

public class RouteConstants {
    public static String routePrefix = "res://cn.prilafen.android.billmanager/";
}
