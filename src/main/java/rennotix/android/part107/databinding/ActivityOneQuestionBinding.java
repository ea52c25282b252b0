/*
 * Gives typed access to the activity_one_question layout: the ConstraintLayout root and the
 * RecyclerView with ID one_question_recycler_view. Inflation and binding are split so the same
 * bind step serves both freshly inflated views and views the caller already owns; the binding
 * holds only these two references and keeps no other state.
 */
package rennotix.android.part107.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.part107.R;

public final class ActivityOneQuestionBinding implements ViewBinding {
    public final RecyclerView oneQuestionRecyclerView;
    private final ConstraintLayout rootView;

    private ActivityOneQuestionBinding(ConstraintLayout rootView, RecyclerView oneQuestionRecyclerView) {
        this.rootView = rootView;
        this.oneQuestionRecyclerView = oneQuestionRecyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityOneQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach even when attaching is requested; addView then attaches
     * explicitly, which needs a non-null parent.
     */
    public static ActivityOneQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_one_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when the RecyclerView is found beneath rootView; otherwise the
     * resource name of the missing ID goes into the thrown NullPointerException.
     */
    public static ActivityOneQuestionBinding bind(View rootView) {
        RecyclerView oneQuestionRecyclerView = ViewBindings.findChildViewById(rootView, R.id.one_question_recycler_view);
        if (oneQuestionRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.one_question_recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityOneQuestionBinding((ConstraintLayout) rootView, oneQuestionRecyclerView);
    }
}
