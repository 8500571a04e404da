/*
 * Shows or hides a clear-text end icon with fade and scale animations. The decision depends on
 * whether the attached edit text or the icon has focus, and on whether there is text or a suffix.
 * initAnimators builds the show set and the hide animator, which animateVisibility later starts,
 * cancels and ends, so initAnimators has to run before any visibility change. refreshVisibility
 * handles the case with no suffix and onSuffixVisibilityChanged the case with a suffix, and each
 * returns early in the other's case. One focus listener instance serves both the icon and the edit
 * text.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

public final class ClearTextEndIconDelegate extends EndIconBehavior {
    public final int mediumDuration;
    public final int shortDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public final ButtonClickListener clickListener = new ButtonClickListener(0, this);
    public ValueAnimator hideAnimator;
    public EditText endIconEditText;
    public AnimatorSet showAnimatorSet;
    public final FocusChangeDispatcher focusChangeListener = new FocusChangeDispatcher(0, this);

    public ClearTextEndIconDelegate(EndIconLayout endIconLayout) {
        super(endIconLayout);
        // Both durations read motionDurationShort3; only the defaults passed differ, 100 for the
        // fades and 150 for the scale-up.
        shortDuration = EmojiCompatCallback.resolveDuration(endIconLayout.getContext(), AttrRes.motionDurationShort3, 100);
        mediumDuration = EmojiCompatCallback.resolveDuration(endIconLayout.getContext(), AttrRes.motionDurationShort3, 150);
        linearInterpolator = EmojiCompatCallback.resolveInterpolator(endIconLayout.getContext(), AttrRes.motionEasingLinearInterpolator, Interpolators.LINEAR);
        emphasizedInterpolator = EmojiCompatCallback.resolveInterpolator(endIconLayout.getContext(), AttrRes.motionEasingEmphasizedInterpolator, Interpolators.EMPHASIZED);
    }

    @Override
    public final void refreshVisibility() {
        // Only animates while no suffix text is set
        if (endLayout.suffixText != null) {
            return;
        }
        animateVisibility(shouldShowEndIcon());
    }

    @Override
    public final int getIconContentDescription() {
        return StringResources.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawable() {
        return DrawableRes.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        endIconEditText = editText;
        // Sets the visibility directly, without animation, so a newly attached edit text starts in
        // the right state; for example, an unfocused field gives false.
        textInputLayout.setEndIconVisible(shouldShowEndIcon());
    }

    @Override
    public final void onSuffixVisibilityChanged(boolean z) {
        // Mirror of refreshVisibility: this acts only while a suffix is set, and it takes the
        // requested visibility as given instead of computing it.
        if (endLayout.suffixText == null) {
            return;
        }
        animateVisibility(z);
    }

    @Override
    public final void initAnimators() {

        // The show animation moves alpha from 0 to 1 linearly over shortDuration while scale goes
        // from 0.8 to 1 with emphasized easing over mediumDuration, and the two play together.
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0, 1);
        fadeIn.setInterpolator(linearInterpolator);
        fadeIn.setDuration(shortDuration);
        fadeIn.addUpdateListener(new AnimationUpdateDispatcher(this, 0));

        ValueAnimator scaleUp = ValueAnimator.ofFloat(.8f, 1f);
        scaleUp.setInterpolator(emphasizedInterpolator);
        scaleUp.setDuration(mediumDuration);
        scaleUp.addUpdateListener(new AnimationUpdateDispatcher(this, 1));

        AnimatorSet animatorSet = new AnimatorSet();
        showAnimatorSet = animatorSet;
        animatorSet.playTogether(scaleUp, fadeIn);
        showAnimatorSet.addListener(new AnimationStateDispatcher(this, 0));

        // The hide animation only fades from 1 to 0; there is no scale-down counterpart.
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1f, 0f);
        fadeOut.setInterpolator(linearInterpolator);
        fadeOut.setDuration(shortDuration);
        fadeOut.addUpdateListener(new AnimationUpdateDispatcher(this, 0));
        hideAnimator = fadeOut;
        fadeOut.addListener(new AnimationStateDispatcher(this, 1));
    }

    @Override
    public final void postUpdateVisibility() {
        EditText et = endIconEditText;
        if (et != null) {
            // The update is deferred through the edit text's message queue, and nothing is posted
            // before an edit text is attached.
            et.post(new ErrorRunnable(4, this));
        }
    }

    public final void animateVisibility(boolean visible) {
        // True when the icon already has the target state; the animation is then started and ended
        // at once, snapping to its final values instead of replaying. Example: the icon is visible
        // and visible is true, so show jumps straight to alpha 1 and scale 1.
        final boolean isVisible = endLayout.isEndIconVisible() == visible;
        // A second show request does nothing while the show set is running, so it is not restarted
        // midway; a hide request always cancels show and restarts the fade-out.
        if (visible && !showAnimatorSet.isRunning()) {
            hideAnimator.cancel();
            showAnimatorSet.start();
            if (isVisible) {
                showAnimatorSet.end();
            }
        } else if (!visible) {
            showAnimatorSet.cancel();
            hideAnimator.start();
            if (isVisible) {
                hideAnimator.end();
            }
        }
    }

    public final boolean shouldShowEndIcon() {
        EditText et = endIconEditText;
        if (et != null) {
            // Needs focus on the field or the icon, plus either non-empty text or a suffix.
            // Focused with empty text and no suffix gives false, and with no edit text the result
            // is always false.
            return (et.hasFocus() || endIconView.hasFocus())
                    && (endIconEditText.getText().length() > 0
                    || endLayout.suffixText != null);
        }
        return false;
    }
}
