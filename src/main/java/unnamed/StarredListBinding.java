package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the starred list layout. StarredListView.onCreate creates it empty and fills every
 * field itself.
 */
public final class StarredListBinding {
    public RelativeLayout root;

    public AppCompatButton saveButton;

    public AppCompatButton createButton;

    public RelativeLayout namePanel;

    public AppCompatTextView panelTitle;

    public LinearLayout listContainer;

    public RecyclerView recyclerView;

    public ListPanelBinding header;

    public EditText nameInput;
}
