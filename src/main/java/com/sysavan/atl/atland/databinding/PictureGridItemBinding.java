/*
 * Shows one Picture in an ImageView that is the entire layout. setPicture, or a change
 * notification from the observed Picture, sets bit 0x1 and asks for a rebind, while invalidateAll
 * sets 0x2. executeBindings clears the flags under the lock and reloads the image through
 * SysUtils.loadPicture when either bit is set. There are no click handlers and no other views.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysavan.atl.atland.model.Picture;

public class PictureGridItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.ImageView mboundView0;
    // variables
    private Picture mPicture;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PictureGridItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by the picture through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // The layout has a single bound view, the root ImageView at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2, so the first pass loads the picture.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is pending, until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 10 is accepted. Any other id returns false, and a non-Picture value fails the
        // cast with ClassCastException.
        switch (variableId) {
            case 10 :
                setPicture((Picture) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPicture(Picture Picture) {
        // Observes the new picture in slot 0 so that its change notifications reach onFieldChange.
        updateRegistration(0, Picture);
        this.mPicture = Picture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public Picture getPicture() {
        return mPicture;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot; any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangePicture((Picture) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicture(Picture Picture, int fieldId) {
        // Only fieldId 0 marks the picture dirty. Other field ids return false, so the image is
        // not reloaded for them.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass leaves its bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sysavan.atl.atland.model.Picture picture = mPicture;

        // 0x3 matches both a picture change (0x1) and a full invalidate (0x2). The image is
        // reloaded from the snapshot taken above, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.sysavan.atl.atland.utils.SysUtils.loadPicture(this.mboundView0, picture);
        }
    }
    public static PictureGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PictureGridItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.picture_grid_item, root, attachToRoot, bindingComponent);
    }
    public static PictureGridItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureGridItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.picture_grid_item, null, false), bindingComponent);
    }
    public static PictureGridItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureGridItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted. Any other view throws
        // RuntimeException before the ImageView cast.
        if (!"layout/picture_grid_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictureGridItemBinding(bindingComponent, view);
    }
}
