/*
 * Holds typed references to the views of the card list layout: a tab strip with three tab items, a
 * RecyclerView, an empty-state ConstraintLayout with an image, the toolbar and its icons, and two
 * labels. The inflate overloads build the tree from activity_cardlist through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a tree that is already inflated.
 * Overloads with no component argument pass DataBindingUtil.getDefaultComponent(). The protected
 * constructor stores each view once in a final field.
 */
package com.ralsarex.syjs.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.ralsarex.syjs.client.R;

/**
 * The three tab items and the TabLayout are held as separate fields, so callers can reach either
 * the items or the strip directly.
 */
public abstract class ActivityCardlistBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clNo;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TabItem llType1;

    @NonNull
    public final TabItem llType2;

    @NonNull
    public final TabItem llType3;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TabLayout tlTabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvJiayouquan;

    @NonNull
    public final TextView tvTitle;

    /**
     * The base class is initialised first, then each view is assigned. A subclass must pass the
     * twelve views in this exact parameter order.
     */
    protected ActivityCardlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clNo, ImageView ivBack, ImageView ivClose, ImageView ivImg,
            TabItem llType1, TabItem llType2, TabItem llType3, RecyclerView rvList, TabLayout tlTabLayout,
            Toolbar toolbar, TextView tvJiayouquan, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clNo = clNo;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivImg = ivImg;
        this.llType1 = llType1;
        this.llType2 = llType2;
        this.llType3 = llType3;
        this.rvList = rvList;
        this.tlTabLayout = tlTabLayout;
        this.toolbar = toolbar;
        this.tvJiayouquan = tvJiayouquan;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityCardlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true makes root the parent of the inflated layout; false only borrows
        // root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCardlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCardlistBinding>inflateInternal(inflater, R.layout.activity_cardlist, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCardlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCardlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and false attach return a detached tree that the caller places itself.
        return ViewDataBinding.<ActivityCardlistBinding>inflateInternal(inflater, R.layout.activity_cardlist, null, false, component);
    }

    public static ActivityCardlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCardlistBinding bind(@NonNull View view, @Nullable Object component) {
        // The returned object is cast to this type, which matches only views inflated from
        // activity_cardlist.
        return (ActivityCardlistBinding)bind(component, view, R.layout.activity_cardlist);
    }
}
