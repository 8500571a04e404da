package unnamed;

/**
 * Unchecked exception offering the four standard RuntimeException constructors.
 */
public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException() {
    }
    public AppRuntimeException(String string) {
        super(string);
    }
    public AppRuntimeException(String string, Throwable th) {
        super(string, th);
    }
    public AppRuntimeException(Throwable th) {
        super(th);
    }
}
