package unnamed;

public abstract class AbstractStatement implements SqlStatement {
  public final DatabaseHandle database;
  public boolean closed;

  public final String sql;

  public AbstractStatement(DatabaseHandle database, String sql) {
    this.database = database;
    this.sql = sql;
  }

  /**
   * Every operation on a closed statement fails with SQLite error code 21.
   */
  public final void checkNotClosed() {

    if (closed) {
      // 21 is SQLITE_MISUSE
      PermissionUtils.throwSqlError(21, "statement is closed");
      // Ends this path for the language when throwSqlError returns normally.
      throw null;
    }
  }
  
  @Override
  public final boolean getBoolean() {
    // Reads column 0; any nonzero value is true.
    return getLong(0) != 0;
  }

}
