/*
 * Binds one editable picture cell: the photo is loaded through SysUtils.loadPicture, and a
 * progress bar is shown only while the picture has neither an id nor an asset drawable. Tapping
 * the delete icon passes the view and the picture to the handler's removePic. Setters store a
 * value, set a bit in mDirtyFlags and request a rebind. executeBindings takes those bits and
 * clears them under the lock, then updates only the views whose inputs changed. The Picture is
 * observed, so a change it announces redraws the cell without calling setPicture again.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.HelpPostAsk2Activity;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.utils.SysUtils;

public class PictureEditableGridItem2Binding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
        private final android.databinding.generated.callback.OnClickListener mDeleteClickCallback;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView ivDelete;

    public final android.widget.ImageView ivPhoto;

    private final LinearLayout rootLayout;

    private final ProgressBar vLoading;
    // variables
    @Nullable
    private Picture mPicture;
    @Nullable
    private HelpPostAsk2Activity mHandler;

    public PictureEditableGridItem2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Looks up four views: index 0 is the root, 1 the photo, 2 the delete icon and 3 the
        // progress bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivDelete = (android.widget.ImageView) bindings[2];
        this.ivDelete.setTag(null);
        this.ivPhoto = (android.widget.ImageView) bindings[1];
        this.ivPhoto.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vLoading = (ProgressBar) bindings[3];
        this.vLoading.setTag(null);
        setRootTag(root);
        // listeners
        mDeleteClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of the 0x5 and 0x4 masks in executeBindings, so setting it alone
                // refreshes the photo, the progress bar and the delete listener; it also replaces
                // any bits already pending.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids match the ones each setter passes to notifyPropertyChanged (8, 10); an unknown id
     * returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 8 :
                setHandler((HelpPostAsk2Activity) variable);
                return true;
            case 10 :
                setPicture((Picture) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(@Nullable HelpPostAsk2Activity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask tests 0x2, so a new handler takes effect only at the next tap, which reads
            // mHandler at that moment.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public HelpPostAsk2Activity getHandler() {
        return mHandler;
    }
    public void setPicture(@Nullable Picture Picture) {
        // Registers the picture under local field 0, so change events it sends reach onFieldChange
        // and mark bit 0x1.
        updateRegistration(0, Picture);
        this.mPicture = Picture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Picture getPicture() {
        return mPicture;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePicture((Picture) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicture(Picture Picture, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the picture marks it dirty; other ids return false and cause no
            // redraw.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean idJavaLangObjectNull = false;
        HelpPostAsk2Activity handler = mHandler;
        java.lang.Integer picPicAssetDrawable = null;
        int vLoadingVISIBLEJavaLangObjectNullViewVISIBLE = 0;
        Picture pic = mPicture;
        java.lang.Integer picId = null;
        boolean idJavaLangObjectNullPicPicAssetDrawableJavaLangObjectNull = false;
        boolean picPicAssetDrawableJavaLangObjectNull = false;

        // Mask 0x5 means the picture changed (0x1) or a full rebind runs (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                if (pic != null) {
                    // read pic.id
                    picId = pic.getId();
                }


                // read pic.id == null
                idJavaLangObjectNull = (picId) == (null);
            // Local bit 0x40 records that the id is null and 0x20 that it is not; only 0x40 lets
            // the next block read the asset drawable.
            if((dirtyFlags & 0x5L) != 0) {
                if(idJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // The asset drawable is fetched only when the id is null, so getAssetDrawable is never
        // called for a picture that has an id.
        if ((dirtyFlags & 0x40L) != 0) {



                if (pic != null) {
                    // read pic.assetDrawable
                    picPicAssetDrawable = pic.getAssetDrawable();
                }


                // read pic.assetDrawable == null
                picPicAssetDrawableJavaLangObjectNull = (picPicAssetDrawable) == (null);
        }

        // For example: an id of 7 hides the loader (GONE) without checking the drawable; a null id
        // and a null drawable give VISIBLE; a null id with a drawable gives GONE. A null picture
        // leaves both values null, so the loader is shown.
        if ((dirtyFlags & 0x5l) != 0) {

                // read pic.id == null && pic.assetDrawable == null
                idJavaLangObjectNullPicPicAssetDrawableJavaLangObjectNull = (idJavaLangObjectNull) && (picPicAssetDrawableJavaLangObjectNull);
            if((dirtyFlags & 0x5l) != 0) {
                if(idJavaLangObjectNullPicPicAssetDrawableJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read pic.id == null && pic.assetDrawable == null ? View.VISIBLE : View.GONE
                vLoadingVISIBLEJavaLangObjectNullViewVISIBLE = idJavaLangObjectNullPicPicAssetDrawableJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The delete listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivDelete.setOnClickListener(mDeleteClickCallback);
        }
        // The picture is passed on even when it is null, and the photo and the loader visibility
        // are both refreshed on every picture change.
        if ((dirtyFlags & 0x5l) != 0) {

            SysUtils.loadPicture(this.ivPhoto, pic);
            this.vLoading.setVisibility(vLoadingVISIBLEJavaLangObjectNullViewVISIBLE);
        }
    }
    /**
     * sourceId is not checked because this binding creates only one callback; the fields are
     * copied into locals so the check and the call see the same handler.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pic
        Picture pic = mPicture;
        // handler
        HelpPostAsk2Activity handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        // With no handler set the tap is dropped; pic may be null and is passed as it is.
        if (handlerJavaLangObjectNull) {




            handler.removePic(callbackArg_0, pic);
        }
    }

    public static PictureEditableGridItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PictureEditableGridItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (PictureEditableGridItem2Binding) DataBindingUtil.inflate(inflater, R.layout.picture_editable_grid_item2,
                root, attachToRoot, bindingComponent);
    }

    public static PictureEditableGridItem2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PictureEditableGridItem2Binding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view.
        return bind(inflater.inflate(R.layout.picture_editable_grid_item2, null, false), bindingComponent);
    }

    public static PictureEditableGridItem2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PictureEditableGridItem2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view throws a
        // RuntimeException before a cast could go wrong.
        if (!"layout/picture_editable_grid_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictureEditableGridItem2Binding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picture
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
        flag 3 (0x8L): pic.id == null && pic.assetDrawable == null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): pic.id == null && pic.assetDrawable == null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): pic.id == null
        flag 6 (0x40L): pic.id == null
    flag mapping end*/
}
