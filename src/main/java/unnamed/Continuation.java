package unnamed;

public interface Continuation {
    ExecutionContext getContext();
    void resumeWith(Object obj);
}
