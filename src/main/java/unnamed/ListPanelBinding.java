package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Views of the list panel, the header included in the list screens. The included root is the
 * header layout itself; its inner layout holds the header content.
 */
public final class ListPanelBinding {
    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout headerContent;

    private ListPanelBinding(@NonNull RelativeLayout headerLayout, @NonNull RelativeLayout headerContent) {
        this.headerLayout = headerLayout;
        this.headerContent = headerContent;
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar_inner_layout;
        RelativeLayout headerContent = (RelativeLayout) rootView.findViewById(id);
        if (headerContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the included root is not a RelativeLayout.
        return new ListPanelBinding((RelativeLayout) rootView, headerContent);
    }
}
