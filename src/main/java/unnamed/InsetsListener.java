package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

/**
 * Hands a view's window insets to action. When the action has applied them, the inset types in
 * typeMask (WindowInsetsCompat.Type bits; 15 is the system bars and the keyboard) are used up, so
 * the view's children do not apply them again.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {

    private final int typeMask;
    private final Function1<Object, Boolean> action;

    public InsetsListener(int typeMask, Function1<Object, Boolean> action) {
        this.typeMask = typeMask;
        this.action = action;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (!Boolean.TRUE.equals(action.invoke(insets))) {
            return insets;
        }
        return new WindowInsetsCompat.Builder(insets).setInsets(typeMask, Insets.NONE).build();
    }
}
