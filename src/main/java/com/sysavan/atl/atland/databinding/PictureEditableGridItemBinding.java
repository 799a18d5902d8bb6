/*
 * Binds one editable grid cell to a Picture and a PostTopicActivity handler. The photo ImageView
 * loads the picture, a ProgressBar is visible only when the picture has no id and no asset
 * drawable, and the delete icon calls the handler's removePic. Setters and Picture change
 * notifications record work as bits in mDirtyFlags: 0x1 for the picture, 0x2 for the handler and
 * 0x4 for a full pass. executeBindings consumes those bits under the lock and touches only the
 * views they cover.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysavan.atl.atland.activity.PostTopicActivity;
import com.sysavan.atl.atland.model.Picture;

public class PictureEditableGridItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView ivDelete;
    public final android.widget.ImageView ivPhoto;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Progress indicator at index 3; executeBindings computes its visibility from the picture's id
     * and asset drawable.
     */
    private final android.widget.ProgressBar mboundView3;
    // variables
    private PostTopicActivity mHandler;
    private Picture mPicture;
    // listeners
    private final android.view.View.OnClickListener mCallback49;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PictureEditableGridItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Declares one observable slot; setPicture registers the picture in slot 0.
        super(bindingComponent, root, 1);
        // Gathers the layout's 4 views. The casts below show the index order: 0 root LinearLayout,
        // 1 photo, 2 delete icon, 3 progress bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivDelete = (android.widget.ImageView) bindings[2];
        this.ivDelete.setTag(null);
        this.ivPhoto = (android.widget.ImageView) bindings[1];
        this.ivPhoto.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Overwrites the starting -1 flags with 0x4, so the first pass attaches the listener and
        // loads the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because 0x4 satisfies every test in
                // executeBindings that 0x1 would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, even 0x2 alone, until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 8 sets the handler and id 10 sets the picture. An unknown id returns false with no
        // effect, and an object of the wrong type fails the cast with ClassCastException.
        switch (variableId) {
            case 8 :
                setHandler((PostTopicActivity) variable);
                break;
            case 10 :
                setPicture((Picture) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(PostTopicActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings never tests 0x2 on its own, so no view changes. The click callback
            // reads mHandler at click time, so the new handler still takes effect.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public PostTopicActivity getHandler() {
        return mHandler;
    }
    public void setPicture(Picture Picture) {
        // Puts the picture in observed slot 0, so its notifications come back through
        // onFieldChange.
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
        // There is only slot 0; any other localFieldId returns false without scheduling a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePicture((Picture) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicture(Picture Picture, int fieldId) {
        // A notification with fieldId 0 marks the picture dirty. Any other field id returns false,
        // so a change to a single property does not refresh the photo or progress bar.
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
        // Reading and zeroing the flags together under the lock means a change made during this
        // pass leaves new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer pictureId = null;
        com.sysavan.atl.atland.activity.PostTopicActivity handler = mHandler;
        java.lang.Integer pictureAssetDrawable = null;
        boolean pictureAssetDrawableJavaLangObjectNull = false;
        int pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalseViewVISIBLEViewGONE = 0;
        boolean pictureIdJavaLangObjectNull = false;
        com.sysavan.atl.atland.model.Picture picture = mPicture;
        boolean pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalse = false;


        // Taken when 0x1 or 0x4 is set. If picture is null, pictureId stays null and is treated as
        // missing.
        if ((dirtyFlags & 0x5L) != 0) {
            {
                    if (picture != null) {
                        // read picture.id
                        pictureId = picture.getId();
                    }


                // read (picture.id) == (null)
                pictureIdJavaLangObjectNull = (pictureId) == (null);
                if ((dirtyFlags & 0x5L) != 0) {
                    // Marks the id branch locally: 0x40 for a null id, 0x20 otherwise. Only 0x40
                    // causes the asset drawable to be read.
                    if (pictureIdJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        // Skipped when the id is present, since the ternary below then yields false regardless of
        // the drawable.
        if ((dirtyFlags & 0x40L) != 0) {

                if (picture != null) {
                    // read picture.assetDrawable
                    pictureAssetDrawable = picture.getAssetDrawable();
                }


                // read (picture.assetDrawable) == (null)
                pictureAssetDrawableJavaLangObjectNull = (pictureAssetDrawable) == (null);
        }
        // Example: a picture with id null and assetDrawable null shows the bar (VISIBLE). Id 3
        // hides it (GONE) without the drawable being read, and id null with a drawable also hides
        // it. A null picture shows the bar.
        if ((dirtyFlags & 0x5L) != 0) {

                // read (picture.id) == (null) ? (picture.assetDrawable) == (null) : false
                pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalse = ((pictureIdJavaLangObjectNull) ? (pictureAssetDrawableJavaLangObjectNull) : (false));
            if ((dirtyFlags & 0x5L) != 0) {
                // 0x10 and 0x8 are branch markers only; no later test reads them.
                if (pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ((picture.id) == (null) ? (picture.assetDrawable) == (null) : false) ? View.VISIBLE : View.GONE
                pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalseViewVISIBLEViewGONE = ((pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Attaches the listener only on a full pass; it is never removed or replaced afterwards.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivDelete.setOnClickListener(mCallback49);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Receives the picture snapshot from the start of this pass, which may be null.
            com.sysavan.atl.atland.utils.SysUtils.loadPicture(this.ivPhoto, picture);
            this.mboundView3.setVisibility(pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalseViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // picture
        com.sysavan.atl.atland.model.Picture picture = mPicture;
        // handler
        com.sysavan.atl.atland.activity.PostTopicActivity handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // handler and picture were copied to locals so that a concurrent setter cannot swap them
        // between the check and the call. sourceId is ignored because this binding has only the
        // one callback, with id 1. A null handler makes the click a no-op.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            // picture is forwarded as is, even when null.
            handler.removePic(callbackArg_0, picture);
        }
    }
    /**
     * Falls back to the default binding component. The four-argument overload lets DataBindingUtil
     * inflate the layout and create this binding.
     */
    public static PictureEditableGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureEditableGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PictureEditableGridItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.picture_editable_grid_item, root, attachToRoot, bindingComponent);
    }
    public static PictureEditableGridItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureEditableGridItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then validates and binds through bind.
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.picture_editable_grid_item, null, false), bindingComponent);
    }
    public static PictureEditableGridItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureEditableGridItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's tag with RuntimeException, so views from
        // another layout are never cast into these fields.
        if (!"layout/picture_editable_grid_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictureEditableGridItemBinding(bindingComponent, view);
    }
}
