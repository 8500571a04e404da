package unnamed;

public final class QueryCallable implements NoArgFunction {
    public final int kind;
    public final FrameCallbackHolder database;
    public final String sql;

    public QueryCallable(FrameCallbackHolder database, String sql, int kind) {
        this.kind = kind;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final Object invoke() {
        FrameCallbackHolder database;
        String sql;
        int kind = this.kind;
        sql = this.sql;
        database = this.database;
        switch (kind) {
            case 0:
                DatabaseConnection query = database.open(sql);
                PermissionUtils.executeSql("PRAGMA query_only = 1", query);
                return query;
            default:
                return database.open(sql);
        }
    }
}
