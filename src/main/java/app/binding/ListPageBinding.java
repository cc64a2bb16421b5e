/*
 * Inflates or wraps a list screen layout and gathers a header panel, a progress bar, a
 * RecyclerView and a nested toolbar binding into one object. Both inflate overloads end in bind,
 * which checks each child in order and throws NullPointerException naming the first missing ID.
 * The toolbar child is passed to ToolbarBinding.bind and kept as that nested binding, not as a raw
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class ListPageBinding
{
    private final RelativeLayout rootView;

    /**
     * Bound from ViewIds.optionsPanel, the same ID that MainListBinding uses for filterPanel and
     * DrawingPageBinding uses for colorPanel.
     */
    public final LinearLayout headerPanel;

    public final ProgressBar progressBar;

    public final RecyclerView itemList;

    public final ToolbarBinding toolbarBinding;

    private ListPageBinding(RelativeLayout rootView, LinearLayout headerPanel, ProgressBar progressBar, RecyclerView itemList, ToolbarBinding toolbarBinding)
    {
        this.rootView = rootView;
        this.headerPanel = headerPanel;
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.toolbarBinding = toolbarBinding;
    }

    public RelativeLayout getRoot()
    {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attach, so the returned root has
     * no parent view.
     */
    public static ListPageBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot stays false so inflate returns the layout root that bind casts to
        // RelativeLayout. The view is added afterward only when asked, and attachToParent true
        // with a null parent makes parent.addView throw NullPointerException.
        View root = inflater.inflate(LayoutIds.listPage, parent, false);
        if (attachToParent) 
        {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListPageBinding bind(View rootView)
    {
        // Looks up every required child view; a missing one fails with its resource name.
        int id;
        id = ViewIds.optionsPanel;
        LinearLayout headerPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
        if (headerPanel != null)
        {
            // Uses ViewIds.listProgressBar, while MainListBinding binds its progressBar field from
            // ViewIds.progressBar.
            id = ViewIds.listProgressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findRequiredView(rootView, id);
            if (progressBar != null)
            {
                id = ViewIds.itemList;
                RecyclerView itemList = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
                if (itemList != null)
                {
                    id = ViewIds.toolbar;
                    View toolbar = ViewFinder.findRequiredView(rootView, id);
                    if (toolbar != null)
                    {
                        // Built before the constructor runs, so any exception from
                        // ToolbarBinding.bind reaches the caller and no ListPageBinding is
                        // created.
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                        return new ListPageBinding((RelativeLayout) rootView, headerPanel, progressBar, itemList, toolbarBinding);
                    }
                    else
                    {
                        @SuppressWarnings("ResourceType")
                        String resourceName = rootView.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                else
                {
                    @SuppressWarnings("ResourceType")
                    String resourceName = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
            else
            {
                @SuppressWarnings("ResourceType")
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        else
        {
            @SuppressWarnings("ResourceType")
            String resourceName = rootView.getResources().getResourceName(id);
            // Outermost failure branch: id still holds ViewIds.optionsPanel, so the message names
            // optionsPanel rather than headerPanel.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
