package unnamed;

/**
 * Has no members; it adds nothing beyond implementing Marker.
 */
public final class PlaceholderWrapper implements Marker {
}
