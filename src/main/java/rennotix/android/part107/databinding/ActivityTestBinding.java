/*
 * View binding for the test screen layout, holding its root ConstraintLayout and the banner ad
 * view. Both inflate overloads inflate the layout without attaching it, add the root to the parent
 * only if asked, then pass the root to bind. bind looks up the banner and fails at once if it is
 * absent.
 */
package rennotix.android.part107.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import rennotix.android.part107.R;

/**
 * Binds activity_test and exposes only the banner view, which is required.
 */
public final class ActivityTestBinding implements ViewBinding {
    public final BannerAdView adView;
    private final ConstraintLayout rootView;

    private ActivityTestBinding(ConstraintLayout rootView, BannerAdView adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root itself comes back; attaching is done
        // by hand below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing ad_view throws with the resource name. The root must be a ConstraintLayout.
     */
    public static ActivityTestBinding bind(View rootView) {
        // Looks the banner up by id among the root's child views.
        BannerAdView adView = ViewBindings.findChildViewById(rootView, R.id.ad_view);
        if (adView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.ad_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the layout root is some other view type.
        return new ActivityTestBinding((ConstraintLayout) rootView, adView);
    }
}
