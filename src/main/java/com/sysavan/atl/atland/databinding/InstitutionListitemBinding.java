/*
 * Binds the institution_listitem layout, a LinearLayout row with a CircleImageView and a TextView,
 * to an Institution and a BaseActivity handler. Each setter stores its variable, sets its dirty
 * bit, notifies observers and requests a rebind. executeBindings reads the institution's logo and
 * name into the image and text views, and it sets the row's click listener only on a full
 * invalidation. A click goes through that listener into _internalCallbackOnClick, which calls the
 * handler's to_institution with the row view and the current institution.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sysavan.atl.atland.R;

public class InstitutionListitemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The image and text views are found by binding tags at slots 1 and 2, so they need no entry
     * in an id table.
     */
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private com.sysavan.atl.atland.activity.BaseActivity mHandler;
    /**
     * Supplies both the logo and the name, and is passed to the handler when the row is clicked.
     */
    private com.sysavan.atl.atland.model.Institution mInstitution;
    // listeners
    private final android.view.View.OnClickListener mCallback34;

    public InstitutionListitemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a handler change, 0x2 an institution change and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                // Variable id 8 is the same id GradeRadioButtonBinding uses for its handler, but
                // each class casts to its own handler type. Passing a GradeCheckHandler here under
                // id 8 throws ClassCastException.
                case 8 :
                    setHandler((com.sysavan.atl.atland.activity.BaseActivity) variable);
                    break;
                case 9 :
                    setInstitution((com.sysavan.atl.atland.model.Institution) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    public void setHandler(@Nullable com.sysavan.atl.atland.activity.BaseActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.activity.BaseActivity getHandler() {
        return mHandler;
    }
    public void setInstitution(@Nullable com.sysavan.atl.atland.model.Institution Institution) {
        this.mInstitution = Institution;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.model.Institution getInstitution() {
        return mInstitution;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sysavan.atl.atland.activity.BaseActivity handler = mHandler;
        java.lang.String institutionLogo = null;
        java.lang.String institutionName = null;
        com.sysavan.atl.atland.model.Institution institution = mInstitution;

        // The mask 0x6 is the institution bit or the full bit. For example, flags of 0x1 from
        // setHandler alone give 0x1 & 0x6 = 0, so the logo and name are not read again.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null institution leaves both strings null, and those nulls are still passed on
                // to the image loader and to setText below.
                if (institution != null) {
                    // read institution.logo
                    institutionLogo = institution.getLogo();
                    // read institution.name
                    institutionName = institution.getName();
                }
        }
        // The listener goes on the root LinearLayout, so the whole row takes the click. It is set
        // only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The logo string goes to SysUtils.loadImage2 for the circular image, and the name
            // goes into the text view. Both run together under the same mask.
            com.sysavan.atl.atland.utils.SysUtils.loadImage2(this.mboundView1, institutionLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, institutionName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.BaseActivity handler = mHandler;
        // institution
        com.sysavan.atl.atland.model.Institution institution = mInstitution;



        // Both values are read at click time, so a row rebound to a new institution reports the
        // new one. With a null handler the click is dropped.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



                handler.to_institution(callbackArg_0, institution);
        }
    }
    @NonNull
    public static InstitutionListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InstitutionListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (InstitutionListitemBinding)DataBindingUtil.<InstitutionListitemBinding>inflate(inflater, R.layout.institution_listitem, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static InstitutionListitemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InstitutionListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind, which throws if the root lacks the layout
        // tag.
        return bind(inflater.inflate(R.layout.institution_listitem, null, false), bindingComponent);
    }
    @NonNull
    public static InstitutionListitemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InstitutionListitemBinding bind(@NonNull android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/institution_listitem_0" is accepted. Any other tag,
        // or null, throws.
        if (!"layout/institution_listitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InstitutionListitemBinding(bindingComponent, view);
    }
}
