/*
 * Holds typed references to the views of the card activation layout and offers static ways to
 * build or attach such a holder. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's resource id, while bind wraps a view that is already inflated. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() on. The view fields are
 * final and are set once by the protected constructor, which a concrete subclass calls after it
 * has located each view.
 */
package com.ralsarex.syjs.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarex.syjs.client.R;

public abstract class ActivityCardForActivationBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBy;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout rlNocard;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    /**
     * The component, root and local field count go to ViewDataBinding before the views are stored,
     * so a subclass must pass each view in exactly this parameter order.
     */
    protected ActivityCardForActivationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnBy, ImageView ivBack, ImageView ivClose, LinearLayout rlNocard, RecyclerView rvList,
            Toolbar toolbar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBy = btnBy;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.rlNocard = rlNocard;
        this.rvList = rvList;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityCardForActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCardForActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCardForActivationBinding>inflateInternal(inflater, R.layout.activity_card_for_activation, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCardForActivationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCardForActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment are used, so the returned root view has no layout parameters
        // until the caller adds it to a parent.
        return ViewDataBinding.<ActivityCardForActivationBinding>inflateInternal(inflater, R.layout.activity_card_for_activation, null, false, component);
    }

    public static ActivityCardForActivationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCardForActivationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from activity_card_for_activation, since
        // the layout id selects which binding class is built.
        return (ActivityCardForActivationBinding)bind(component, view, R.layout.activity_card_for_activation);
    }
}
