/*
 * Prefetches RecyclerView items between frames. setPrefetchVector records each view's scroll
 * deltas and posts this runnable once per pending run. run takes the latest drawing time among
 * visible views and passes a deadline to flushTasks. flushTasks turns each visible view's
 * PrefetchRegistry pairs into reusable PrefetchTask objects, sorts them and prefetches each
 * position. It then also prefetches inside nested RecyclerViews of bound, valid holders.
 */
package unnamed;

import android.os.Trace;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class RecyclerGapWorker implements Runnable {
    public static final ThreadLocal sThreadLocal = new ThreadLocal();
    /**
     * Added to the frame drawing time, in nanoseconds, to form the flush deadline.
     */
    public long extraDelayNanos;
    /**
     * Zero means no run is posted. It is set in setPrefetchVector and cleared at the end of run,
     * even when run throws.
     */
    public long frameTimeNanos;
    public ArrayList recyclerViews;
    /**
     * Reused across flushes. Each processed task is reset to a null view, and the processing loop
     * stops at the first task whose view is null.
     */
    public ArrayList prefetchTasks;
    public static final IndexedComparator sTaskComparator = new IndexedComparator(1);

    /**
     * Returns null when an attached child already holds this position and is not invalid.
     * Otherwise it asks the recycler for a holder within the deadline. An unbound or invalid
     * holder goes to the pool, and a bound, valid one goes through recycleView. The holder,
     * possibly null, is returned either way.
     */
    public static ViewHolderBase prefetchPositionWithDeadline(RecyclerView recyclerView, int position, long deadlineNs) {
        // A position that is already attached and valid needs no prefetch
        int childCount = recyclerView.h.L();
        for (int k = 0; k < childCount; k++) {
            ViewHolderBase attached = RecyclerView.I(recyclerView.h.K(k));
            if (attached.position == position && !attached.isInvalid()) {
                return null;
            }
        }
        ViewRecycler recycler = recyclerView.e;
        try {
            // P() before and Q(false) in finally bracket the lookup, so Q runs even if the lookup
            // throws.
            recyclerView.P();
            ViewHolderBase holder = recycler.getViewHolderForPosition(position, deadlineNs);
            if (holder != null) {
                if (!holder.isBound() || holder.isInvalid()) {
                    recycler.addToPool(holder, false);
                } else {
                    recycler.recycleView(holder.itemView);
                }
            }
            return holder;
        } finally {
            recyclerView.Q(false);
        }
    }

    public final void setPrefetchVector(RecyclerView recyclerView, int dx, int dy) {
        // A run is posted only when u is set and none is pending. This keeps repeated calls in one
        // frame from posting it twice.
        if (recyclerView.u && frameTimeNanos == 0) {
            frameTimeNanos = recyclerView.getNanoTime();
            recyclerView.post(this);
        }
        // The deltas are stored whether or not a run was posted, so a pending run sees the latest
        // ones.
        PrefetchRegistry registry = recyclerView.h0;
        registry.dx = dx;
        registry.dy = dy;
    }

    public final void flushTasks(long deadlineNs) {
        ArrayList tasks = this.prefetchTasks;
        ArrayList views = this.recyclerViews;
        int size = views.size();
        int totalTaskCount = 0;
        // First pass: only views whose window visibility is 0 (View.VISIBLE) collect prefetches.
        // Their counts are summed so capacity is grown once.
        for (int v = 0; v < size; v++) {
            RecyclerView view = (RecyclerView) views.get(v);
            if (view.getWindowVisibility() == 0) {
                PrefetchRegistry registry = view.h0;
                registry.collectPrefetches(view, false);
                totalTaskCount += registry.count;
            }
        }
        tasks.ensureCapacity(totalTaskCount);
        int taskIndex = 0;
        for (int v = 0; v < size; v++) {
            RecyclerView view = (RecyclerView) views.get(v);
            if (view.getWindowVisibility() == 0) {
                PrefetchRegistry registry = view.h0;
                // positions holds pairs of position and distance. With dx 0, dy 30 and the pair
                // (12, 25), velocity is 30 and 25 <= 30, so the task is immediate.
                int velocity = Math.abs(registry.dy) + Math.abs(registry.dx);
                for (int p = 0; p < registry.count * 2; p += 2) {
                    PrefetchTask task;
                    // Existing tasks are reused, and new ones are added only when the list is too
                    // short.
                    if (taskIndex >= tasks.size()) {
                        task = new PrefetchTask();
                        tasks.add(task);
                    } else {
                        task = (PrefetchTask) tasks.get(taskIndex);
                    }
                    int[] positions = (int[]) registry.positions;
                    int distance = positions[p + 1];
                    task.immediate = distance <= velocity;
                    task.viewVelocity = velocity;
                    task.distanceToItem = distance;
                    task.view = view;
                    task.position = positions[p];
                    taskIndex++;
                }
            }
        }
        Collections.sort(tasks, sTaskComparator);
        for (int t = 0; t < tasks.size(); t++) {
            PrefetchTask task = (PrefetchTask) tasks.get(t);
            if (task.view == null) {
                return;
            }
            // Immediate tasks get Long.MAX_VALUE, so they are not cut off by the frame deadline.
            long taskDeadlineNs = task.immediate ? Long.MAX_VALUE : deadlineNs;
            ViewHolderBase holder = prefetchPositionWithDeadline(task.view, task.position, taskDeadlineNs);
            // Nested prefetch happens only for a bound, valid holder whose nested view reference
            // still resolves.
            if (holder != null && holder.nestedRecyclerView != null && holder.isBound() && !holder.isInvalid()) {
                RecyclerView nested = (RecyclerView) holder.nestedRecyclerView.get();
                if (nested != null) {
                    // When E is set and the nested view has children, it is emptied first.
                    // Animations are ended, views and scrap are recycled through its layout
                    // manager, attached scrap is cleared and cached views are recycled. Only then
                    // are nested prefetches collected with true.
                    if (nested.E && nested.h.L() != 0) {
                        ViewRecycler recycler = nested.e;
                        ItemAnimatorBase animator = nested.N;
                        if (animator != null) {
                            animator.endAnimations();
                        }
                        LayoutManagerBase layoutManager = nested.p;
                        if (layoutManager != null) {
                            layoutManager.removeAndRecycleAllViews(recycler);
                            nested.p.removeAndRecycleScrap(recycler);
                        }
                        ((ArrayList) recycler.attachedScrap).clear();
                        recycler.recycleCachedViews();
                    }
                    PrefetchRegistry nestedRegistry = nested.h0;
                    nestedRegistry.collectPrefetches(nested, true);
                    if (nestedRegistry.count != 0) {
                        try {
                            int traceLevel = EmojiTraceFlags.level;
                            Trace.beginSection("RV Nested Prefetch");
                            LayoutState state = nested.i0;
                            ListAdapterWrapper adapter = nested.o;
                            // The nested layout state is set to step 1 with the adapter's current
                            // item count and all three flags false. Nested positions use the frame
                            // deadline even if the outer task was immediate.
                            state.layoutStep = 1;
                            state.itemCount = adapter.getItemCount();
                            state.inPreLayout = false;
                            state.trackOldChangeHolders = false;
                            state.isMeasuring = false;
                            for (int p = 0; p < nestedRegistry.count * 2; p += 2) {
                                prefetchPositionWithDeadline(nested, ((int[]) nestedRegistry.positions)[p], deadlineNs);
                            }
                        } finally {
                            Trace.endSection();
                        }
                    }
                }
            }
            // Clearing the task lets the next flush reuse it and marks it as empty for the stop
            // check.
            task.immediate = false;
            task.viewVelocity = 0;
            task.distanceToItem = 0;
            task.view = null;
            task.position = 0;
        }
    }

    @Override
    public final void run() {
        try {
            int traceLevel = EmojiTraceFlags.level;
            Trace.beginSection("RV Prefetch");
            ArrayList views = this.recyclerViews;
            // With no views, nothing is flushed, but frameTimeNanos is still reset below.
            if (!views.isEmpty()) {
                int size = views.size();
                long latestFrameMs = 0;
                for (int v = 0; v < size; v++) {
                    RecyclerView recyclerView = (RecyclerView) views.get(v);
                    // For example, a latest drawing time of 16 ms becomes 16,000,000 ns plus
                    // extraDelayNanos. If no view is visible the value stays 0 and no flush
                    // happens.
                    if (recyclerView.getWindowVisibility() == 0) {
                        latestFrameMs = Math.max(recyclerView.getDrawingTime(), latestFrameMs);
                    }
                }
                if (latestFrameMs != 0) {
                    flushTasks(TimeUnit.MILLISECONDS.toNanos(latestFrameMs) + this.extraDelayNanos);
                }
            }
            this.frameTimeNanos = 0;
            Trace.endSection();
        } catch (Throwable th) {
            // Resetting here as well lets a later setPrefetchVector post again after a failure.
            // The trace section is ended before the error is rethrown.
            this.frameTimeNanos = 0;
            int traceLevel = EmojiTraceFlags.level;
            Trace.endSection();
            throw th;
        }
    }
}
