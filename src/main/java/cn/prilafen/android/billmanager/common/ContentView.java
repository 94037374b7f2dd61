/*
 * Annotation kept at run time and allowed only on types, carrying one int value that can be read
 * by reflection.
 */
package cn.prilafen.android.billmanager.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ContentView {
    int value();
}
