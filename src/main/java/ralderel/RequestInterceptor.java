package ralderel;

/**
 * Runs before each request a RestAdapter sends, to add headers.
 */
public interface RequestInterceptor {

    void intercept(RequestFacade request);

    interface RequestFacade {

        void addHeader(String name, String value);
    }
}
