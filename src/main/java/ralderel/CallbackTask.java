/*
 * Runs the subclass's load() on the calling thread and hands the outcome to the Callback through
 * the Executor, so loading and delivery can run on different threads; a TNError first passes
 * through the ErrorMapper.
 */
package ralderel;

import java.util.concurrent.Executor;

abstract class CallbackTask<T> implements Runnable {

    private final Callback<T> callback;

    private final Executor executor;

    private final ErrorMapper errorMapper;

    CallbackTask(Callback<T> callback, Executor executor, ErrorMapper errorMapper) {
        this.callback = callback;
        this.executor = executor;
        this.errorMapper = errorMapper;
    }

    @Override public final void run() {
        try {
            //这里取到真实数据内容，通过 executor 回调
            final LoadResult result = load();

            executor.execute(new Runnable() {
                @Override public void run() {
                    callback.success(result.body , result.response);
                }
            });

        } catch (final TNError e) {
            Throwable error = errorMapper.map(e);

            // If the mapper returns the same instance it is kept; any other throwable is wrapped
            // in a new TNError with the original URL, which makes the cast below hold.
            if (error != e) {
                error = TNError.unexpectedError(e.getUrl() , error , null);
            }

            final TNError fError = (TNError) error;
            executor.execute(new Runnable() {
                @Override public void run() {
                    callback.failure(fError);
                }
            });
        }
    }

    public abstract LoadResult load();
}
