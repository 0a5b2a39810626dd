/*
 * Gives a typed handle to the single RecyclerView of fragment_statement_list and the static ways
 * to inflate or bind that layout. Unlike the other bindings, it has no overloads that take a
 * component; every path uses DataBindingUtil.getDefaultComponent().
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;

/**
 * Binding of fragment_statement_list: the list of the latest statement entries.
 */
public abstract class FragmentStatementListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvLatestStatement;

    /**
     * Stores the one view passed by FragmentStatementListBindingImpl, which takes it from slot 1
     * of its lookup array.
     */
    protected FragmentStatementListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvLatestStatement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvLatestStatement = rvLatestStatement;
    }

    @NonNull
    public static FragmentStatementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Calls inflateInternal directly, with the default component, instead of going through a
        // component overload.
        return ViewDataBinding.<FragmentStatementListBinding>inflateInternal(inflater, R.layout.fragment_statement_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatementListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: a null parent with false, so the caller must add the returned root.
        return inflate(inflater, null, false);
    }

    public static FragmentStatementListBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_statement_list tree.
        return (FragmentStatementListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_statement_list);
    }
}
