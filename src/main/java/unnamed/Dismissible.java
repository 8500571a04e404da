package unnamed;

/**
 * Defines an object that can be dismissed.
 */
public interface Dismissible {
    /**
     * Closes or hides the implementing object.
     */
    void dismiss();
}
