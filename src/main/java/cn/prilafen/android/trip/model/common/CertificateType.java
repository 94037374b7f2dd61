package cn.prilafen.android.trip.model.common;

/**
 * 证件类型
 */
public class CertificateType {

    /**
     * @return 证件类型名，未知类型为空串
     */
    public static String certificates(int type) {
        switch (type) {
            case 1:
                return "身份证";
            case 2:
                return "护照";
            case 3:
                return "港澳通行证";
            case 4:
                return "回乡证";
            case 5:
                return "台湾通行证";
            default:
                return "";
        }
    }
}
