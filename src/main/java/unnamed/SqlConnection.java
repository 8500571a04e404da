/*
 * Wraps a database handle as a statement source. Prepare picks a row-returning query statement or
 * an update statement from the first three letters of the trimmed SQL, and close closes the handle
 * those statements share.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Locale;

public final class SqlConnection implements StatementSource {

    public final DatabaseHandle database;

    public SqlConnection(@NonNull DatabaseHandle database) {
        database.getClass();
        this.database = database;
    }

    @NonNull
    @Override
    public final AbstractStatement prepare(@NonNull String sql) {
        sql.getClass();

        DatabaseHandle database = this.database;
        database.getClass();
        String sql_trimmed = TextUtil.trim(sql).toString();
        // SQL shorter than three characters yields an empty prefix and becomes an update
        // statement. For example "  with t as (...) select ..." trims and upper-cases to "WIT" and
        // becomes a query.
        String sql_pre = sql_trimmed.length() >= 3
                ? sql_trimmed.substring(0, 3).toUpperCase(Locale.ROOT)
                : "";
        sql_pre.getClass();

        // Statements starting with PRAGMA, SELECT or WITH return rows
        boolean isSq = switch (sql_pre) {
            case "PRA",
                 "SEL",
                 "WIT" -> true;
            default -> false;
        };

        if (isSq) {
            // The statement keeps the untrimmed SQL and starts with empty binding arrays.
            QueryStatement st = new QueryStatement(database, sql);
            st.bindingTypes=new int[]{};
            st.longBindings=new long[]{};
            st.doubleBindings=new double[]{};
            st.stringBindings=new String[]{};
            st.blobBindings=new byte[][]{};
            return st;
        } else {
            return new UpdateStatement(database, sql);
        }
    }

    @Override
    public final void close() throws IOException {
        database.close();
    }
}
