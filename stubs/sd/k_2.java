/*
 * Stands in for android.animation.ObjectAnimator (final, so this holds one and hands each call on).
 */
package sd;

import android.animation.ObjectAnimator;

public final class k_2 {
    final ObjectAnimator animator;

    private k_2(ObjectAnimator animator) {
        this.animator = animator;
    }

    /** ObjectAnimator.ofFloat */
    public static k_2 U(Object target, String propertyName, float... values) {
        return new k_2(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** ObjectAnimator.setDuration */
    public k_2 e(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** ObjectAnimator.start */
    public void f() {
        animator.start();
    }
}
