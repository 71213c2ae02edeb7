/*
 * Binds one card-list row to a BindCardInfoBean. setVariable stores the model and registers it as
 * observed field 0, so a change on that model reaches onFieldChange. Both paths set the single
 * dirty bit and lead to executeBindings, which copies the model's values into the views.
 * mDirtyFlags is the state these methods share, and every read and write of it happens under the
 * instance lock.
 */
package com.ralsarex.syjs.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.R;

/**
 * Binding for layout_jihuo_item with its model variable m (BR.m, a BindCardInfoBean that BRV sets):
 * the row shows the model's product, holder, mobile and ID number, and the checkbox follows
 * m.checked; m.notifyChange() rebinds the row.
 */
public class LayoutJihuoItemBindingImpl extends LayoutJihuoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the 7 ids plus the root make the 8 slots the constructor asks for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_select_body, 1);
        sViewsWithIds.put(R.id.cb_check, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_subTitle, 5);
        sViewsWithIds.put(R.id.tv_cardNumber, 6);
        sViewsWithIds.put(R.id.tv_renewalMsg, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutJihuoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once and puts each view with a listed id into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutJihuoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields and matches the single field 0 registered in
        // setVariable. The casts take views from the slots set by the id table.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the layout used to locate the root. setRootTag then links this binding to
        // root so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the dirty bit set so that a first binding pass is scheduled even before a
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind only schedules executeBindings. The views change on a later pass, or at
        // once if executePendingBindings is called.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is declined with false, so the caller can tell the layout has no
        // such variable.
        if (com.ralsarex.syjs.client.BR.m != variableId) {
            return false;
        }
        // Local field 0 observes the model, so its notifyChange() marks the row dirty.
        mM = (com.ralsarex.syjs.client.bean.BindCardInfoBean) variable;
        // Replacing the model moves the observer to the new object, and passing null drops the
        // observer.
        updateRegistration(0, mM);
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            // Only field 0 exists here. Returning true asks the binding library to schedule a
            // rebind.
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the views are set, so a change that arrives during this
            // pass marks the row dirty again and is not lost.
            mDirtyFlags = 0;
        }
        com.ralsarex.syjs.client.bean.BindCardInfoBean m = mM;
        // With a null model nothing is written, so the views keep whatever they last showed.
        if (m != null) {
            tvTitle.setText(m.getProductName());
            tvName.setText(m.getOwnUserName());
            tvSubTitle.setText(m.getOwnMobile());
            tvCardNumber.setText(m.getOwnIdCard());
            // The checkbox is set from the model only. Nothing here writes the checkbox state back
            // to the model.
            cbCheck.setChecked(m.getChecked());
        }
    }
    @Nullable
    private com.ralsarex.syjs.client.bean.BindCardInfoBean mM;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
