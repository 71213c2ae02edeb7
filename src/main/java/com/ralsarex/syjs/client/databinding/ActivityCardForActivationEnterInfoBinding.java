/*
 * Holds typed references to the views of the card activation info-entry layout: three text inputs,
 * three images, the toolbar and seven labels. Static inflate overloads create the view tree from
 * activity_card_for_activation_enter_info through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view tree that already exists. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass locates the views and passes them to
 * the protected constructor, which stores each one once in a final field.
 */
package com.ralsarex.syjs.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.R;

/**
 * The holder keeps no text, state or listeners; callers read input straight from etName, etIdCard
 * and etPhone and attach handlers to the image and text views themselves.
 */
public abstract class ActivityCardForActivationEnterInfoBinding extends ViewDataBinding {
    @NonNull
    public final EditText etIdCard;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSelectPic;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tvJihuo;

    @NonNull
    public final TextView tvSelectUser;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow field order, not layout order, so a subclass must match each view to its
     * parameter by type and name. Several TextView parameters sit next to each other, and swapping
     * two of them would still compile.
     */
    protected ActivityCardForActivationEnterInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EditText etIdCard, EditText etName, EditText etPhone, ImageView ivBack,
            ImageView ivClose, ImageView ivSelectPic, Toolbar toolbar, TextView tv1, TextView tv2,
            TextView tv3, TextView tvJihuo, TextView tvSelectUser, TextView tvTip, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etIdCard = etIdCard;
        this.etName = etName;
        this.etPhone = etPhone;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivSelectPic = ivSelectPic;
        this.toolbar = toolbar;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvJihuo = tvJihuo;
        this.tvSelectUser = tvSelectUser;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityCardForActivationEnterInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component. attachToRoot decides
        // whether root becomes the parent or only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCardForActivationEnterInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCardForActivationEnterInfoBinding>inflateInternal(inflater, R.layout.activity_card_for_activation_enter_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCardForActivationEnterInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCardForActivationEnterInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must add the returned root view to a container
        // before it is measured.
        return ViewDataBinding.<ActivityCardForActivationEnterInfoBinding>inflateInternal(inflater, R.layout.activity_card_for_activation_enter_info, null, false, component);
    }

    public static ActivityCardForActivationEnterInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCardForActivationEnterInfoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts whatever ViewDataBinding.bind returns for this layout id. This holds only when the
        // view came from the enter-info layout.
        return (ActivityCardForActivationEnterInfoBinding)bind(component, view, R.layout.activity_card_for_activation_enter_info);
    }
}
