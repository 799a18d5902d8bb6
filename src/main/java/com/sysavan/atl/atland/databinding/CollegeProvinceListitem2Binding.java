/*
 * Draws one province row whose look depends on whether the screen's UI state reports that province
 * as selected, and forwards taps on the name to the screen. Each setter stores its variable, sets
 * one dirty bit and asks for a rebind; a change notified by the observed UI state sets the same
 * bit as replacing it. executeBindings later takes all pending bits at once and updates only the
 * views those bits touch. The click listener reads the handler and province at tap time, so it
 * always sees the latest values.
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
import com.sysavan.atl.atland.activity.ExpectColleageActivity;
import com.sysavan.atl.atland.model.District;

/**
 * Binds one province row of the expected-colleges screen: a LinearLayout root, a left marker view
 * and a name label, drawn from a District, the screen's observable UI state and its click handler.
 */
public class CollegeProvinceListitem2Binding extends ViewDataBinding implements OnClickListener.Listener{
    /**
     * No included layouts and no extra id-only views exist, so both lookup tables stay null.
     */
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
    private ExpectColleageActivity mHandler;
    @Nullable
    private District mProvince;
    @Nullable
    private ExpectColleageActivity.UIState mUistate;

    /**
     * Starts with every bit set; the constructor's invalidateAll immediately replaces it with the
     * single 0x8 bit.
     */
    private long mDirtyFlags = -1L;
    public CollegeProvinceListitem2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array holds three views in tag order: the LinearLayout root at 0, the left marker at
        // 1 and the name label at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProvince = (TextView) bindings[2];
        this.tvProvince.setTag(null);
        this.vLeft = (View) bindings[1];
        this.vLeft.setTag(null);
        // Tags the root so later binding lookups on this view find this object.
        setRootTag(root);
        // listeners
        mCallback56 = new OnClickListener(this, 1);
        // Queues the first full bind, which also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full bind: 0x8 & 0xb and 0x8 & 0xa are both non-zero,
                // so colours, text and listener are all set.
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
     * Returns false for any id other than province (11), handler (8) or UI state (19), letting the
     * caller know the variable is not used here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 11 :
                setProvince((District) variable);
                break;
            case 8 :
                setHandler((ExpectColleageActivity) variable);
                break;
            case 19 :
                setUistate((ExpectColleageActivity.UIState) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 refreshes both the colours (the selection check uses code and category) and the name
     * text.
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
     * Bit 0x4 is in neither 0xb nor 0xa, so a new handler alone redraws nothing; the click
     * callback reads mHandler when tapped.
     */
    public void setHandler(@Nullable ExpectColleageActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public ExpectColleageActivity getHandler() {
        return mHandler;
    }
    public void setUistate(@Nullable ExpectColleageActivity.UIState Uistate) {
        // Registers observer slot 0 on the new state so its property changes reach onFieldChange;
        // passing null drops the observation.
        updateRegistration(0, Uistate);
        this.mUistate = Uistate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public ExpectColleageActivity.UIState getUistate() {
        return mUistate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUistate((ExpectColleageActivity.UIState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUistate(ExpectColleageActivity.UIState Uistate, int fieldId) {
        switch (fieldId) {
            // Field id 0 covers a notification of any property, so every change of the state marks
            // the row's colours for recomputing.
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
        int vLeftVLEFTDefaultColorColorBlackColorVLEFTDefaultColorColorThemeIntcolorWhit = 0;
        java.lang.String provinceName = null;
        int tvProvinceTVPROVINCEDefaultColorColorBlackTVPROVINCEDefaultColorColorColor95 = 0;
        boolean uistateGState = false;
        int mboundView0MBOUNDVIEW0DefaultColorColorWhiteMBOUNDVIEW0DefaultColorBackColorF3 = 0;
        com.sysavan.atl.atland.model.District province = mProvince;
        com.sysavan.atl.atland.activity.ExpectColleageActivity handler = mHandler;
        java.lang.String provinceCategory = null;
        com.sysavan.atl.atland.activity.ExpectColleageActivity.UIState uistate = mUistate;
        java.lang.String provinceCode = null;

        // 0xb covers state, province and the initial bind; for example setProvince alone gives
        // 0x2, and 0x2 & 0xb is non-zero.
        if ((dirtyFlags & 0xbL) != 0) {



                if (province != null) {
                    // read province.category
                    provinceCategory = province.getCategory();
                    // read province.code
                    provinceCode = province.getCode();
                }


                // With no state the row is drawn as unselected.
                if (uistate != null) {
                    // read uistate.gState(provinceCode, provinceCategory)
                    uistateGState = uistate.gState(provinceCode, provinceCategory);
                }
            // The bits set here record which colour branch was taken and are not read again in
            // this method.
            if((dirtyFlags & 0xbL) != 0) {
                if(uistateGState) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read uistate.gState(provinceCode, provinceCategory) ? @color/colorWhite : @color/backColorF3
                mboundView0MBOUNDVIEW0DefaultColorColorWhiteMBOUNDVIEW0DefaultColorBackColorF3 = uistateGState ? getColorFromResource(mboundView0, R.color.colorWhite) : getColorFromResource(mboundView0, R.color.backColorF3);
                // read uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/backColorF3
                vLeftVLEFTDefaultColorColorBlackColorVLEFTDefaultColorColorThemeIntcolorWhit = uistateGState ? getColorFromResource(vLeft, R.color.colorBlack) : getColorFromResource(vLeft, R.color.backColorF3);
                // read uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/color95
                tvProvinceTVPROVINCEDefaultColorColorBlackTVPROVINCEDefaultColorColorColor95 = uistateGState ? getColorFromResource(tvProvince, R.color.colorBlack) : getColorFromResource(tvProvince, R.color.color95);

                // The name is read only when the province or initial bit is present, since the
                // state does not affect the text.
                if((dirtyFlags & 0xaL) != 0) {

                        if (province != null) {
                            // read province.name
                            provinceName = province.getName();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                // Selected rows get a white background, a black marker and black text; unselected
                // rows get the backColorF3 background, a marker in the same colour so it
                // disappears, and color95 text.
                ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mboundView0MBOUNDVIEW0DefaultColorColorWhiteMBOUNDVIEW0DefaultColorBackColorF3));
                this.tvProvince.setTextColor(tvProvinceTVPROVINCEDefaultColorColorBlackTVPROVINCEDefaultColorColorColor95);
                ViewBindingAdapter.setBackground(this.vLeft, Converters.convertColorToDrawable(vLeftVLEFTDefaultColorColorBlackColorVLEFTDefaultColorColorThemeIntcolorWhit));
        }
        // The listener is attached once, on the initial bind, because it always points at this
        // object.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvProvince.setOnClickListener(mCallback56);
        }
        // A null province yields null text, clearing the label.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvProvince, provinceName);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    /**
     * sourceId is not checked because this row has a single callback, id 1.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // province
        com.sysavan.atl.atland.model.District province = mProvince;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.ExpectColleageActivity handler = mHandler;

        // A tap with no handler set does nothing; a null province is still passed to the handler.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.selectProvince(callbackArg_0, province);
        }
    }
    @NonNull
    public static CollegeProvinceListitem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CollegeProvinceListitem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CollegeProvinceListitem2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.college_province_listitem2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CollegeProvinceListitem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CollegeProvinceListitem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached, then binds the fresh view, which carries the layout tag bind
        // expects.
        return bind(inflater.inflate(R.layout.college_province_listitem2, null, false), bindingComponent);
    }
    @NonNull
    public static CollegeProvinceListitem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CollegeProvinceListitem2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from college_province_listitem2, because the constructor
        // casts views by position.
        if (!"layout/college_province_listitem2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CollegeProvinceListitem2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): uistate
        flag 1 (0x2L): province
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
        flag 4 (0x10L): uistate.gState(provinceCode, provinceCategory) ? @color/colorWhite : @color/backColorF3
        flag 5 (0x20L): uistate.gState(provinceCode, provinceCategory) ? @color/colorWhite : @color/backColorF3
        flag 6 (0x40L): uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/backColorF3
        flag 7 (0x80L): uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/backColorF3
        flag 8 (0x100L): uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/color95
        flag 9 (0x200L): uistate.gState(provinceCode, provinceCategory) ? @color/colorBlack : @color/color95
    flag mapping end*/
}
