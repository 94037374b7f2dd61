package ralderel;

/**
 * Turns a failed call into the throwable handed on; IDENTITY hands it on as it is.
 */
public interface ErrorMapper {

    Throwable map(TNError error);

    ErrorMapper IDENTITY = new ErrorMapper() {
        @Override
        public Throwable map(TNError error) {
            return error;
        }
    };
}
