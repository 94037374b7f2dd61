/*
 * Wraps a ResponseBody2 so that any IOException thrown while its stream is read, skipped, reset or
 * closed is remembered and can be checked later through hasError() and getError(), even if the
 * reader caught and dropped it. contentType() and length() go straight to the wrapped body, while
 * inputStream() hands back the same recording stream each time, which is built once in the
 * constructor around the source body's stream.
 */
package ralderel;

import java.io.IOException;
import java.io.InputStream;

import ralderel.body.ResponseBody2;

class ErrorTrackingBody implements ResponseBody2 {

    private final ResponseBody2 source;
    private final ErrorRecordingInputStream recordingStream;

    /**
     * Opens the source stream here, so an IOException from body.inputStream() fails construction
     * and is thrown to the caller rather than recorded.
     */
    ErrorTrackingBody(ResponseBody2 body) throws IOException {
        this.source = body;
        this.recordingStream = new ErrorRecordingInputStream(body.inputStream());
    }

    @Override
    public String contentType() {
        return source.contentType();
    }

    @Override
    public long length() throws IOException {
        return source.length();
    }

    @Override
    public InputStream inputStream() throws IOException {
        return recordingStream;
    }


    /**
     * Returns the latest recorded failure, or null if no stream operation has thrown yet; each new
     * failure replaces the one before.
     */
    IOException getError() {
        return recordingStream.lastError;
    }

    boolean hasError() {
        return recordingStream.lastError != null;
    }

    private static class ErrorRecordingInputStream extends InputStream {
        private final InputStream delegate;
        private IOException lastError;

        ErrorRecordingInputStream(InputStream delegate) {
            this.delegate = delegate;
        }


        @Override
        public int read() throws IOException {
            try {
                return delegate.read();
            } catch (IOException e) {
                lastError = e;
                // The exception is rethrown unchanged, so readers see the delegate's normal
                // behaviour and recording is only a side effect.
                throw e;
            }

        }

        @Override
        public int read(byte[] b) throws IOException {
            try {
                return delegate.read(b);
            } catch (IOException e) {
                lastError = e;
                throw e;
            }
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            try {
                return delegate.read(b, off, len);
            } catch (IOException e) {
                lastError = e;
                throw e;
            }
        }

        @Override
        public long skip(long n) throws IOException {
            try {
                return delegate.skip(n);
            } catch (IOException e) {
                lastError = e;
                throw e;
            }
        }

        @Override
        public int available() throws IOException {
            try {
                return delegate.available();
            } catch (IOException e) {
                lastError = e;
                throw e;
            }
        }

        @Override
        public void close() throws IOException {
            try {
                delegate.close();
            } catch (IOException e) {
                lastError = e;
                throw e;
            }
        }

        /**
         * mark() declares no IOException, so there is nothing to record and it forwards directly.
         */
        @Override
        public synchronized void mark(int readlimit) {
            delegate.mark(readlimit);
        }

        @Override
        public synchronized void reset() throws IOException {
            try {
                delegate.reset();
            } catch (IOException e) {
                lastError = e;
                throw e;
            }
        }

        @Override
        public boolean markSupported() {
            return delegate.markSupported();
        }
    }
}
