/*
 * Exposes the five views of fragment_file_download as final fields set once by the protected
 * constructor: two buttons, a progress bar and two text views. The static inflate overloads create
 * the layout and return its binding, while bind wraps a tree that is already inflated. Every route
 * fixes the layout id, so a caller cannot pair this type with a different layout.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Binding of fragment_file_download: its views by id.
 */
public abstract class FragmentFileDownloadBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonCancelOne;

    @NonNull
    public final android.widget.Button buttonOne;

    @NonNull
    public final android.widget.ProgressBar progressBarOne;

    @NonNull
    public final android.widget.TextView textViewProgressOne;

    @NonNull
    public final android.widget.TextView tvDownload;

    /**
     * Parameters are in field order. buttonCancelOne and buttonOne are both Button, so swapping
     * them in a subclass call still compiles but crosses the two buttons.
     */
    protected FragmentFileDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button buttonCancelOne, android.widget.Button buttonOne, android.widget.ProgressBar progressBarOne, android.widget.TextView textViewProgressOne, android.widget.TextView tvDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCancelOne = buttonCancelOne;
        this.buttonOne = buttonOne;
        this.progressBarOne = progressBarOne;
        this.textViewProgressOne = textViewProgressOne;
        this.tvDownload = tvDownload;
    }

    @NonNull
    public static FragmentFileDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; with false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFileDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFileDownloadBinding>inflateInternal(inflater, R.layout.fragment_file_download, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the four-argument form directly with no parent and attachToRoot false, so the
        // caller must add getRoot() to a container.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFileDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFileDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding by layout id and casts it to this type, so the view is expected to
        // be the root of fragment_file_download.
        return (FragmentFileDownloadBinding) bind(component, view, R.layout.fragment_file_download);
    }
}
