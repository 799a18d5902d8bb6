/*
 * Binds one Institution's logo, name and address onto a six-view layout and sends taps on two of
 * those views to an InstitutionActivity handler. Each setter stores its variable, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes those bits and writes only the
 * views whose inputs changed. The click listeners call back into _internalCallbackOnClick with a
 * source id, and that method reads the current handler and institution at tap time, so changing
 * the handler needs no view update. The static bind and inflate methods build an instance only for
 * a root view that carries this layout's tag.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.InstitutionActivity;
import com.sysavan.atl.atland.model.Institution;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityInstitutionBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: no layout is included, and every mapped view is found through its binding tag
     * rather than its id.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    public final CircleImageView logo;
    private final android.widget.LinearLayout containerLayout;
    private final android.widget.TextView nameView;
    private final android.widget.LinearLayout briefLayout;
    private final android.widget.TextView addressView;
    private final android.widget.Button consultButton;
    /**
     * Both listeners are created once in the constructor and kept for the life of the binding.
     * Their source ids (2 for consult, 1 for brief) choose the branch in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener consultClickListener;
    private final android.view.View.OnClickListener briefClickListener;
    private InstitutionActivity mHandler;
    private Institution mInstitution;
    /**
     * Pending-change bits, as in the flag mapping at the end: 0x1 handler, 0x2 institution, 0x4
     * full refresh. The field starts with all bits set, but the constructor's invalidateAll
     * replaces that with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityInstitutionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects six views (slots 0 to 5) by the index encoded in their tags. Each tag is then
        // cleared with setTag(null) after the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.logo = (CircleImageView) bindings[1];
        this.logo.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.briefLayout = (android.widget.LinearLayout) bindings[3];
        this.briefLayout.setTag(null);
        this.addressView = (android.widget.TextView) bindings[4];
        this.addressView.setTag(null);
        this.consultButton = (android.widget.Button) bindings[5];
        this.consultButton.setTag(null);
        setRootTag(root);
        // listeners
        this.consultClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.briefClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which attaches both listeners and applies the institution
        // values (still null at this point).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This is an assignment, not an OR: any pending bits are replaced by the
                // full-refresh bit. Both masks in executeBindings (0x6 and 0x4) match that bit, so
                // every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is still unconsumed, including a handler-only 0x1 that
            // causes no view change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Maps variable id 8 to setHandler and id 9 to setInstitution. A value of the wrong type
        // throws ClassCastException at the cast. Any other id returns false, telling the caller
        // the variable was not handled.
        boolean variableSet = true;
            if (8 == variableId) {
                setHandler((InstitutionActivity) variable);
            }
            else if (9 == variableId) {
                setInstitution((Institution) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setHandler(InstitutionActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets only the handler bit, so executeBindings writes no view for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public InstitutionActivity getHandler() {
        return mHandler;
    }
    public void setInstitution(Institution Institution) {
        this.mInstitution = Institution;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public Institution getInstitution() {
        return mInstitution;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (super was given 0 local fields), so there is never
        // a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them under the lock. A setter that runs during
            // this pass sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String institutionLogo = null;
        java.lang.String institutionName = null;
        com.sysavan.atl.atland.activity.InstitutionActivity handler = mHandler;
        java.lang.String institutionAddress = null;
        com.sysavan.atl.atland.model.Institution institution = mInstitution;

        // 0x6 means an institution change or a full refresh. Example: after setInstitution alone
        // the flags are 0x2, and 0x2 & 0x6 = 2, so the values are read. After setHandler alone,
        // 0x1 & 0x6 = 0 and nothing is read.
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null institution the three strings stay null. Both text views are then
            // cleared, and loadImage2 receives a null logo.
            if (institution != null) {
                // read institution.logo
                institutionLogo = institution.getLogo();
                // read institution.name
                institutionName = institution.getName();
                // read institution.address
                institutionAddress = institution.getAddress();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.sysavan.atl.atland.utils.SysUtils.loadImage2(this.logo, institutionLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, institutionName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, institutionAddress);
        }
        // Listeners are attached only on a full refresh (0x4), which the constructor triggers.
        // Later variable changes leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.briefLayout.setOnClickListener(briefClickListener);
            this.consultButton.setOnClickListener(consultClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.sysavan.atl.atland.activity.InstitutionActivity handler = mHandler;
        // institution
        com.sysavan.atl.atland.model.Institution institution = mInstitution;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // A null handler turns the tap into a no-op. The institution is passed through
                // even when it is null.
                if (handlerJavaLangObjectNull) {


                    handler.to_brief(callbackArg_0, institution);
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.requestConsult(callbackArg_0, institution);
                }
                break;
            }
        }
    }
    public static ActivityInstitutionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInstitutionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityInstitutionBinding>inflate(inflater, R.layout.activity_institution, root, attachToRoot, bindingComponent);
    }
    public static ActivityInstitutionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInstitutionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_institution, null, false), bindingComponent);
    }
    public static ActivityInstitutionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInstitutionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout. Any other view, or one with no tag, is rejected with
        // a RuntimeException instead of being cast wrongly.
        if (!"layout/activity_institution_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInstitutionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): institution
        flag 2 (0x4L): null
    flag mapping end*/
}
