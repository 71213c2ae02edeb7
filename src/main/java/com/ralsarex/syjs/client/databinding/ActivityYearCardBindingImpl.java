/*
 * Concrete binding for activity_year_card: a static table assigns each needed view id a slot, the
 * constructor has mapBindings walk the tree into an array of that size, and each slot is cast and
 * handed to the parent's typed fields. Nothing is bound from data, so the only state is one dirty
 * flag that invalidateAll sets before scheduling a pass, executeBindings clears, and
 * hasPendingBindings reads, each under a lock on the binding. The constructor runs invalidateAll
 * last, after all fields and the root tag are in place.
 */
package com.ralsarex.syjs.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.R;

public class ActivityYearCardBindingImpl extends ActivityYearCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested bindings are created during mapping.
        sIncludes = null;
        // Slot 0 is the root, so the 30 ids take slots 1 to 30; changing one number means changing
        // the matching cast index in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.nsv_scroll, 5);
        sViewsWithIds.put(R.id.iv_banner, 6);
        sViewsWithIds.put(R.id.rv_recyclerview, 7);
        sViewsWithIds.put(R.id.iv_money, 8);
        sViewsWithIds.put(R.id.iv_m, 9);
        sViewsWithIds.put(R.id.tv_count, 10);
        sViewsWithIds.put(R.id.iv_p, 11);
        sViewsWithIds.put(R.id.rl_yearcardCouponBody, 12);
        sViewsWithIds.put(R.id.iv_yearcardCouponBg, 13);
        sViewsWithIds.put(R.id.tv_couponName, 14);
        sViewsWithIds.put(R.id.tv_receiveTxt, 15);
        sViewsWithIds.put(R.id.tv_yearcard_youhui, 16);
        sViewsWithIds.put(R.id.tv_yearcard_youhui_tip, 17);
        sViewsWithIds.put(R.id.openCoupon, 18);
        sViewsWithIds.put(R.id.iv_youhuiquan, 19);
        sViewsWithIds.put(R.id.iv_right, 20);
        sViewsWithIds.put(R.id.rv_quanyi, 21);
        sViewsWithIds.put(R.id.tv_tip, 22);
        sViewsWithIds.put(R.id.web_introduction, 23);
        sViewsWithIds.put(R.id.rl_bottom, 24);
        sViewsWithIds.put(R.id.tv_lastTotal, 25);
        sViewsWithIds.put(R.id.tv_total, 26);
        sViewsWithIds.put(R.id.tv_youhui, 27);
        sViewsWithIds.put(R.id.cb_cb, 28);
        sViewsWithIds.put(R.id.tv_agreement, 29);
        sViewsWithIds.put(R.id.btn_by, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityYearCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots cover the root plus 30 ids; for example R.id.cb_cb maps to 28, so bindings[28]
        // is cast to CheckBox and becomes cbCb.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityYearCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the parent constructor's parameter order, not by slot; a type
        // that does not match the view in that slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[30]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.webkit.WebView) bindings[23]
            );
        // Slot 0 is the layout's root RelativeLayout, held privately and not exposed.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is finished.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is one thing to track; assigning it also
                // discards the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        // Leaves the actual pass to the base class scheduler, which ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still owed; only executeBindings sets the flag back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and the value ignored; the answer is true in every case.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any observed field, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to run, the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
