package cn.prilafen.android.stages.init;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 搜索页开始前准备搜索历史的存储
 */
public class SearchInitializer {

    private static SharedPreferences history;

    public static void init(Context context) {
        if (history == null) {
            history = context.getApplicationContext().getSharedPreferences("stages_search_history", Context.MODE_PRIVATE);
        }
    }

    /**
     * 搜索历史（最近在前），未初始化时为 null
     */
    public static SharedPreferences history() {
        return history;
    }
}
