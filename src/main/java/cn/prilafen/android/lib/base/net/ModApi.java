package cn.prilafen.android.lib.base.net;

/**
 * The H5 environment of the module pages the debug switch selects: 1 production, 2 pre-release,
 * 3 sit, 4 sst.
 */
public class ModApi {

    private static int environment = 1;

    public static void setEnvironment(int h5Type) {
        environment = h5Type;
    }
}
