/*
 * Connects the two buttons of the edit-grade dialog layout to an ItemEditHandler and exposes the
 * layout's radio group. setHandler stores the handler, sets the handler bit and asks for a rebind.
 * executeBindings then points two reusable listener objects at that handler and attaches them to
 * the buttons. Dirty-bit reads and writes happen under the binding's own lock. The constructor
 * ends in invalidateAll, so one pass runs even if no handler is ever set, and with no handler that
 * pass clears both button listeners.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;

/**
 * Binding for the edit-grade dialog. Dirty bits: 0x1 handler, 0x2 full rebind. The handler's
 * onClickCancel and onClickSubmit go to the two buttons.
 */
public class DialogEditgradeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The radio group has no binding expression, so it is found by its id rather than by a
        // binding tag, and it lands in slot 3 after the root and the two buttons.
        sViewsWithIds.put(R.id.radioGroup, 3);
    }
    // views
    public final RadioGroup radioGroup;
    // variables
    private BaseActivity.ItemEditHandler mHandler;
    /**
     * This listener is created on the first pass that sees a handler and is reused after that;
     * each later pass only points it at a handler through setValue.
     */
    private OnClickListenerImpl mHandlerOnClickCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnClickSubmitAndroidViewViewOnClickListener;
    /**
     * Every bit is set at first; the constructor's invalidateAll narrows the flags to the
     * full-rebind bit 0x2.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout mboundView0;
    private final Button mboundView1;
    private final Button mboundView2;

    public DialogEditgradeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are filled: 0 is the root, 1 and 2 are the buttons found by their binding
        // tags, and 3 is the radio group found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.radioGroup = (RadioGroup) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The flags are replaced rather than or-ed, so a pending handler bit is folded
                // into the full rebind; both bits fall under the same 0x3 mask.
                mDirtyFlags = 0x2L;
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
            // Id 8 is the handler variable. Any other id is left unset and reported as false, so a
            // caller can tell that the layout lacks that variable.
            case 8 :
                setHandler((BaseActivity.ItemEditHandler) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setHandler(BaseActivity.ItemEditHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public BaseActivity.ItemEditHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor asks for zero observed slots, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a setHandler that arrives during a
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerOnClickCancelAndroidViewViewOnClickListener = null;
        com.sysavan.atl.atland.activity.BaseActivity.ItemEditHandler handler = mHandler;
        android.view.View.OnClickListener handlerOnClickSubmitAndroidViewViewOnClickListener = null;

        // With a null handler both listener locals stay null, so the block below sets null
        // listeners and the buttons stop reacting.
        if (((dirtyFlags & 0x3L) != 0) && (handler != null)) {
            // read handler::onClickCancel
            handlerOnClickCancelAndroidViewViewOnClickListener = (((mHandlerOnClickCancelAndroidViewViewOnClickListener == null) ? (mHandlerOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickCancelAndroidViewViewOnClickListener).setValue(handler));
            // read handler::onClickSubmit
            handlerOnClickSubmitAndroidViewViewOnClickListener = (((mHandlerOnClickSubmitAndroidViewViewOnClickListener == null) ? (mHandlerOnClickSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnClickSubmitAndroidViewViewOnClickListener).setValue(handler));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setHandler(h) sets 0x1, which the 0x3 mask matches, so view 1 gets a
            // listener that calls h.onClickCancel and view 2 one that calls h.onClickSubmit. A
            // later setHandler(null) clears both.
            this.mboundView1.setOnClickListener(handlerOnClickCancelAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnClickSubmitAndroidViewViewOnClickListener);
        }
    }

    public static DialogEditgradeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditgradeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogEditgradeBinding)DataBindingUtil.<DialogEditgradeBinding>inflate(inflater, R.layout.dialog_editgrade, root, attachToRoot, bindingComponent);
    }
    public static DialogEditgradeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditgradeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.dialog_editgrade, null, false), bindingComponent);
    }
    public static DialogEditgradeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditgradeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted; a view from any other layout
        // throws.
        if (!"layout/dialog_editgrade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditgradeBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private BaseActivity.ItemEditHandler value;

        public OnClickListenerImpl1 setValue(BaseActivity.ItemEditHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is the handler from the last pass, and this listener is attached only while
            // that handler is non-null.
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
            this.value.onClickCancel(arg0);
        }
    }
}
