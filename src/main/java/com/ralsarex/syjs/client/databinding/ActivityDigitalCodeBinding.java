/*
 * Holds typed references to the thirty views of the digital code layout and offers static ways to
 * inflate or attach them. These views include a banner pager, a card body with head image, a QR
 * image and centre logo, text and image status views, card number, clock and name labels, several
 * containers, and a plain status-bar view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with activity_digital_code. The bind overloads wrap a tree that
 * already exists. Overloads without a component use DataBindingUtil.getDefaultComponent(). A
 * concrete subclass finds each view and passes all thirty to the protected constructor, which
 * stores each one once in a final field.
 */
package com.ralsarex.syjs.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralsarex.syjs.client.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * The holder only exposes views; refreshing the QR image, clock or status text and toggling
 * containers is left to the code that owns this object.
 */
public abstract class ActivityDigitalCodeBinding extends ViewDataBinding {
    @NonNull
    public final BannerViewPager bvpMidBanner;

    @NonNull
    public final ConstraintLayout clLayout;

    @NonNull
    public final ConstraintLayout clMid;

    @NonNull
    public final CardView cvBody;

    @NonNull
    public final ImageView ivCenterLogo;

    /**
     * A ShapeableImageView rather than a plain ImageView, so callers can change its shape
     * appearance at runtime.
     */
    @NonNull
    public final ShapeableImageView ivHead;

    @NonNull
    public final ImageView ivImageQR;

    @NonNull
    public final ImageView ivTxtStatus;

    @NonNull
    public final ImageView ivXuqi;

    @NonNull
    public final LinearLayout llLayout1;

    @NonNull
    public final LinearLayout llNoCard;

    /**
     * Typed as RelativeLayout despite its ll prefix, so any code that casts it to LinearLayout
     * fails.
     */
    @NonNull
    public final RelativeLayout llOpenCard;

    @NonNull
    public final LinearLayout llQrbodytemp;

    /**
     * A RelativeLayout that pairs with tvFacePendingModifyMaskContent; callers show or hide the
     * container and set its text separately.
     */
    @NonNull
    public final RelativeLayout rlFacePendingModifyMask;

    @NonNull
    public final RelativeLayout rlOtherQR;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAddCard;

    @NonNull
    public final TextView tvByNow;

    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final TextView tvClock;

    @NonNull
    public final TextView tvFacePendingModifyMaskContent;

    @NonNull
    public final TextView tvLastData;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOtherEnter;

    @NonNull
    public final TextView tvQiehuan;

    @NonNull
    public final TextView tvShuaxin;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTxtStatus;

    @NonNull
    public final View viewStatusBar;

    /**
     * The thirty view parameters follow the field order. A subclass must pass each view in this
     * position, and swapping two neighbours of the same type, such as two TextViews, still
     * compiles.
     */
    protected ActivityDigitalCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BannerViewPager bvpMidBanner, ConstraintLayout clLayout, ConstraintLayout clMid,
            CardView cvBody, ImageView ivCenterLogo, ShapeableImageView ivHead, ImageView ivImageQR,
            ImageView ivTxtStatus, ImageView ivXuqi, LinearLayout llLayout1, LinearLayout llNoCard,
            RelativeLayout llOpenCard, LinearLayout llQrbodytemp,
            RelativeLayout rlFacePendingModifyMask, RelativeLayout rlOtherQR, Toolbar toolbar,
            TextView tvAddCard, TextView tvByNow, TextView tvCardNumber, TextView tvClock,
            TextView tvFacePendingModifyMaskContent, TextView tvLastData, TextView tvName,
            TextView tvOtherEnter, TextView tvQiehuan, TextView tvShuaxin, TextView tvTip,
            TextView tvTitle, TextView tvTxtStatus, View viewStatusBar) {
        // The base class is initialised first, then every view is stored in its final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.bvpMidBanner = bvpMidBanner;
        this.clLayout = clLayout;
        this.clMid = clMid;
        this.cvBody = cvBody;
        this.ivCenterLogo = ivCenterLogo;
        this.ivHead = ivHead;
        this.ivImageQR = ivImageQR;
        this.ivTxtStatus = ivTxtStatus;
        this.ivXuqi = ivXuqi;
        this.llLayout1 = llLayout1;
        this.llNoCard = llNoCard;
        this.llOpenCard = llOpenCard;
        this.llQrbodytemp = llQrbodytemp;
        this.rlFacePendingModifyMask = rlFacePendingModifyMask;
        this.rlOtherQR = rlOtherQR;
        this.toolbar = toolbar;
        this.tvAddCard = tvAddCard;
        this.tvByNow = tvByNow;
        this.tvCardNumber = tvCardNumber;
        this.tvClock = tvClock;
        this.tvFacePendingModifyMaskContent = tvFacePendingModifyMaskContent;
        this.tvLastData = tvLastData;
        this.tvName = tvName;
        this.tvOtherEnter = tvOtherEnter;
        this.tvQiehuan = tvQiehuan;
        this.tvShuaxin = tvShuaxin;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvTxtStatus = tvTxtStatus;
        this.viewStatusBar = viewStatusBar;
    }

    @NonNull
    public static ActivityDigitalCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the layout to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDigitalCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDigitalCodeBinding>inflateInternal(inflater, R.layout.activity_digital_code, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDigitalCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDigitalCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a tree with no parent, so the caller must attach the root view before it is
        // measured or shown.
        return ViewDataBinding.<ActivityDigitalCodeBinding>inflateInternal(inflater, R.layout.activity_digital_code, null, false, component);
    }

    public static ActivityDigitalCodeBinding bind(@NonNull View view) {
        // Uses the default component, which may be null when none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDigitalCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from activity_digital_code, because the layout id
        // decides which binding class is built.
        return (ActivityDigitalCodeBinding)bind(component, view, R.layout.activity_digital_code);
    }
}
