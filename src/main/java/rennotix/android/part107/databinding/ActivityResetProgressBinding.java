/*
 * Binds the activity_reset_progress layout, holding its ConstraintLayout root plus a reset button
 * and a RecyclerView table. Both children are looked up by ID inside bind, which every inflate
 * path reaches, and the object is built only after both lookups succeed, so neither public field
 * is ever null. Fields are final and fixed at construction.
 */
package rennotix.android.part107.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.part107.R;

public final class ActivityResetProgressBinding implements ViewBinding {
    public final Button resetProgressButton;
    public final RecyclerView resetProgressTable;
    private final ConstraintLayout rootView;

    private ActivityResetProgressBinding(ConstraintLayout rootView, Button resetProgressButton, RecyclerView resetProgressTable) {
        this.rootView = rootView;
        this.resetProgressButton = resetProgressButton;
        this.resetProgressTable = resetProgressTable;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityResetProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent may be null only when attachToParent is false; otherwise addView runs on it.
     */
    public static ActivityResetProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_reset_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in order, button then table, and the table lookup is skipped when the button is
     * missing.
     */
    public static ActivityResetProgressBinding bind(View rootView) {
        Button resetProgressButton = ViewBindings.findChildViewById(rootView, R.id.reset_progress_button);
        if (resetProgressButton != null) {
            RecyclerView resetProgressTable = ViewBindings.findChildViewById(rootView, R.id.reset_progress_table);
            if (resetProgressTable != null) {
                return new ActivityResetProgressBinding((ConstraintLayout) rootView, resetProgressButton, resetProgressTable);
            }
        }
        // Report the first view that could not be found
        String missingId = rootView.getResources().getResourceName(resetProgressButton != null ? R.id.reset_progress_table : R.id.reset_progress_button);
        // With the button found but the table absent the message names reset_progress_table; with
        // the button absent it names reset_progress_button whether or not the table exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
