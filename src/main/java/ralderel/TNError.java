package ralderel;

import java.io.IOException;

import okhttp3.Response;

/**
 * A failed call: the network failed, the answer could not be read, the server answered an HTTP
 * error without an envelope, or something unexpected happened. Always carries the URL called.
 */
public class TNError extends RuntimeException {

    public enum Kind {
        NETWORK,
        CONVERSION,
        HTTP,
        UNEXPECTED
    }

    private final String url;

    private final Kind kind;

    private final int status;

    private TNError(String message, String url, Kind kind, int status, Throwable cause) {
        super(message, cause);
        this.url = url;
        this.kind = kind;
        this.status = status;
    }

    public static TNError networkError(String url, IOException exception) {
        return new TNError(exception.getMessage(), url, Kind.NETWORK, -1, exception);
    }

    public static TNError conversionError(String url, Response response, Throwable exception) {
        return new TNError(exception.getMessage(), url, Kind.CONVERSION, response == null ? -1 : response.code(), exception);
    }

    public static TNError httpError(String url, Response response) {
        return new TNError(response.code() + " " + response.message(), url, Kind.HTTP, response.code(), null);
    }

    public static TNError unexpectedError(String url, Throwable exception, Response response) {
        return new TNError(exception.getMessage(), url, Kind.UNEXPECTED, response == null ? -1 : response.code(), exception);
    }

    public String getUrl() {
        return url;
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The HTTP status, or -1 when no answer came.
     */
    public int getStatus() {
        return status;
    }
}
