package cn.prilafen.android.lib.base.data;

/**
 * Fetches one kind of data from where source says.
 */
public interface DataFetch<T> {

    void fetch(Callback<T> callback, Source source);

    interface Callback<T> {

        /**
         * Called on the main thread with the data, or null when none could be had.
         */
        void onLoaded(T result);
    }

    enum Source {
        /** The kept copy first, then the server's. */
        LOCAL_NETWORK
    }
}
