/*
 * Binds one province row of a list: the text view shows the province name, and the row and divider
 * backgrounds change color depending on whether the province code equals the selected code held in
 * the UI state. Tapping the name passes the view and the province to the handler's selectProvince.
 * Each setter stores its value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes those bits and clears them under the lock, then updates only the views whose inputs
 * changed. The UI state is also observed, so a change it announces marks the row dirty without any
 * setter being called.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.fragment.InstitutionsFragment;
import com.sysavan.atl.atland.model.District;

public class InstitutionProvinceListitemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
        private final android.databinding.generated.callback.OnClickListener mProvinceClickCallback;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final View divider;

    private final LinearLayout rootLayout;

    private final TextView tvProvinceName;
    // variables
    @Nullable
    private InstitutionsFragment.UIState mUiState;
    @Nullable
    private InstitutionsFragment mHandler;
    @Nullable
    private District mProvince;

    public InstitutionProvinceListitemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Looks up the layout's three views: index 0 is the root, 1 is the divider and 2 is the
        // name text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvProvinceName = (TextView) bindings[2];
        this.tvProvinceName.setTag(null);
        setRootTag(root);
        // listeners
        mProvinceClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind, which attaches the listener and paints every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask that executeBindings tests (0xb, 0xa and 0x8), so
                // setting it alone forces the colors, the text and the listener to be applied; it
                // also replaces any bits already pending.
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
     * The ids are the same ones each setter passes to notifyPropertyChanged (19, 8, 11); an
     * unknown id is ignored and reported as false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 19 :
                setUistate((InstitutionsFragment.UIState) variable);
                return true;
            case 8 :
                setHandler((InstitutionsFragment) variable);
                return true;
            case 11 :
                setProvince((District) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUistate(@Nullable InstitutionsFragment.UIState UiState) {
        // Registers the new state under local field 0, so its later change events mark the row
        // dirty through onFieldChange.
        updateRegistration(0, UiState);
        this.mUiState = UiState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public InstitutionsFragment.UIState getUistate() {
        return mUiState;
    }
    public void setHandler(@Nullable InstitutionsFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings contains 0x4, so this bit only makes the binding count as
            // pending; the click callback reads mHandler directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public InstitutionsFragment getHandler() {
        return mHandler;
    }
    public void setProvince(@Nullable District Province) {
        this.mProvince = Province;
        synchronized(this) {
            // Bit 0x2 is in both the 0xb mask (colors) and the 0xa mask (name text).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public District getProvince() {
        return mProvince;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the UI state, is observed; any other id returns false and the change
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((InstitutionsFragment.UIState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiState(InstitutionsFragment.UIState UiState, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the state object marks the colors for redraw; other property
            // ids return false.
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
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the bind sets bits for the next pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String provinceName = null;
        District province = mProvince;
        int rootLayoutBackground = 0;
        java.lang.String provinceCode = null;
        InstitutionsFragment.UIState uiState = mUiState;
        int dividerBackground = 0;
        java.lang.String uiStateSelect_province = null;
        boolean booleanProvinceProvinceCodeUiStateSelectProvince = false;
        InstitutionsFragment handler = mHandler;

        // Mask 0xb covers uiState (0x1), province (0x2) and full rebind (0x8); a change to the
        // handler alone skips this whole block.
        if ((dirtyFlags & 0xbL) != 0) {

                // The name is fetched only when the province changed or a full rebind runs (0xa),
                // not for a change to the UI state alone.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (province != null) {
                        // read province.name
                        provinceName = province.getName();
                    }
                }
                if (province != null) {
                    // read province.code
                    provinceCode = province.getCode();
                }
                if (uiState != null) {
                    // read uiState.select_provincecode
                    uiStateSelect_province = uiState.getSelect_provincecode();
                }


                // A null province or a null code leaves the match false, and a null selected code
                // compared with a real code also gives false, so the row gets the unselected
                // colors.
                if (provinceCode != null) {
                    // read province.code.equals(uiState.select_provincecode)
                    booleanProvinceProvinceCodeUiStateSelectProvince = provinceCode.equals(uiStateSelect_province);
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(booleanProvinceProvinceCodeUiStateSelectProvince) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read province.code.equals(uiState.select_provincecode) ? @color/colorWhite : @color/colorGray
                rootLayoutBackground = booleanProvinceProvinceCodeUiStateSelectProvince ? getColorFromResource(rootLayout, R.color.colorWhite) : getColorFromResource(rootLayout, R.color.colorGray);
                // read province.code.equals(uiState.select_provincecode) ? @color/colorPink : @color/colorYellow
                dividerBackground = booleanProvinceProvinceCodeUiStateSelectProvince ? getColorFromResource(divider, R.color.colorPink) : getColorFromResource(divider, R.color.colorYellow);
        }
        // For example, a province code equal to select_provincecode gives a white row and a pink
        // divider; every other case, including a missing value on either side, gives gray and
        // yellow.
        if ((dirtyFlags & 0xbL) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(rootLayoutBackground));
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerBackground));
        }
        // The listener object never changes, so it is attached only on a full rebind (0x8).
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvProvinceName.setOnClickListener(mProvinceClickCallback);
        }
        // Mask 0xa means the province changed or a full rebind runs; a null province sets null
        // text.
        if ((dirtyFlags & 0xal) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProvinceName, provinceName);
        }
    }
    /**
     * sourceId is not checked because this binding creates only one callback. The fields are
     * copied into locals once, so the null check and the call use the same handler.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // province
        District province = mProvince;
        // handler
        InstitutionsFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        // With no handler set the tap does nothing; province may still be null and is passed on as
        // it is.
        if (handlerJavaLangObjectNull) {




            handler.selectProvince(callbackArg_0, province);
        }
    }

    public static InstitutionProvinceListitemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InstitutionProvinceListitemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (InstitutionProvinceListitemBinding) DataBindingUtil.inflate(inflater,
                R.layout.institution_province_listitem, root, attachToRoot, bindingComponent);
    }

    public static InstitutionProvinceListitemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static InstitutionProvinceListitemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view.
        return bind(inflater.inflate(R.layout.institution_province_listitem, null, false), bindingComponent);
    }

    public static InstitutionProvinceListitemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static InstitutionProvinceListitemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from a different layout does not carry this tag, so binding it throws a
        // RuntimeException instead of casting the wrong views.
        if (!"layout/institution_province_listitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InstitutionProvinceListitemBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiState
        flag 1 (0x2L): province
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
        flag 4 (0x10L): province.code.equals(uiState.select_provincecode) ? @color/colorWhite : @color/colorGray
        flag 5 (0x20L): province.code.equals(uiState.select_provincecode) ? @color/colorWhite : @color/colorGray
        flag 6 (0x40L): province.code.equals(uiState.select_provincecode) ? @color/colorPink : @color/colorYellow
        flag 7 (0x80L): province.code.equals(uiState.select_provincecode) ? @color/colorPink : @color/colorYellow
    flag mapping end*/
}
