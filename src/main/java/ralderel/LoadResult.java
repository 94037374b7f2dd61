package ralderel;

import okhttp3.Response;

/**
 * A loaded answer: the converted body and the raw HTTP answer it came from.
 */
final class LoadResult {

    final Object body;

    final Response response;

    LoadResult(Object body, Response response) {
        this.body = body;
        this.response = response;
    }
}
