package cn.prilafen.android.pontos;

/**
 * 秒杀头部用到的资源 id
 */
public final class PontosR {

    public static final class drawable {
        public static final int pontos_red_bg = R.drawable.pontos_red_bg;
    }

    public static final class id {
        public static final int tab_status = R.id.tab_status;
        public static final int tab_time = R.id.tab_time;
        public static final int tablayout = R.id.tablayout;
    }

    public static final class layout {
        public static final int pontos_sec_header_tab_layout = R.layout.pontos_sec_header_tab_layout;
        public static final int pontos_sec_kill_header_layout = R.layout.pontos_sec_kill_header_layout;
    }
}
