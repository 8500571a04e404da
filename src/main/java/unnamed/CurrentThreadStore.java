/*
 * Gives each thread one ThreadScope, created lazily for the calling thread and cached in
 * threadLocal so later calls on that thread return the same instance.
 */
package unnamed;

public abstract class CurrentThreadStore {

    public static final ThreadLocal threadLocal = new ThreadLocal();


    public static ThreadScope current() {
        ThreadLocal local = threadLocal;

        ThreadScope current = (ThreadScope) local.get();
        if (current == null) {
            current = new ThreadScopeImpl(Thread.currentThread());
            local.set(current);
        }

        return current;
    }
}
