/*
 * Binds the activity_search layout, exposing its ConstraintLayout root, a RecyclerView under the
 * ID search_view and a Toolbar. bind resolves both children by ID and constructs the binding only
 * when both exist, and the inflate paths feed it a freshly inflated root. The searchView field
 * holds that RecyclerView.
 */
package rennotix.android.part107.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.part107.R;

public final class ActivitySearchBinding implements ViewBinding {
    public final RecyclerView searchView;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private ActivitySearchBinding(ConstraintLayout rootView, RecyclerView searchView, Toolbar toolbar) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached so parent only contributes layout parameters, then added
     * manually; a null parent with attachToParent true fails at addView.
     */
    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * search_view is checked first and toolbar only after it is found, so when both are missing
     * the error names search_view; rootView must be a ConstraintLayout for the cast to succeed.
     */
    public static ActivitySearchBinding bind(View rootView) {
        RecyclerView searchView = ViewBindings.findChildViewById(rootView, R.id.search_view);
        if (searchView != null) {
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                return new ActivitySearchBinding((ConstraintLayout) rootView, searchView, toolbar);
            }
        }
        // Report the first view that could not be found
        String missingId = rootView.getResources().getResourceName(searchView != null ? R.id.toolbar : R.id.search_view);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
