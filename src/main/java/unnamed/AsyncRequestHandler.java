package unnamed;

/**
 * Handles a named request with options, reporting through the callback. The result type is left to
 * implementations.
 */
public interface AsyncRequestHandler {
    Object handleRequest(String name, RequestOptions options, RequestCallback callback);
}
