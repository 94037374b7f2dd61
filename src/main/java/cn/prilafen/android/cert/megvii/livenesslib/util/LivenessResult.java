package cn.prilafen.android.cert.megvii.livenesslib.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 活体检测结果（extra "map"）：imageMap 存各张照片（image_best、image_env、image_action1..3，JPEG 字节），
 * dataMap 存校验串 delta。
 */
public class LivenessResult implements Serializable {
    private final HashMap<String, byte[]> imageMap = new HashMap<>();
    private final HashMap<String, String> dataMap = new HashMap<>();

    public Map<String, byte[]> getImageMap() {
        return imageMap;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }
}
