/*
 * Holds typed references to a root RelativeLayout and three of its children, and instances come
 * only from bind. bind looks up each child by resource ID in a fixed order and stops at the first
 * one that comes back null, turning that ID into its resource name for the NullPointerException
 * message.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import views.ViewFinder;
import res.ViewIds;

public final class DialogItemBinding
{
    /**
     * Exposed through getRoot; it is the same view that was passed to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Bound from ViewIds.viewSubscriptionFrame, so the layout element with that ID must be a
     * LinearLayout or subclass, or the cast in bind throws ClassCastException.
     */
    public final LinearLayout contentPanel;

    public final TextView titleText;

    public final TextView messageText;

    /**
     * Private, so bind is the only caller and every child reference handed in here has already
     * passed its null check.
     */
    private DialogItemBinding(RelativeLayout rootView, LinearLayout contentPanel, TextView titleText, TextView messageText)
    {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public RelativeLayout getRoot()
    {
        return rootView;
    }

    /**
     * titleText and messageText are read from ViewIds.lblPromoEndsIn and
     * ViewIds.lblPromoCountdown, not from ViewIds.titleText.
     */
    public static DialogItemBinding bind(View rootView)
    {
        // Looks up every required child view; a missing one fails with its resource name.
        int id;
        id = ViewIds.viewSubscriptionFrame;
        LinearLayout contentPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
        if (contentPanel != null)
        {
            id = ViewIds.lblPromoEndsIn;
            TextView titleText = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (titleText != null)
            {
                id = ViewIds.lblPromoCountdown;
                TextView messageText = (TextView) ViewFinder.findRequiredView(rootView, id);
                if (messageText != null)
                {
                    // The root is cast only here, so a root that is not a RelativeLayout throws
                    // ClassCastException even after all three children were found.
                    return new DialogItemBinding((RelativeLayout) rootView, contentPanel, titleText, messageText);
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
            // Outermost failure branch: id still holds ViewIds.viewSubscriptionFrame, and an ID
            // with no resource entry makes getResourceName throw Resources.NotFoundException
            // instead.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
