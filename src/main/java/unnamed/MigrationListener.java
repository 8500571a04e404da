package unnamed;

/**
 * Callback run after a migration, with one overload per kind of migration target.
 */
public interface MigrationListener {
    void onPostMigrate(MigrationDatabase migration);
    void onPostMigrate(MigrationConnection migration);
}
