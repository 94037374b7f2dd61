package cn.prilafen.android.stages.util;

public @interface Larry {
    String usage() default "";
}
