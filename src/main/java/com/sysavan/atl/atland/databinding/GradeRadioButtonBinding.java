/*
 * Binds the grade_radio_button layout, whose only view is a RadioButton root, to a Grade and a
 * GradeCheckHandler. Each setter stores its variable, sets its own dirty bit, notifies observers
 * and requests a rebind. executeBindings then writes the grade's summary as the button text, and
 * it installs one click listener only on a full invalidation. That listener sends clicks back into
 * _internalCallbackOnClick, which passes the clicked view and the current grade to the handler.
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

public class GradeRadioButtonBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RadioButton mboundView0;
    // variables
    private com.sysavan.atl.atland.activity.ProfileEditActivity.GradeCheckHandler mHandler;
    /**
     * Supplies the button text and is also handed to the handler on each click.
     */
    private com.sysavan.atl.atland.model.Grade mGrade;
    // listeners
    private final android.view.View.OnClickListener mCallback56;

    public GradeRadioButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange never has a case to handle and returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RadioButton) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback56 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a handler change, 0x2 a grade change and 0x4 a full invalidation. The
     * constructor's invalidateAll sets 0x4.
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
                // Variable id 8 goes to the handler and id 7 to the grade. Any other id returns
                // false.
                case 8 :
                    setHandler((com.sysavan.atl.atland.activity.ProfileEditActivity.GradeCheckHandler) variable);
                    break;
                case 7 :
                    setGrade((com.sysavan.atl.atland.model.Grade) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    public void setHandler(@Nullable com.sysavan.atl.atland.activity.ProfileEditActivity.GradeCheckHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 8, then schedules executeBindings to consume bit 0x1.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.activity.ProfileEditActivity.GradeCheckHandler getHandler() {
        return mHandler;
    }
    public void setGrade(@Nullable com.sysavan.atl.atland.model.Grade Grade) {
        this.mGrade = Grade;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.model.Grade getGrade() {
        return mGrade;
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
        com.sysavan.atl.atland.activity.ProfileEditActivity.GradeCheckHandler handler = mHandler;
        java.lang.String gradeSummary = null;
        com.sysavan.atl.atland.model.Grade grade = mGrade;

        // The mask 0x6 covers the grade bit and the full bit. For example, after setGrade the
        // flags are 0x2, and 0x2 & 0x6 is nonzero, so the summary is read again. After setHandler
        // alone the flags are 0x1, and 0x1 & 0x6 is 0, so the text is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null grade leaves gradeSummary null, so setText below is given null.
                if (grade != null) {
                    // read grade.summary
                    gradeSummary = grade.getSummary();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, gradeSummary);
        }
        // Set only on full invalidation, such as the constructor's. A handler change needs no
        // rewiring because each click reads mHandler at that moment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback56);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.ProfileEditActivity.GradeCheckHandler handler = mHandler;
        // grade
        com.sysavan.atl.atland.model.Grade grade = mGrade;



        // Handler and grade are read at click time. With a null handler the click does nothing,
        // while a null grade is passed through as is. sourceId is not checked because there is
        // only one callback.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



                handler.onCheckClick(callbackArg_0, grade);
        }
    }
    @NonNull
    public static GradeRadioButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeRadioButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GradeRadioButtonBinding)DataBindingUtil.<GradeRadioButtonBinding>inflate(inflater, R.layout.grade_radio_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GradeRadioButtonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeRadioButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.grade_radio_button, null, false), bindingComponent);
    }
    @NonNull
    public static GradeRadioButtonBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeRadioButtonBinding bind(@NonNull android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not exactly this layout's tag, including a null tag, and
        // reports the tag it found.
        if (!"layout/grade_radio_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GradeRadioButtonBinding(bindingComponent, view);
    }
}
