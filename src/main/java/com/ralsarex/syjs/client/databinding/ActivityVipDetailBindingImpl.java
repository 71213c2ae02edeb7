/*
 * Concrete binding for activity_vip_detail: its constructor walks the inflated tree once, gathers
 * the views listed in a static id-to-slot table into an array, and passes them by slot to the
 * parent's typed fields. No variable or observed field is handled, so the rebind cycle comes down
 * to one dirty flag: invalidateAll sets it and schedules a pass, executeBindings clears it, and
 * hasPendingBindings reports whether it is set. Those three methods touch the flag only inside a
 * block synchronized on the binding.
 */
package com.ralsarex.syjs.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.R;

public class ActivityVipDetailBindingImpl extends ActivityVipDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapping has no nested bindings to create.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
        // take slots 1 to 21, and each number must match the index the private constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.cl_info, 4);
        sViewsWithIds.put(R.id.iv_head, 5);
        sViewsWithIds.put(R.id.tv_nickName, 6);
        sViewsWithIds.put(R.id.tv_vipStatus, 7);
        sViewsWithIds.put(R.id.ll_plus, 8);
        sViewsWithIds.put(R.id.ll_putong, 9);
        sViewsWithIds.put(R.id.tv_guoqi, 10);
        sViewsWithIds.put(R.id.tv_endTime, 11);
        sViewsWithIds.put(R.id.ll_buy, 12);
        sViewsWithIds.put(R.id.ll_byBody, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.tv_moneyFlag, 15);
        sViewsWithIds.put(R.id.tv_price, 16);
        sViewsWithIds.put(R.id.btn_by, 17);
        sViewsWithIds.put(R.id.ll_zhuanshuquanyi, 18);
        sViewsWithIds.put(R.id.ll_shanchenghuiyuanjia, 19);
        sViewsWithIds.put(R.id.ll_guanyintequan, 20);
        sViewsWithIds.put(R.id.ll_byYearCard, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVipDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 22 is one slot for the root plus the 21 mapped ids; for example
        // R.id.btn_by maps to 17, its view lands in bindings[17], and that entry is cast to Button
        // for btnBy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityVipDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the casts follow the parent constructor's parameter order, not
        // slot order, so a wrong index either throws ClassCastException or wires the wrong view to
        // a field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Slot 0 holds the layout's root LinearLayout, which is kept here but not exposed as a
        // public field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's plain tag once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can later be found from the view, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        // Replaces the all-ones start value with the single dirty bit and asks for the first bind
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass that ends in executeBindings instead of binding
        // right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and discards the value, answering true every time.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class nothing observed changed, so no rebind is queued
        // from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a bind pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
