/*
 * Binds a Banner to the banner_imageview layout, whose root ImageView is the only bound view.
 * setBanner stores the banner, sets bit 0x1 and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and passes the banner's image string to SysUtils.loadImage2. No
 * object is observed, so a change inside an existing Banner shows only after setBanner or
 * invalidateAll is called again.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysavan.atl.atland.model.Banner;
import com.sysavan.atl.atland.utils.SysUtils;

public class BannerImageviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ids are mapped, so slot 0, the root, is the only view found.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.ImageView mboundView0;
    // variables
    private Banner mBanner;

    public BannerImageviewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed-object slots; the banner is held by plain reference.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2, which falls in the 0x3 mask, so the first pass calls loadImage2 even before
        // any banner is set.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 1, the banner, is accepted; other ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setBanner((Banner) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setBanner(Banner banner) {
        this.mBanner = banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public Banner getBanner() {
        return mBanner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock keeps bits set during this pass for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String bannerImage = null;
        Banner banner = mBanner;
        // 0x3 covers a new banner (0x1) or a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null banner, bannerImage stays null and loadImage2 receives null.
                if (banner != null) {
                    // read banner.image
                    bannerImage = banner.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            SysUtils.loadImage2(this.mboundView0, bannerImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static BannerImageviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BannerImageviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BannerImageviewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.banner_imageview, root, attachToRoot, bindingComponent);
    }
    public static BannerImageviewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BannerImageviewBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.banner_imageview, null, false), bindingComponent);
    }
    public static BannerImageviewBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BannerImageviewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws unless the view is the tagged root of banner_imageview.
        if (!"layout/banner_imageview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new BannerImageviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): null
    flag mapping end*/
}
