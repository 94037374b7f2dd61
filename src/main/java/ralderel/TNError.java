package ralderel;

import java.io.IOException;

import okhttp3.Response;

/**
 * A failed call: the network failed, the answer could not be read, the server answered an HTTP
 * error without an envelope, or something unexpected happened. Always carries the URL called.
 */
public class TNError extends RuntimeException {

    private final String url;

    private TNError(String message, String url, Throwable cause) {
        super(message, cause);
        this.url = url;
    }

    public static TNError networkError(String url, IOException exception) {
        return new TNError(exception.getMessage(), url, exception);
    }

    public static TNError conversionError(String url, Throwable exception) {
        return new TNError(exception.getMessage(), url, exception);
    }

    public static TNError httpError(String url, Response response) {
        return new TNError(response.code() + " " + response.message(), url, null);
    }

    public static TNError unexpectedError(String url, Throwable exception, Response response) {
        return new TNError(exception.getMessage(), url, exception);
    }

    public String getUrl() {
        return url;
    }
}
