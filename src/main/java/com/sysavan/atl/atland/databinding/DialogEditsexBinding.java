/*
 * Keeps an inflated layout's two RadioButtons and two Buttons in step with a Boolean value and an
 * ItemEditHandler. setSex and setHandler store their value, mark a bit in mDirtyFlags and request
 * a rebind. executeBindings takes and clears the bits under the object's lock and updates only the
 * affected views: it checks one radio button from the value and the other from its negation, and
 * it wires the buttons to the handler's cancel and submit callbacks. The static inflate and bind
 * methods construct instances from a view tree, and the constructor marks all views dirty for the
 * first pass.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;

public class DialogEditsexBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The RadioGroup is found by id into slot 5 rather than by tag, and it receives no bound
        // value.
        sViewsWithIds.put(R.id.sexRadioGroup, 5);
    }
    // views
    public final RadioButton radioFeMale;
    public final RadioButton radioMale;
    public final RadioGroup sexRadioGroup;
    // variables
    private BaseActivity.ItemEditHandler mHandler;
    private OnClickListenerImpl mHandlerOnClickCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnClickSubmitAndroidViewViewOnClickListener;
    private Boolean mSex;
    /**
     * The bits are 0x1 sex, 0x2 handler and 0x4 all views. The field starts fully set, and the
     * constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout mboundView0;
    private final Button mboundView3;
    private final Button mboundView4;

    public DialogEditsexBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 4 come from view tags, which are cleared below after lookup. Slot 5 comes
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.radioFeMale = (RadioButton) bindings[2];
        this.radioFeMale.setTag(null);
        this.radioMale = (RadioButton) bindings[1];
        this.radioMale.setTag(null);
        this.sexRadioGroup = (RadioGroup) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x4 alone, which is enough because both update tests in executeBindings
                // include that bit.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 16 :
                setSex((Boolean) variable);
                break;
            case 8 :
                setHandler((BaseActivity.ItemEditHandler) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setSex(Boolean Sex) {
        this.mSex = Sex;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so a change made during a
            // rebind survives for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public Boolean getSex() {
        return mSex;
    }
    public void setHandler(BaseActivity.ItemEditHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public BaseActivity.ItemEditHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step. Later setter calls mark fresh
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerOnClickCancelAndroidViewViewOnClickListener = null;
        Boolean sex = mSex;
        boolean sexJavaLangBooleanFalseBooleanTrue = false;
        boolean sexJavaLangBooleanFalse = false;
        com.sysavan.atl.atland.activity.BaseActivity.ItemEditHandler handler = mHandler;
        android.view.View.OnClickListener handlerOnClickSubmitAndroidViewViewOnClickListener = null;

        // 0x5 means sex changed or a full rebind was requested. safeUnbox turns null into false,
        // so TRUE checks radioMale only, while FALSE or null checks radioFeMale only.
        if ((dirtyFlags & 0x5L) != 0) {
            // read sex, null counts as false
            sexJavaLangBooleanFalse = DynamicUtil.safeUnbox(sex);
            // read !sex
            sexJavaLangBooleanFalseBooleanTrue = DynamicUtil.safeUnbox(Boolean.valueOf(!sexJavaLangBooleanFalse));
        }
        // If the handler is null, both listener locals stay null, and the buttons below are left
        // with no click listener.
        if (((dirtyFlags & 0x6L) != 0) && (handler != null)) {
            // read handler::onClickCancel
            handlerOnClickCancelAndroidViewViewOnClickListener = (((mHandlerOnClickCancelAndroidViewViewOnClickListener == null) ? (mHandlerOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickCancelAndroidViewViewOnClickListener).setValue(handler));
            // read handler::onClickSubmit
            handlerOnClickSubmitAndroidViewViewOnClickListener = (((mHandlerOnClickSubmitAndroidViewViewOnClickListener == null) ? (mHandlerOnClickSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnClickSubmitAndroidViewViewOnClickListener).setValue(handler));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // mboundView3 triggers onClickCancel and mboundView4 triggers onClickSubmit.
            this.mboundView3.setOnClickListener(handlerOnClickCancelAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(handlerOnClickSubmitAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The two values are always opposite, so after this step exactly one of the two radio
            // buttons is checked.
            CompoundButtonBindingAdapter.setChecked(this.radioFeMale, sexJavaLangBooleanFalseBooleanTrue);
            CompoundButtonBindingAdapter.setChecked(this.radioMale, sexJavaLangBooleanFalse);
        }
    }

    public static DialogEditsexBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditsexBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogEditsexBinding)DataBindingUtil.<DialogEditsexBinding>inflate(inflater, R.layout.dialog_editsex, root, attachToRoot, bindingComponent);
    }
    public static DialogEditsexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditsexBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.dialog_editsex, null, false), bindingComponent);
    }
    public static DialogEditsexBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditsexBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws RuntimeException, and no binding is created.
        if (!"layout/dialog_editsex_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditsexBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private BaseActivity.ItemEditHandler value;

        public OnClickListenerImpl1 setValue(BaseActivity.ItemEditHandler value) {
            this.value = value;
            // Hands back this only for a non-null handler, and null otherwise. onClick calls
            // through value without a null check.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to onClickSubmit.
            this.value.onClickSubmit(arg0);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private BaseActivity.ItemEditHandler value;

        public OnClickListenerImpl setValue(BaseActivity.ItemEditHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to onClickCancel.
            this.value.onClickCancel(arg0);
        }
    }
}
