package ralderel.body;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of an answer, read once through its stream.
 */
public interface ResponseBody2 {

    /**
     * The media type, or null when the answer gave none.
     */
    String contentType();

    /**
     * The length in bytes, or -1 when unknown.
     */
    long length() throws IOException;

    InputStream inputStream() throws IOException;
}
