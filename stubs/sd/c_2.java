/*
 * Stands in for android.animation.AnimatorSet (final, so this holds one and hands each call on).
 */
package sd;

import android.animation.Animator;
import android.animation.AnimatorSet;

public final class c_2 {
    private final AnimatorSet set = new AnimatorSet();

    /** AnimatorSet.addListener */
    public void a(Animator.AnimatorListener listener) {
        set.addListener(listener);
    }

    /** AnimatorSet.setDuration */
    public c_2 e(long duration) {
        set.setDuration(duration);
        return this;
    }

    /** AnimatorSet.start */
    public void f() {
        set.start();
    }

    /** AnimatorSet.playTogether */
    public void p(k_2... items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].animator;
        }
        set.playTogether(animators);
    }

    /** AnimatorSet.setStartDelay */
    public void r(long delay) {
        set.setStartDelay(delay);
    }
}
