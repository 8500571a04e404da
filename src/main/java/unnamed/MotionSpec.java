package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;

/**
 * Holds per-property animation timings and value holders, both keyed by the ObjectAnimator
 * property name.
 */
public final class MotionSpec {
    public final AnimationHandleMap timings = new AnimationHandleMap(0);
    public final AnimationHandleMap values = new AnimationHandleMap(0);

    public static MotionSpec loadFromTypedArray(Context context, TypedArray arr, int index) {
        // Returns null when the attribute is missing or does not resolve to a resource id. The
        // index parameter is reused to hold the resolved id.
        if (!arr.hasValue(index) || (index = arr.getResourceId(index, 0)) == 0) {
            return null;
        }
        return loadFromResource(context, index);
    }

    public static MotionSpec loadFromResource(Context context, int resId) {
        try {
            // Any exception during inflation or parsing is caught and yields null rather than
            // propagating.
            Animator animator = AnimatorInflater.loadAnimator(context, resId);
            // A lone animator is wrapped in a one-element list so both shapes go through
            // createFromAnimators. A null result from inflation gives null.
            if (!(animator instanceof AnimatorSet)) {
                if (animator != null) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(animator);
                    return createFromAnimators(arrayList);
                }
                return null;
            }
            // Only direct children of the set are read. A nested set is not an ObjectAnimator, so
            // it rejects the whole spec.
            return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
        } catch (Exception e) {
            Integer.toHexString(resId);
            return null;
        }
    }

    public static MotionSpec createFromAnimators(ArrayList arrayList) {
        MotionSpec motionSpec = new MotionSpec();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            // A single entry that is not an ObjectAnimator is reported and makes the whole result
            // null, discarding entries already added.
            if (!(animator instanceof ObjectAnimator)) {
                ErrorReporter.report("Animator must be an ObjectAnimator: ", animator);
                return null;
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            PropertyValuesHolder[] propertyValues = objectAnimator.getValues();
            motionSpec.values.put(propertyName, propertyValues);
            String propertyName2 = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();

            MotionTiming timing = new MotionTiming();
            // These defaults are overwritten a few lines below by the animator's own repeat count
            // and mode.
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.startDelay = startDelay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(propertyName2, timing);
        }
        return motionSpec;
    }

    public final MotionTiming getTiming(String str) {
        // An unknown property name throws instead of returning null.
        if (this.timings.get(str) == null) {
            throw new IllegalArgumentException();
        }
        return (MotionTiming) this.timings.get(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        // Equality and hash use only timings, so specs that differ only in their value holders
        // compare equal.
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
