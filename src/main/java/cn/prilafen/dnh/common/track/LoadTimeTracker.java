package cn.prilafen.dnh.common.track;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录某个加载环节开始的时间点
 */
public class LoadTimeTracker {

    private static final Map<String, Long> START_TIMES = new HashMap<>();

    public static void record(String key) {
        START_TIMES.put(key, System.currentTimeMillis());
    }
}
