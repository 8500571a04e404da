package unnamed;

/**
 * Job with a parent. parentCancelled receives the cancellation cause from that parent.
 */
public interface ChildJob extends CoroutineJob {
    ParentJob getParent();
    boolean parentCancelled(Throwable cause);
}
