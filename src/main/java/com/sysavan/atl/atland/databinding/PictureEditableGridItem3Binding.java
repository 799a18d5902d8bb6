/*
 * Connects one editable grid cell to a Picture and a PostHuaTiActivity handler. The photo
 * ImageView shows the picture, and a ProgressBar is shown only while the picture has neither an id
 * nor an asset drawable. Tapping the delete icon calls the handler's removePic. Setters and
 * observed Picture changes only OR bits into mDirtyFlags and ask for a rebind: 0x1 for the
 * picture, 0x2 for the handler and 0x4 for everything. executeBindings later takes and clears
 * those bits under the lock and updates only the views they cover.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysavan.atl.atland.activity.PostHuaTiActivity;
import com.sysavan.atl.atland.model.Picture;

public class PictureEditableGridItem3Binding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView ivDelete;
    public final android.widget.ImageView ivPhoto;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Progress indicator at index 3; its visibility is the only value executeBindings derives
     * rather than copies.
     */
    private final android.widget.ProgressBar mboundView3;
    // variables
    private PostHuaTiActivity mHandler;
    private Picture mPicture;
    // listeners
    private final android.view.View.OnClickListener mCallback29;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PictureEditableGridItem3Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local slots; the picture takes slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Collects the layout's 4 views into an array, indexed as the casts below show: 0 root, 1
        // photo, 2 delete icon, 3 progress bar.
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
        mCallback29 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the initial -1 flags with 0x4, so the first executeBindings attaches the
        // listener and loads the picture.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x4 already passes both the 0x4 and the 0x5
                // tests in executeBindings, so other pending bits would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including 0x2 from setHandler, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 8 goes to setHandler and id 10 to setPicture. Any other id returns false and changes
        // nothing, and a value of the wrong type throws ClassCastException at the cast.
        switch (variableId) {
            case 8 :
                setHandler((PostHuaTiActivity) variable);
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

    public void setHandler(PostHuaTiActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No branch of executeBindings tests 0x2, so a new handler refreshes no view. The
            // click callback picks it up because it reads mHandler when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public PostHuaTiActivity getHandler() {
        return mHandler;
    }
    public void setPicture(Picture Picture) {
        // Registers the new Picture in observed slot 0 so that its change notifications reach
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
        // Slot 0 is the only one, so any other localFieldId returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePicture((Picture) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicture(Picture Picture, int fieldId) {
        // Only fieldId 0 marks the picture dirty and returns true. A notification for any other
        // property id is ignored, so the photo and progress bar are not refreshed for it.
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
        // Snapshots and clears the flags under the lock. A setter running during this pass then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer pictureId = null;
        com.sysavan.atl.atland.activity.PostHuaTiActivity handler = mHandler;
        java.lang.Integer pictureAssetDrawable = null;
        boolean pictureAssetDrawableJavaLangObjectNull = false;
        int pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalseViewVISIBLEViewGONE = 0;
        boolean pictureIdJavaLangObjectNull = false;
        com.sysavan.atl.atland.model.Picture picture = mPicture;
        boolean pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalse = false;


        // Runs when the picture changed (0x1) or everything is invalid (0x4). A null picture
        // leaves pictureId null, which counts as having no id.
        if ((dirtyFlags & 0x5L) != 0) {
            {
                    if (picture != null) {
                        // read picture.id
                        pictureId = picture.getId();
                    }


                // read (picture.id) == (null)
                pictureIdJavaLangObjectNull = (pictureId) == (null);
                if ((dirtyFlags & 0x5L) != 0) {
                    // 0x40 and 0x20 are local markers for the two outcomes of the id test. Only
                    // 0x40 leads to reading the asset drawable.
                    if (pictureIdJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        // The asset drawable is read only when the id is null, because the ternary below ignores
        // it otherwise.
        if ((dirtyFlags & 0x40L) != 0) {

                if (picture != null) {
                    // read picture.assetDrawable
                    pictureAssetDrawable = picture.getAssetDrawable();
                }


                // read (picture.assetDrawable) == (null)
                pictureAssetDrawableJavaLangObjectNull = (pictureAssetDrawable) == (null);
        }
        // Example: id null and assetDrawable null gives true, so the bar is VISIBLE. Id 7 gives
        // false without reading the drawable, and id null with a drawable set also gives false;
        // both hide the bar with GONE. A null picture makes both reads null, so the bar is
        // VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read (picture.id) == (null) ? (picture.assetDrawable) == (null) : false
                pictureIdJavaLangObjectNullPictureAssetDrawableJavaLangObjectNullBooleanFalse = ((pictureIdJavaLangObjectNull) ? (pictureAssetDrawableJavaLangObjectNull) : (false));
            if ((dirtyFlags & 0x5L) != 0) {
                // 0x10 and 0x8 only record which branch was taken; nothing reads them after this.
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
        // The listener is attached only on a full pass. Later picture or handler changes leave it
        // in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivDelete.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes whatever mPicture held at the start of the pass, null included.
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
        com.sysavan.atl.atland.activity.PostHuaTiActivity handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Both fields were copied to locals above, so a concurrent setter cannot change them
        // between this null check and the call. sourceId is not checked because only one callback,
        // with id 1, exists. With no handler set, the click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            // picture may be null here and is passed on unchanged.
            handler.removePic(callbackArg_0, picture);
        }
    }
    /**
     * Uses the default binding component. The four-argument form inflates through DataBindingUtil,
     * which returns this binding type for the layout.
     */
    public static PictureEditableGridItem3Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureEditableGridItem3Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PictureEditableGridItem3Binding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.picture_editable_grid_item3, root, attachToRoot, bindingComponent);
    }
    public static PictureEditableGridItem3Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureEditableGridItem3Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated unattached and then checked by bind.
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.picture_editable_grid_item3, null, false), bindingComponent);
    }
    public static PictureEditableGridItem3Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PictureEditableGridItem3Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. An untagged view, or one from another layout,
        // throws RuntimeException instead of being bound with the wrong casts.
        if (!"layout/picture_editable_grid_item3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictureEditableGridItem3Binding(bindingComponent, view);
    }
}
