package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A process started through Shizuku, kept in instances until its remote side dies. */
public final class RemoteProcessHandle {
    public static final Set<RemoteProcessHandle> instances = Collections.synchronizedSet(new HashSet<>());
    public RemoteProcess process;
}
