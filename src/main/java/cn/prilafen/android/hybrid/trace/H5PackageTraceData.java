package cn.prilafen.android.hybrid.trace;

/**
 * 离线包更新的埋点事件
 */
public class H5PackageTraceData {

    public static final H5PackageTraceData PACKAGE_UPDATE_BS_PART_UPDATE_SUCCESSS =
            new H5PackageTraceData("10100070001", "包管理-差分更新成功");

    public static final H5PackageTraceData PACKAGE_UPDATE_BS_PART_UPDATE_FAILED =
            new H5PackageTraceData("10100070002", "包管理-差分更新失败");

    public static final H5PackageTraceData PACKAGE_UPDATE_BS_UNZIP_PATCH_FAILED =
            new H5PackageTraceData("10100070003", "包管理-解压差分包失败");

    public final String code;

    public final String label;

    public H5PackageTraceData(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
