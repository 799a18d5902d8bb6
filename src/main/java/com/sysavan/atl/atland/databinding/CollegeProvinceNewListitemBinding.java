/*
 * Binds one province row of the newer list: a root LinearLayout, a left bar view and a province
 * TextView, fed by a District, a NewCollegesFragment handler and an observable
 * NewCollegesFragment.UIState. Setters record dirty bits and request a rebind. executeBindings
 * then sets the name, attaches the click listener and colours only the left bar from
 * uistate.gState(code, category). The root and the text keep their layout colours. A click passes
 * the current province to handler.selectProvince.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.fragment.NewCollegesFragment;
import com.sysavan.atl.atland.model.District;

public class CollegeProvinceNewListitemBinding extends ViewDataBinding implements OnClickListener.Listener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final TextView tvProvince;
    @Nullable
    public final View vLeft;
    // variables
    @Nullable
    private NewCollegesFragment mHandler;
    @Nullable
    private District mProvince;
    @Nullable
    private NewCollegesFragment.UIState mUistate;

    /**
     * Bit layout: 0x1 uistate, 0x2 province, 0x4 handler, 0x8 full refresh. The constructor's
     * invalidateAll overwrites the -1 starting value with 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * Three views are mapped (0 root, 1 left bar, 2 text) and their tags are cleared. The click
     * callback exists before invalidateAll so the first pass can attach it.
     */
    public CollegeProvinceNewListitemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProvince = (TextView) bindings[2];
        this.tvProvince.setTag(null);
        this.vLeft = (View) bindings[1];
        this.vLeft.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * The 0x8 bit is inside every mask in executeBindings, so the next pass redoes the text,
     * listener and bar colour.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
     * Ids 11, 8 and 19 go to the province, handler and UI-state setters. Any other id is reported
     * as not set by returning false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 11 :
                setProvince((District) variable);
                break;
            case 8 :
                setHandler((NewCollegesFragment) variable);
                break;
            case 19 :
                setUistate((NewCollegesFragment.UIState) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * 0x2 is inside both 0xb and 0xa, so a new District redraws the name and recomputes the bar
     * colour.
     */
    public void setProvince(@Nullable District Province) {
        this.mProvince = Province;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public District getProvince() {
        return mProvince;
    }
    /**
     * The click callback reads mHandler when the click happens, so this bit needs no view work; a
     * new handler is used from the next click on.
     */
    public void setHandler(@Nullable NewCollegesFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public NewCollegesFragment getHandler() {
        return mHandler;
    }
    /**
     * Registers the UIState under local id 0, which onFieldChange maps back to onChangeUistate. A
     * later call with another object replaces the previous registration.
     */
    public void setUistate(@Nullable NewCollegesFragment.UIState Uistate) {
        updateRegistration(0, Uistate);
        this.mUistate = Uistate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public NewCollegesFragment.UIState getUistate() {
        return mUistate;
    }

    /**
     * Only local id 0 is registered, so other ids return false and request no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUistate((NewCollegesFragment.UIState) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported with field id 0 marks 0x1, which recomputes the bar colour but not the
     * name.
     */
    private boolean onChangeUistate(NewCollegesFragment.UIState Uistate, int fieldId) {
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

    /**
     * Example: a UIState change gives bits 0x1. 0x1 & 0xb is non-zero, so gState is evaluated
     * again and the bar recoloured. 0x1 & 0xa and 0x1 & 0x8 are zero, so the text and listener are
     * left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets a setter that runs meanwhile add its bit
        // to the new value, and its rebind request handles it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vLeftVLEFTDefaultColorColorBlackColorVLEFTDefaultColorColorThemeIntcolorWhit = 0;
        java.lang.String provinceName = null;
        boolean uistateGState = false;
        com.sysavan.atl.atland.model.District province = mProvince;
        com.sysavan.atl.atland.fragment.NewCollegesFragment handler = mHandler;
        java.lang.String provinceCategory = null;
        com.sysavan.atl.atland.fragment.NewCollegesFragment.UIState uistate = mUistate;
        java.lang.String provinceCode = null;

        // Mask 0xb covers uistate, province and full refresh, every input that can change gState.
        if ((dirtyFlags & 0xbL) != 0) {



                // A null province leaves code and category null; gState is still called with them
                // when a UIState is present.
                if (province != null) {
                    // read province.category
                    provinceCategory = province.getCategory();
                    // read province.code
                    provinceCode = province.getCode();
                }


                // No UIState leaves gState false, which gives the bar backColorF3; true gives
                // colorBlack.
                if (uistate != null) {
                    // read uistate.gState(provinceCode, provinceCategory)
                    uistateGState = uistate.gState(provinceCode, provinceCategory);
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(uistateGState) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/backColorF3
                vLeftVLEFTDefaultColorColorBlackColorVLEFTDefaultColorColorThemeIntcolorWhit = uistateGState ? getColorFromResource(vLeft, R.color.colorBlack) : getColorFromResource(vLeft, R.color.backColorF3);

                // The name depends on the province alone, so it is read only for bits 0x2 or 0x8.
                if((dirtyFlags & 0xaL) != 0) {

                        if (province != null) {
                            // read province.name
                            provinceName = province.getName();
                        }
                }
        }
        // The callback object is fixed, so it is attached once, on the full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvProvince.setOnClickListener(mCallback47);
        }
        // A null province results in null text on the TextView.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvProvince, provinceName);
        }
        // The colour is wrapped as a drawable because setBackground expects a Drawable.
        if ((dirtyFlags & 0xbL) != 0) {

                ViewBindingAdapter.setBackground(this.vLeft, Converters.convertColorToDrawable(vLeftVLEFTDefaultColorColorBlackColorVLEFTDefaultColorColorThemeIntcolorWhit));
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    /**
     * Reads the handler and province at click time. Nothing happens without a handler, and a null
     * province is passed on as is.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // province
        com.sysavan.atl.atland.model.District province = mProvince;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.fragment.NewCollegesFragment handler = mHandler;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.selectProvince(callbackArg_0, province);
        }
    }
    /**
     * Without a DataBindingComponent the default is used. Inflation without a parent goes through
     * bind and its tag check.
     */
    @NonNull
    public static CollegeProvinceNewListitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CollegeProvinceNewListitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CollegeProvinceNewListitemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.college_province_new_listitem, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CollegeProvinceNewListitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CollegeProvinceNewListitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.college_province_new_listitem, null, false), bindingComponent);
    }
    @NonNull
    public static CollegeProvinceNewListitemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CollegeProvinceNewListitemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from college_province_new_listitem before the constructor
        // casts their children.
        if (!"layout/college_province_new_listitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CollegeProvinceNewListitemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): uistate
        flag 1 (0x2L): province
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
        flag 4 (0x10L): uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/backColorF3
        flag 5 (0x20L): uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/backColorF3
    flag mapping end*/
}
