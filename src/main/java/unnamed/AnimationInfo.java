/*
 * A plain mutable record that groups a view, its window, its transition name, its captured values,
 * its transition and its animator for one animation.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class AnimationInfo {
    public View view;
    public String transitionName;
    public TransitionSnapshot values;
    public WindowId windowId;
    public BaseTransition transition;
    public Animator animator;
}
