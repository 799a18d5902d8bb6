/*
 * Keeps an inflated layout's EditText and two Buttons in step with four settable values: hint
 * text, content text, a single-line flag and an ItemEditHandler whose cancel and submit callbacks
 * become the buttons' click listeners. Each setter stores its value, sets one bit in mDirtyFlags
 * and asks the base class for a rebind. executeBindings later takes and clears those bits under
 * the object's lock and pushes only the changed values onto the views. The static inflate and bind
 * methods build an instance from a view tree, and the constructor marks everything dirty so the
 * first pass writes every bound view.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;

public class DialogEdititemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids that are looked up by id rather than by tag to their slot in the bindings
     * array. Only tv_title, in slot 4, is found this way, and it receives no bound value.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 4);
    }
    // views
    public final EditText itemEdit;
    public final TextView tvTitle;
    // variables
    private BaseActivity.ItemEditHandler mHandler;
    private String mEdithint;
    /**
     * Both click listeners are created once and reused across rebinds, so a new handler only
     * replaces the target held inside the same listener object.
     */
    private OnClickListenerImpl mHandlerOnClickCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnClickSubmitAndroidViewViewOnClickListener;
    private String mEdittext;
    private Boolean mSingleLine;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x10. The
     * bits are 0x1 singleLine, 0x2 handler, 0x4 edittext, 0x8 edithint and 0x10 all views.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout mboundView0;
    private final Button mboundView2;
    private final Button mboundView3;

    public DialogEdititemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 3 come from view tags, which are cleared below once read. Slot 4 comes from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemEdit = (EditText) bindings[1];
        this.itemEdit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, because 0x10 alone is enough: every update test in
                // executeBindings includes that bit.
                mDirtyFlags = 0x10L;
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
            case 17 :
                setSingleLine((Boolean) variable);
                break;
            case 8 :
                setHandler((BaseActivity.ItemEditHandler) variable);
                break;
            case 6 :
                setEdittext((String) variable);
                break;
            case 5 :
                setEdithint((String) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setSingleLine(Boolean SingleLine) {
        this.mSingleLine = SingleLine;
        synchronized(this) {
            // The flag is changed under the same lock that executeBindings holds while taking and
            // clearing the flags, so a set that races with a rebind is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public Boolean getSingleLine() {
        return mSingleLine;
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
    public void setEdittext(String Edittext) {
        this.mEdittext = Edittext;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public String getEdittext() {
        return mEdittext;
    }
    public void setEdithint(String Edithint) {
        this.mEdithint = Edithint;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public String getEdithint() {
        return mEdithint;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. A setter called after this point marks
        // new bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerOnClickCancelAndroidViewViewOnClickListener = null;
        Boolean singleLine = mSingleLine;
        com.sysavan.atl.atland.activity.BaseActivity.ItemEditHandler handler = mHandler;
        android.view.View.OnClickListener handlerOnClickSubmitAndroidViewViewOnClickListener = null;
        java.lang.String edittext = mEdittext;
        boolean singleLineItemEditBooleanJavaLangBooleanFalse = false;
        java.lang.String edithint = mEdithint;
        boolean singleLineItemEditBooleanJavaLangBooleanFalseItemEditBooleanTrue = false;

        // 0x11 means singleLine changed or a full rebind was requested.
        if ((dirtyFlags & 0x11L) != 0) {
            // read singleLine != null
            singleLineItemEditBooleanJavaLangBooleanFalse = singleLine != null;
            if((dirtyFlags & 0x11L) != 0) {
                if(singleLineItemEditBooleanJavaLangBooleanFalse) {
                        // 0x40 and 0x20 record which branch of the null test was taken. They live
                        // only in this local copy, and no later test in this method reads them.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // When the handler is null, both listener locals stay null, so the buttons below lose
        // their click listeners instead of keeping the previous handler.
        if (((dirtyFlags & 0x12L) != 0) && (handler != null)) {
            // read handler::onClickCancel
            handlerOnClickCancelAndroidViewViewOnClickListener = (((mHandlerOnClickCancelAndroidViewViewOnClickListener == null) ? (mHandlerOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickCancelAndroidViewViewOnClickListener).setValue(handler));
            // read handler::onClickSubmit
            handlerOnClickSubmitAndroidViewViewOnClickListener = (((mHandlerOnClickSubmitAndroidViewViewOnClickListener == null) ? (mHandlerOnClickSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnClickSubmitAndroidViewViewOnClickListener).setValue(handler));
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // read singleLine != null ? singleLine : true
            singleLineItemEditBooleanJavaLangBooleanFalseItemEditBooleanTrue = DynamicUtil.safeUnbox(Boolean.valueOf(singleLineItemEditBooleanJavaLangBooleanFalse ? singleLine.booleanValue() : true));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            this.itemEdit.setHint(edithint);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.itemEdit, edittext);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.itemEdit.setSingleLine(singleLineItemEditBooleanJavaLangBooleanFalseItemEditBooleanTrue);
        }
        // Both buttons are wired in the same step: mboundView2 calls onClickCancel and mboundView3
        // calls onClickSubmit.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView2.setOnClickListener(handlerOnClickCancelAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerOnClickSubmitAndroidViewViewOnClickListener);
        }
    }

    public static DialogEdititemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEdititemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogEdititemBinding)DataBindingUtil.<DialogEdititemBinding>inflate(inflater, R.layout.dialog_edititem, root, attachToRoot, bindingComponent);
    }
    public static DialogEdititemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEdititemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.dialog_edititem, null, false), bindingComponent);
    }
    public static DialogEdititemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEdititemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, throws
        // RuntimeException before construction.
        if (!"layout/dialog_edititem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEdititemBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private BaseActivity.ItemEditHandler value;

        /**
         * Returns this only when a handler is given, and returns null for a null handler. onClick
         * dereferences value without a check.
         */
        public OnClickListenerImpl1 setValue(BaseActivity.ItemEditHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to the handler's submit callback.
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
            // Passes the clicked view on to the handler's cancel callback.
            this.value.onClickCancel(arg0);
        }
    }
}
