package unnamed;

/**
 * Class is a synchronized pool
 *
 * It can be used to avoid allocation by reusing objects.
 *
 */
public final class SynchronizedPool extends ObjectPool {

    public final Object poolLock = new Object();

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     */
    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        // acquire and release lock the same poolLock, so calls through them on one pool run one at
        // a time.
        synchronized (poolLock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object element) {
        synchronized (poolLock) {
            return super.release(element);
        }
    }
}
