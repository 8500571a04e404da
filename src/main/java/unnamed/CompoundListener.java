/*
 * Combines UpdateListener and StateListener into a single interface that declares no members of
 * its own.
 */
package unnamed;

public interface CompoundListener extends UpdateListener, StateListener {
}
