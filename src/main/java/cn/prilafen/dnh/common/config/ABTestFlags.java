package cn.prilafen.dnh.common.config;

/**
 * 代你还页面的实验分组；未下发分组时走对照组
 */
public class ABTestFlags {

    private static boolean symbolTest;

    public static boolean isSymbolTest() {
        return symbolTest;
    }

    public static void setSymbolTest(boolean test) {
        symbolTest = test;
    }
}
