package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing of a grid: horizontalSpacing between the columns and at both edges, verticalSpacing
 * below each cell, and topSpacing above the first row.
 */
public class LessonEntry extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int columnCount;
    private final int verticalSpacing;
    private final int topSpacing;

    public LessonEntry(int horizontalSpacing, int columnCount, int verticalSpacing, int topSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.columnCount = columnCount;
        this.verticalSpacing = verticalSpacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A staggered grid tells the column it put the cell in; otherwise the position gives it.
        int column = (position >= 0 ? position : parent.getChildLayoutPosition(view)) % columnCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // Each column gives up the same share of the spacing, so all cells keep the same width.
        outRect.left = horizontalSpacing - column * horizontalSpacing / columnCount;
        outRect.right = (column + 1) * horizontalSpacing / columnCount;
        outRect.bottom = verticalSpacing;
        if (position >= 0 && position < columnCount) {
            outRect.top = topSpacing;
        }
    }
}
