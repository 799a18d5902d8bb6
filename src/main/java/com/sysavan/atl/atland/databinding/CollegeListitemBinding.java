/*
 * Binds one college row: the root layout, the logo image and the name text, using two variables,
 * the college and the click handler. Setting either variable sets a dirty bit and asks for a
 * rebind. executeBindings later reads and clears those bits under the lock and writes only the
 * views that depend on them. The click listener is attached once, on the first full pass, and it
 * reads the current college and handler only when tapped.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.sysavan.atl.atland.fragment.NewCollegesFragment;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.utils.SysUtils;

/**
 * Binds the college_listitem layout: the college logo and name, and a click on the row that goes
 * to the handler's to_college_web with the row's college.
 */
public class CollegeListitemBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private College mCollege;
    private NewCollegesFragment mHandler;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public CollegeListitemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The three views are collected by index (0 root, 1 logo, 2 name). Their tags are then
        // cleared, and setRootTag stores this binding on the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough for a full pass: it attaches the listener, and through
                // the 0x5 mask it also reloads the logo and name, as null if no college is set
                // yet.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 goes to setCollege and id 8 to setHandler. Any other id is ignored and reported
            // as false.
            case 3 :
                setCollege((College) variable);
                break;
            case 8 :
                setHandler((NewCollegesFragment) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setCollege(College college) {
        this.mCollege = college;
        synchronized(this) {
            // Bit 0x1 makes the next pass reload the logo and name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public College getCollege() {
        return mCollege;
    }
    public void setHandler(NewCollegesFragment handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x2 matches no view update. The click reads mHandler at tap time, so a new
            // handler takes effect without rebinding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public NewCollegesFragment getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change inside a College does not redraw the row;
        // call setCollege again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits together means a setter called during this pass leaves its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String collegeLogo = null;
        java.lang.String collegeName = null;
        College college = mCollege;

        // For example, after setHandler alone the flags are 0x2, 0x2 & 0x5 is 0, and neither the
        // logo nor the name is touched.
        if ((dirtyFlags & 0x5L) != 0) {



                if (college != null) {
                    // read college.logo
                    collegeLogo = college.getLogo();
                    // read college.name
                    collegeName = college.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // With a null college, both collegeLogo and collegeName stay null and are passed on as
        // null.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            SysUtils.loadImage2(this.mboundView1, collegeLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, collegeName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // college
        College college = mCollege;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        NewCollegesFragment handler = mHandler;



        // A tap with no handler set does nothing. The college may still be null and is handed over
        // as it is.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.to_college_web(callbackArg_0, college);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static CollegeListitemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CollegeListitemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CollegeListitemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.college_listitem, root, attachToRoot, bindingComponent);
    }
    public static CollegeListitemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CollegeListitemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.college_listitem, null, false), bindingComponent);
    }
    public static CollegeListitemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CollegeListitemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; any other view throws instead of
        // being bound as the wrong layout.
        if (!"layout/college_listitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new CollegeListitemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): college
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
