package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemHolder implements CollectionInfoSource {
	public static CollectionItemHolder instance;
	public final Object lock;

	/**
	 * The platform CollectionItemInfo is stored in lock, and createInstance hands it back.
	 */
	public static CollectionItemHolder obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
		return new CollectionItemHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
	}

	public void releaseLock() {
		synchronized (lock) {
		}
	}

	@Override
	public Object createInstance() {
		return this.lock;
	}

	public CollectionItemHolder(Object lock2) {
		this.lock = lock2;
	}

	/**
	 * With no argument, a fresh Object serves as the lock. The Handler is not kept in a field.
	 */
	public CollectionItemHolder() {
		this.lock = new Object();
		new Handler(Looper.getMainLooper(), new MainThreadCallback(this));
	}
}
