/*
 * Stores one object in a protected field for subclasses to use.
 */
package cn.prilafen.android.lib.base.city2;

public class ValueHolder<V> {
    protected V value;

    public ValueHolder(V value) {
        this.value = value;
    }
}
