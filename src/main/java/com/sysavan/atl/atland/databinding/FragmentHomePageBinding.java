/*
 * Holds the views of the home page fragment layout: the root layout, the topic list and the
 * back-to-top image. The layout binds no variables and observes nothing, so the real work happens
 * in the constructor, which maps the views. Every later pass only clears the flags and touches no
 * view. Callers reach the list and the image through the public fields.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sysavan.atl.atland.R;

/**
 * Binds the fragment_home_page layout: the topic list and its back-to-top button. The layout
 * binds no variables.
 */
public class FragmentHomePageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the two views found by id follow.
        sViewsWithIds.put(R.id.rv_list, 1);
        // Both views are found by their ids rather than by binding tags, so only the root's tag is
        // cleared in the constructor.
        sViewsWithIds.put(R.id.iv_to_top, 2);
    }
    // views
    public final android.widget.ImageView ivToTop;
    private final android.widget.RelativeLayout mboundView0;
    public final com.superrecycleview.superlibrary.recycleview.SuperRecyclerView rvList;
    // variables

    public FragmentHomePageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots are filled: 0 is the root found by its binding tag, 1 is the list and 2 is
        // the image, both found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivToTop = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList = (com.superrecycleview.superlibrary.recycleview.SuperRecyclerView) bindings[1];
        setRootTag(root);
        // This leaves one pending pass, and that pass only clears the flags.
        invalidateAll();
    }

    /**
     * The field is declared after the constructor, but its initializer still runs before the
     * constructor body, so the 0x1 set by invalidateAll is what remains.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from construction until the first pass, and again after each invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed slots were requested, so nothing can report a field change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on the flags; the pass only resets them so that hasPendingBindings turns
        // false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentHomePageBinding)DataBindingUtil.<FragmentHomePageBinding>inflate(inflater, R.layout.fragment_home_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.fragment_home_page, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomePageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomePageBinding bind(@NonNull android.view.View view, DataBindingComponent bindingComponent) {
        // Any root not tagged as this layout's marker throws.
        if (!"layout/fragment_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomePageBinding(bindingComponent, view);
    }
}
