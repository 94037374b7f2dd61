/*
 * Declares a loader that produces content through get() and receives a finished result through
 * deliver(), along with a Metadata holder for a response's URL, content type, ETag, length and
 * charset.
 */
package ralderel;

public interface Loader2<T> {

    T get();

    void deliver(Metadata metadata, long size, int statusCode, T content);

    final class Metadata {
        private final String url;
        private final String contentType;
        private final String etag;
        private final long contentLength;
        private final String charset;

        public Metadata(String url, String contentType, String etag, long contentLength, String charset) {
            this.url = url;
            this.contentType = contentType;
            this.etag = etag;
            this.contentLength = contentLength;
            this.charset = charset;
        }
    }
}
