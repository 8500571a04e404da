package unnamed;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.internal.util.client.zzu;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.melteria.app.activities.ConfigExportFileActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A single Runnable for many small callbacks. kind picks the action, and the meaning of target and
 * arg depends on kind. The three-argument constructor stores its first object in arg and its
 * second in target.
 */
public final class ActivityHookTask implements Runnable {
	public final int kind;
    public final Object arg;
    public Object target;

    @Override // java.lang.Runnable
	public final void run() {
        switch (kind) {
            case 0:
                OverflowMenuPopup popup = (OverflowMenuPopup) target;
                MenuBarPresenter popupPresenter = (MenuBarPresenter) this.arg;
                MenuModel submenu = popupPresenter.menu;
                if (submenu != null) {
                    MenuModeCallback presenter = submenu.callback;
                    if (presenter != null) {
                        presenter.onMenuModeChange(submenu);
                    }
                }
                // The popup opens only if the menu view is attached to a window.
                // pendingOpenRunnable is cleared in every case, so a later open can be posted.
                View anchor = (View) popupPresenter.menuView;
                if (anchor != null && anchor.getWindowToken() != null) {
                    // If tryShow fails, the fallback shows the popup at 0,0 only when an anchor
                    // exists. Otherwise overflowPopup is left unchanged.
                    if (!popup.tryShow()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            popupPresenter.overflowPopup = popup;
                        }
                    } else {
                        popupPresenter.overflowPopup = popup;
                    }
                }
                popupPresenter.pendingOpenRunnable = null;
                return;
            case 1:
                ((RecreationLifecycleCallbacks) target).recreatingToken = arg;
                return;
            case 2:
                ((Application) target).unregisterActivityLifecycleCallbacks((RecreationLifecycleCallbacks) arg);
                return;
            case 3:
                Object componentName = arg;
                Object activity = target;
                try {
                    // The stop variant that takes a reason string is preferred when available.
                    Method method = ActivityRecreatorHelper.stopMethodWithReason;
                    if (method != null) {
                        method.invoke(activity, componentName, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreatorHelper.stopMethod.invoke(activity, componentName, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. All other failures of the reflective stop are swallowed.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                }
                return;
            case 4:
                ServiceBridge bridge = (ServiceBridge) target;
                Typeface typeface = (Typeface) arg;
                TypefaceConsumer consumer = (TypefaceConsumer) bridge.value;
                if (consumer != null) {
                    consumer.applyTypeface(typeface);
                }
                return;
            case 5:
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText((ConfigExportFileActivity) target, (String) arg, 1).show();
                return;
            case 6:
                ArrayList arrayList = (ArrayList) target;
                FragmentOperation item = (FragmentOperation) arg;
                // Removing only while the item is still listed applies its final state at most
                // once, even if this task is posted twice.
                if (arrayList.contains(item)) {
                    arrayList.remove(item);
                    ConcurrentModifier.applyState(item.fragment.view, item.finalState);
                    return;
                }
                return;
            case 7:
                TransitionHelper.getBoundsOnScreen((View) target, (Rect) arg);
                return;
            case 8:
                ((OperationCallback) target).onComplete();
                if (FragmentSaveState.isLoggingEnabled(2)) {
                    Objects.toString((FragmentOperation) arg);
                    return;
                }
                return;
            case 9:
                ((CancellableTask) target).resumeUndispatched((MainDispatcher) arg);
                return;
            case 10:
                TaskQueueDispatcher interceptor = (TaskQueueDispatcher) arg;
                TaskDispatcher dispatcher = interceptor.dispatcher;
                int i = 0;
                // Runs queued tasks inline. Past 16 tasks it keeps going only while the dispatcher
                // reports that no dispatch is needed. The next task is kept in target so the
                // re-dispatched runnable resumes with it.
                do {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable th) {
                        // A throwing task is reported and does not stop the remaining tasks.
                        PermissionUtils.handleException(EmptyTaskContext.instance, th);
                    }
                    Runnable nextTask = interceptor.obtainTask();
                    if (nextTask == null) {
                        return;
                    }
                    this.target = nextTask;
                } while (++i < 16 || !dispatcher.isDispatchNeeded(interceptor));
                // After 16 tasks, yield the thread back to the dispatcher
                dispatcher.dispatch(interceptor, this);
                return;
            case 11:
                ((ValueConsumer) target).accept(arg);
                return;
            case 12:
                ((CancellableTask) arg).resumeUndispatched((DispatcherHandle) target);
                return;
            case 13:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.arg;
                SheetDragCallback dragHelper = swipeDismissBehavior.d;
                // Reposts itself each frame while settling continues. It stops when there is no
                // drag helper or settling ends.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    ((View) target).postOnAnimation(this);
                }
                return;
            case 14:
                Future future = (ListenableTask) target;
                boolean cancelled = future.isCancelled();
                CancellableTask continuation = (CancellableTask) arg;
                // A cancelled future cancels the continuation. A failed future resumes it with the
                // cause, and a missing cause is thrown instead.
                if (cancelled) {
                    continuation.cancel(null);
                } else {
                    try {
                        // getResult may throw ExecutionException without declaring it
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        continuation.resumeWith(FutureSupport.getResult(future));
                    } catch (ExecutionException exception) {
                        Throwable cause = exception.getCause();
                        if (cause == null) {
                            NonNullViolationException violation = new NonNullViolationException();
                            NetworkState.sanitizeStackTrace(violation, NetworkState.class.getName());
                            throw violation;
                        }
                        continuation.resumeWith(new FailureResult(cause));
                    }
                }
                return;
            case 15:
                ResultHolder holder = (ResultHolder) target;
                PendingTask pendingTask = (PendingTask) arg;
                AtomicReference atomicReference = holder.resultRef;
                // A null reference fails here, before any callback is registered.
                Objects.requireNonNull(atomicReference);
                pendingTask.addCallbacks(new ServiceBridge(18, atomicReference), new SimpleCallback(26));
                return;
            case 16:
                WebView webView = (AdWebView) target;
                String str = (String) arg;
                boolean booleanValue;
                // Support is probed once and cached under the class lock. An IllegalStateException
                // from the probe marks evaluateJavascript as unsupported, and scripts then go
                // through a javascript: URL.
                synchronized (ServiceLauncher.class) {
                    Boolean bool = ServiceLauncher.evaluateSupported;
                    if (bool == null) {
                        try {
                            webView.evaluateJavascript("(function(){})()", null);
                            ServiceLauncher.evaluateSupported = Boolean.TRUE;
                        } catch (IllegalStateException unsupported) {
                            ServiceLauncher.evaluateSupported = Boolean.FALSE;
                        }
                    }
                    booleanValue = ServiceLauncher.evaluateSupported.booleanValue();
                }
                if (booleanValue) {
                    webView.evaluateJavascript(str, null);
                    return;
                } else {
                    webView.loadUrl("javascript:".concat(str));
                    return;
                }
            default:
                ((zzu) target).zzc((String) this.arg, null);
                return;
        }
	}

    public ActivityHookTask(int kind, Object target, Object arg, boolean ignored) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public ActivityHookTask(Object ignored, Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public ActivityHookTask(int kind, Object target1, Object target2) {
        this.kind = kind;
        this.arg = target1;
        this.target = target2;
    }

    public ActivityHookTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean ignored) {
        this.kind = 13;
        this.arg = swipeDismissBehavior;
        target = view;
    }
}
