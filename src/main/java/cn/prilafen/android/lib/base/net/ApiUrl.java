package cn.prilafen.android.lib.base.net;

/**
 * The H5 environment ("head") the debug switch selects: 1 production, 2 pre-release, 3 sit, 4 sst.
 */
public class ApiUrl {

    private static int head = 1;

    public static void setHead(int h5Type) {
        head = h5Type;
    }
}
