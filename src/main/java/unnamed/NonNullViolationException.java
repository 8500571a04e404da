/*
 * Marker NullPointerException subtype with no fields or behavior of its own.
 */
package unnamed;

public final class NonNullViolationException extends NullPointerException {
}
