/*
 * Gives typed references to the views of the fragment_receipts layout, built either by inflating
 * that layout or by wrapping a root that is already inflated. Both inflate overloads end in bind,
 * which looks each required view up by id beneath the root in a fixed order and throws a
 * NullPointerException naming the first one absent. When all are found, bind hands them to the
 * constructor. The menuReceipts view is not kept as a raw view but wrapped in a
 * LayoutProfileMenuBinding.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentReceiptsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialButton btnCapture;

    @NonNull
    public final MaterialButton btnEReceipt;

    /**
     * Wraps the view found under the menuReceipts id, so its inner views are reached through this
     * object rather than by further lookups.
     */
    @NonNull
    public final LayoutProfileMenuBinding menuReceipts;

    @NonNull
    public final FrameLayout progressBarContainer;

    @NonNull
    public final LinearLayout rvHeaderContainer;

    @NonNull
    public final RecyclerView rvReceipts;

    @NonNull
    public final TextView tvEmptyList;

    public FragmentReceiptsBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnCapture,
            @NonNull MaterialButton btnEReceipt, @NonNull LayoutProfileMenuBinding menuReceipts,
            @NonNull FrameLayout progressBarContainer, @NonNull LinearLayout rvHeaderContainer,
            @NonNull RecyclerView rvReceipts, @NonNull TextView tvEmptyList) {
        this.rootView = rootView;
        this.btnCapture = btnCapture;
        this.btnEReceipt = btnEReceipt;
        this.menuReceipts = menuReceipts;
        this.progressBarContainer = progressBarContainer;
        this.rvHeaderContainer = rvHeaderContainer;
        this.rvReceipts = rvReceipts;
        this.tvEmptyList = tvEmptyList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields a detached root that the caller must place in a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and the view is added by hand below, so a non-null parent
        // only supplies layout parameters; attachToParent true with a null parent fails at addView
        // with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_receipts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReceiptsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Any failed lookup breaks past the return to the error path, where id still holds the id
        // searched last.
        missingId: {
            id = R.id.btnCapture;
            MaterialButton btnCapture = rootView.findViewById(id);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btnEReceipt;
            MaterialButton btnEReceipt = rootView.findViewById(id);
            if (btnEReceipt == null) {
                break missingId;
            }

            id = R.id.menuReceipts;
            View menuReceipts = rootView.findViewById(id);
            if (menuReceipts == null) {
                break missingId;
            }
            // Built as soon as the view is found; if a later lookup fails, this binding is
            // discarded along with the rest.
            LayoutProfileMenuBinding binding_menuReceipts = LayoutProfileMenuBinding.bind(menuReceipts);

            id = R.id.progressBarContainer;
            FrameLayout progressBarContainer = rootView.findViewById(id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = R.id.rvHeaderContainer;
            LinearLayout rvHeaderContainer = rootView.findViewById(id);
            if (rvHeaderContainer == null) {
                break missingId;
            }

            id = R.id.rvReceipts;
            RecyclerView rvReceipts = rootView.findViewById(id);
            if (rvReceipts == null) {
                break missingId;
            }

            id = R.id.tvEmptyList;
            TextView tvEmptyList = rootView.findViewById(id);
            if (tvEmptyList == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root passed to bind is not a
            // FrameLayout, even after every lookup has succeeded.
            return new FragmentReceiptsBinding((FrameLayout) rootView, btnCapture, btnEReceipt,
                    binding_menuReceipts, progressBarContainer, rvHeaderContainer, rvReceipts,
                    tvEmptyList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
