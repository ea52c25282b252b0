/*
 * Wraps the inflated activity_information layout so callers reach its root ConstraintLayout and
 * its textView2 child through typed fields instead of repeated lookups. Both inflate overloads end
 * in bind, which does the lookup once and fails fast when the view is absent.
 */
package rennotix.android.part107.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.part107.R;

public final class ActivityInformationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView textView2;

    private ActivityInformationBinding(ConstraintLayout rootView, TextView textView2) {
        this.rootView = rootView;
        this.textView2 = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the parent only supplies layout parameters, then adds the view
     * by hand afterwards, so parent must be non-null whenever attachToParent is true.
     */
    public static ActivityInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the resource when textView2 is missing; the root must be
     * a ConstraintLayout or the cast fails.
     */
    public static ActivityInformationBinding bind(View rootView) {
        TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
        if (textView2 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.textView2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityInformationBinding((ConstraintLayout) rootView, textView2);
    }
}
