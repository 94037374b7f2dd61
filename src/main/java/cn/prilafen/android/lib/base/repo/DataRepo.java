package cn.prilafen.android.lib.base.repo;

/**
 * A source of one kind of data that is kept locally and loaded from the server.
 */
public abstract class DataRepo<T> {

    public interface DataCallback<T> {

        /**
         * Called on the main thread with the data, or null when none could be had.
         */
        void onResult(T result);
    }

    public enum LoadStrategy {
        /** The kept copy when there is one, else the server's. */
        LOCAL_FIRST
    }

    public abstract void load(DataCallback<T> callback, LoadStrategy strategy);
}
