package com.bralerix.ikeyboarduirestruct.animation;

import android.animation.Animator;
import android.view.View;

/** Short animations of the settings pages' items. */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /** Fades and grows the view in. */
    public static void animateIn(View view) {
        view.setAlpha(0f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).setListener(null);
    }

    /** Shrinks the view a little and lets it spring back; listener (may be null) hears the end. */
    public static void animateClick(final View view, final Animator.AnimatorListener listener) {
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(100).setListener(listener);
                    }
                });
    }
}
