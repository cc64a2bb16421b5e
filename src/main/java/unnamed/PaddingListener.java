package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system bars over its own padding: at its sides when sides is set, and at its
 * bottom when bottom is set and bottomAllowed, asked on every pass, does not answer false. A view
 * of fixed height grows by the bottom padding it takes.
 */
public final class PaddingListener implements OnApplyWindowInsetsListener {

    private final SettingsLoader bottomAllowed;
    private final boolean sides;
    private final int baseHeight;
    private final ContentPadding padding;
    private final boolean bottom;

    public PaddingListener(SettingsLoader bottomAllowed, boolean sides, int baseHeight, ContentPadding padding,
            boolean bottom) {
        this.bottomAllowed = bottomAllowed;
        this.sides = sides;
        this.baseHeight = baseHeight;
        this.padding = padding;
        this.bottom = bottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                | WindowInsetsCompat.Type.displayCutout());
        int bottomInset = bottom && !Boolean.FALSE.equals(bottomAllowed.invoke()) ? bars.bottom : 0;
        int left = sides ? bars.left : 0;
        int right = sides ? bars.right : 0;
        view.setPadding(padding.left + left, padding.top, padding.right + right, padding.bottom + bottomInset);
        if (baseHeight > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = baseHeight + bottomInset;
            view.setLayoutParams(params);
        }
        return insets;
    }
}
