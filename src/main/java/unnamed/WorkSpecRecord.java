package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;

/** Work record built from an id, a WorkSpec and a set of tags. */
public final class WorkSpecRecord extends WorkRecordBase {
    public WorkSpecRecord(
            UUID id, WorkSpec spec, Set tags) {
        super(id, spec, tags);
    }
}
