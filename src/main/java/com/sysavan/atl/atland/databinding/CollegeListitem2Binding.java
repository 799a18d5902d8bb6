/*
 * Binds a College to the college_listitem2 layout, showing its logo in one ImageView and its name
 * in one TextView. setCollege sets bit 0x2 and requests a rebind. executeBindings takes and clears
 * the bits under the lock and pushes the logo and name only when 0x2 or the full-invalidate bit
 * 0x4 is set. The handler is stored and returned but never read by executeBindings. Nothing is
 * observed, so edits to a College already bound show only after setCollege or invalidateAll.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.utils.SysUtils;

public class CollegeListitem2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * ivChoose is found by id into slot 3; slots 0 to 2 come from tagged views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_choose, 3);
    }
    // views
    public final android.widget.ImageView ivChoose;
    /**
     * llChoose is the root at slot 0 and is exposed publicly along with ivChoose.
     */
    public final android.widget.LinearLayout llChoose;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private BaseActivity mHandler;
    private College mCollege;

    public CollegeListitem2Binding(DataBindingComponent bindingComponent, View root) {
        // Zero observed-object slots; neither variable is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivChoose = (android.widget.ImageView) bindings[3];
        this.llChoose = (android.widget.LinearLayout) bindings[0];
        this.llChoose.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets 0x4, which falls in the 0x6 mask, so the first pass writes null logo and name when
        // no college is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 8 is the handler and 3 the college; other ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 8 :
                setHandler((BaseActivity) variable);
                break;
            case 3 :
                setCollege((College) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(BaseActivity handler) {
        // Only stores the handler; it sets no dirty bit and requests no rebind.
        this.mHandler = handler;
    }
    public BaseActivity getHandler() {
        return mHandler;
    }
    public void setCollege(College college) {
        this.mCollege = college;
        synchronized(this) {
            // Bit 0x2 marks the college; bit 0x1 is never set or tested here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public College getCollege() {
        return mCollege;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing mDirtyFlags inside the lock keeps changes made during this pass for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String collegeLogo = null;
        java.lang.String collegeName = null;
        College college = mCollege;
        // 0x6 covers a new college (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {


                // A null college leaves both strings null, so the image loader gets null and the
                // text is set to null.
                if (college != null) {
                    // read college.logo
                    collegeLogo = college.getLogo();
                    // read college.name
                    collegeName = college.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The logo and name are always written together, since both depend on the same 0x6
            // mask.
            SysUtils.loadImage2(this.mboundView1, collegeLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, collegeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static CollegeListitem2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CollegeListitem2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil into the given parent; the two-argument forms inflate
        // without one and then call bind.
        return (CollegeListitem2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.college_listitem2, root, attachToRoot, bindingComponent);
    }
    public static CollegeListitem2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CollegeListitem2Binding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.college_listitem2, null, false), bindingComponent);
    }
    public static CollegeListitem2Binding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CollegeListitem2Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws unless the view is the tagged root of college_listitem2.
        if (!"layout/college_listitem2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new CollegeListitem2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 1 (0x2L): college
        flag 2 (0x4L): null
    flag mapping end*/
}
