/*
 * Binds the activity_main layout, exposing its CoordinatorLayout root and the bottom navigation
 * view as fields set once at construction. Callers either inflate through one of the two inflate
 * overloads or hand an existing view to bind, and every route resolves the bottom navigation view
 * by ID before an instance exists.
 */
package rennotix.android.part107.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import rennotix.android.part107.R;

public final class ActivityMainBinding implements ViewBinding {
    public final BottomNavigationView bottomNavView;
    private final CoordinatorLayout rootView;

    private ActivityMainBinding(CoordinatorLayout rootView, BottomNavigationView bottomNavView) {
        this.rootView = rootView;
        this.bottomNavView = bottomNavView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for inflating with no parent, so no parent layout parameters are applied and
     * nothing is attached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing bottom_nav_view stops construction with its resource name in the message, so a
     * returned binding never holds a null field.
     */
    public static ActivityMainBinding bind(View rootView) {
        BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, R.id.bottom_nav_view);
        if (bottomNavView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bottom_nav_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavView);
    }
}
