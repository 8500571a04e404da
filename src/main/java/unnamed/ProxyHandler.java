/*
 * Adds no members to ParentJob, which it extends.
 */
package unnamed;

public interface ProxyHandler extends ParentJob {
}
