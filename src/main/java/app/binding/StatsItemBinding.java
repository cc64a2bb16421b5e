/*
 * Wraps a RelativeLayout row that holds five labels, found by the IDs lblPeriod, lblPricePrimary,
 * lblPriceSecondary, lblBestValueBadge and lblPriceStrikeThrough and stored under the generic
 * names valueOneText to valueFiveText. bind checks each label in that order, throws
 * NullPointerException naming the first missing ID, and stores the root twice: once privately and
 * once as the public itemLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import views.ViewFinder;
import res.ViewIds;

public final class StatsItemBinding
{
    /**
     * Same object as itemLayout; both come from the root passed to bind.
     */
    private final RelativeLayout rootView;

    public final TextView valueOneText;

    public final TextView valueTwoText;

    public final TextView valueThreeText;

    public final TextView valueFourText;

    public final TextView valueFiveText;

    /**
     * Not looked up by ID: bind casts the root itself into this field, so this field and rootView
     * always refer to one view.
     */
    public final RelativeLayout itemLayout;

    /**
     * Private, so bind is the only caller and each label field is non-null in any instance.
     */
    private StatsItemBinding(RelativeLayout rootView, TextView valueOneText, TextView valueTwoText, TextView valueThreeText, TextView valueFourText, TextView valueFiveText, RelativeLayout itemLayout)
    {
        this.rootView = rootView;
        this.valueOneText = valueOneText;
        this.valueTwoText = valueTwoText;
        this.valueThreeText = valueThreeText;
        this.valueFourText = valueFourText;
        this.valueFiveText = valueFiveText;
        this.itemLayout = itemLayout;
    }

    public static StatsItemBinding bind(View rootView)
    {
        // Looks up every required child view; a missing one fails with its resource name.
        int id;
        // The first label checked; if it is missing, id already holds ViewIds.lblPeriod when the
        // outermost else branch builds the message.
        id = ViewIds.lblPeriod;
        TextView valueOneText = (TextView) ViewFinder.findRequiredView(rootView, id);
        if (valueOneText != null)
        {
            id = ViewIds.lblPricePrimary;
            TextView valueTwoText = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (valueTwoText != null)
            {
                id = ViewIds.lblPriceSecondary;
                TextView valueThreeText = (TextView) ViewFinder.findRequiredView(rootView, id);
                if (valueThreeText != null)
                {
                    id = ViewIds.lblBestValueBadge;
                    TextView valueFourText = (TextView) ViewFinder.findRequiredView(rootView, id);
                    if (valueFourText != null)
                    {
                        id = ViewIds.lblPriceStrikeThrough;
                        TextView valueFiveText = (TextView) ViewFinder.findRequiredView(rootView, id);
                        if (valueFiveText != null)
                        {
                            // This cast throws ClassCastException for a root that is not a
                            // RelativeLayout, and it runs only after all five labels have been
                            // found.
                            RelativeLayout itemLayout = (RelativeLayout) rootView;
                            return new StatsItemBinding((RelativeLayout) rootView, valueOneText, valueTwoText, valueThreeText, valueFourText, valueFiveText, itemLayout);
                        }
                        else
                        {
                            // Reached only when lblPriceStrikeThrough is missing; the four earlier
                            // labels were found, but no binding is returned for them.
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
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        else
        {
            // Outermost failure branch, reached when the first lookup fails, so id is still
            // ViewIds.lblPeriod and the message names it.
            @SuppressWarnings("ResourceType")
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
