package ralderel;

import okhttp3.Response;

/**
 * Receives the outcome of an asynchronous call (see CallbackTask): the converted body and the raw
 * answer, or the error.
 */
public interface Callback<T> {

    void success(Object body, Response response);

    void failure(TNError error);
}
