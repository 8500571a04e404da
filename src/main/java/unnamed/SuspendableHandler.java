package unnamed;

/**
 * Both methods take the same callback type, and results come back typed as Object.
 */
public interface SuspendableHandler extends BaseHandler {
  Object execute(ExecutionScope context, ValueBundle contentValues, ResumeCallback block);
  Object awaitResult(ResumeCallback block);
}
