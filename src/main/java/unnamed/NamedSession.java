/*
 * Final session subtype passing fragment info and name to its base.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class NamedSession extends BaseSession {
    public NamedSession(
            @NonNull FragmentInfo info,
            @NonNull String name) {
        super(info, name);
    }
}
