/*
 * Binds the views of one inflated layout (an ad view, a container, a page indicator, a view pager
 * and a nested footer binding) into final public fields, so callers reach them without repeated
 * lookups. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * only on request, and then hand the root to bind. bind looks up each required view in a fixed
 * order. It either returns a fully populated binding or throws, naming the first view it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyrodor.adapters.viewpageindicator.TitlePageIndicatorCustom;
import com.google.android.gms.ads.AdView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class AdPagerBinding {
    private final RelativeLayout rootLayout;
    public final AdView adView;
    public final TitlePageIndicatorCustom pageIndicator;
    public final ViewPager viewPager;
    public final RelativeLayout innerLayout;
    public final CircleAvatarBinding footer;
    
    private AdPagerBinding(RelativeLayout root, AdView adView, RelativeLayout innerLayout, CircleAvatarBinding footer, TitlePageIndicatorCustom pageIndicator, ViewPager viewPager){
        this.rootLayout = root;
        this.adView = adView;
        this.innerLayout = innerLayout;
        this.footer = footer;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }
    
    public static AdPagerBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    public static AdPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater build layout params
        // from it without adding the view. Attaching is done by hand below, so a true flag needs a
        // non-null parent; the one-argument overload passes null with false.
        View root = layoutInflater.inflate(LayoutIds.adPager, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdPagerBinding bind(View rootView) {
        int id = ViewIds.adView;
        // id always holds the ID currently being looked up, so a break out of this block leaves
        // the missing ID in place for the message. For example, a missing page indicator ends with
        // id equal to ViewIds.pageIndicator.
        handle_missing: {
            AdView adView = (AdView)  ViewFinder.findChildViewById(rootView, id);
            if(adView == null){
                break handle_missing;
            }
            id = ViewIds.adContainer;
            RelativeLayout innerLayout = (RelativeLayout)  ViewFinder.findChildViewById(rootView, id);
            if(innerLayout == null){
                break handle_missing;
            }
            id = ViewIds.footer;
            View view = ViewFinder.findChildViewById(rootView, id);
            if(view == null){
                break handle_missing;
            }
            // The footer is found as a plain View and wrapped in its own binding, which resolves
            // its children inside that subtree.
            CircleAvatarBinding footer = CircleAvatarBinding.bind(view);
            id = ViewIds.pageIndicator;
            TitlePageIndicatorCustom indicator = (TitlePageIndicatorCustom) ViewFinder.findChildViewById(rootView, id);
            if(indicator == null){
                break handle_missing;
            }
            id = ViewIds.viewPager;
            ViewPager viewPager = (ViewPager) ViewFinder.findChildViewById(rootView, id);
            if(viewPager == null){
                break handle_missing;
            }
            // The root view must itself be a RelativeLayout, or this cast throws
            // ClassCastException instead of the missing-view exception.
            return new AdPagerBinding((RelativeLayout) rootView, adView, innerLayout, footer, indicator, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
