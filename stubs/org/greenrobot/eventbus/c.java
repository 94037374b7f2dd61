// Stands in for EventBus under the obfuscated name c that the callers use (c.a().d(event)): an alias
// that delegates to the default bus of org.greenrobot:eventbus 3.2.0.
package org.greenrobot.eventbus;

public final class c {
    private static final c DEFAULT = new c();

    private c() {
    }

    /** EventBus.getDefault() */
    public static c a() {
        return DEFAULT;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void d(Object event) {
        EventBus.getDefault().post(event);
    }

    /** postSticky */
    public void e(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
