package unnamed;

public final class UnconfinedDispatcher extends BaseDispatcher {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();
    public static final SchedulerDispatcher dispatcher = DispatcherHolder.instance;

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        dispatcher.dispatch(context, runnable);
    }

    @Override
    public final boolean isDispatchNeeded(ExecutionContext context) {
        return !false;
    }
}
