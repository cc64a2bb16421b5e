/*
 * Spaces grid items using only each item's adapter position, so touching offsets of neighbouring
 * cells add up to one whole gap.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: horizontalSpacing between and around the columns,
 * verticalSpacing between and around the rows.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int spanCount;
    private final int verticalSpacing;

    public ItemSpacingDecoration(int horizontalSpacing, int spanCount, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        // At least one column, so the modulo and divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position >= 0 ? position % spanCount : 0;
        // With 3 columns and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10, 20,
        // 30.
        outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
        outRect.right = (column + 1) * horizontalSpacing / spanCount;
        outRect.top = position >= 0 && position < spanCount ? verticalSpacing : verticalSpacing / 2;
        // A full gap goes under the row holding the last item: with 7 items and 3 columns, that is
        // row 2.
        outRect.bottom = position >= 0 && position / spanCount == (state.getItemCount() - 1) / spanCount
                ? verticalSpacing : verticalSpacing / 2;
    }
}
