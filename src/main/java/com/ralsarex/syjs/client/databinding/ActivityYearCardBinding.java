/*
 * Gives typed, non-null access to the views of the activity_year_card layout, from its toolbar and
 * scroll area through the two lists, coupon area, web view and bottom bar with a check box and
 * button. Instances come from the static inflate methods, which build a fresh tree, or from bind,
 * which wraps an existing one; both go through the ViewDataBinding helpers, which create the
 * concrete subclass and pass it every view. The fields are final and assigned once in the
 * constructor, so a reference obtained from this binding never changes afterwards.
 */
package com.ralsarex.syjs.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarex.syjs.client.R;

public abstract class ActivityYearCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBy;

  @NonNull
  public final CheckBox cbCb;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivM;

  /**
   * Declared as a TextView despite its image-style prefix, so text setters apply to it and image
   * setters do not.
   */
  @NonNull
  public final TextView ivMoney;

  @NonNull
  public final ImageView ivP;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivYearcardCouponBg;

  /**
   * Also a TextView, not an ImageView, so it takes text rather than a drawable.
   */
  @NonNull
  public final TextView ivYouhuiquan;

  /**
   * The scroll container that wraps the page content.
   */
  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final RelativeLayout openCoupon;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlYearcardCouponBody;

  /**
   * Both RecyclerView fields come without an adapter or layout manager, so the screen code must
   * set those before either list shows anything.
   */
  @NonNull
  public final RecyclerView rvQuanyi;

  @NonNull
  public final RecyclerView rvRecyclerview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvLastTotal;

  @NonNull
  public final TextView tvReceiveTxt;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvYearcardYouhui;

  @NonNull
  public final TextView tvYearcardYouhuiTip;

  @NonNull
  public final TextView tvYouhui;

  /**
   * A WebView field; loading content into it is left to the screen code.
   */
  @NonNull
  public final WebView webIntroduction;

  protected ActivityYearCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button btnBy, CheckBox cbCb, ImageView ivBack, ImageView ivBanner, ImageView ivClose,
                                    ImageView ivM, TextView ivMoney, ImageView ivP, ImageView ivRight, ImageView ivYearcardCouponBg,
                                    TextView ivYouhuiquan, NestedScrollView nsvScroll, RelativeLayout openCoupon,
                                    RelativeLayout rlBottom, RelativeLayout rlYearcardCouponBody, RecyclerView rvQuanyi,
                                    RecyclerView rvRecyclerview, Toolbar toolbar, TextView tvAgreement, TextView tvCount,
                                    TextView tvCouponName, TextView tvLastTotal, TextView tvReceiveTxt, TextView tvTip,
                                    TextView tvTitle, TextView tvTotal, TextView tvYearcardYouhui, TextView tvYearcardYouhuiTip,
                                    TextView tvYouhui, WebView webIntroduction) {
    // The observed-field count is forwarded as received; the concrete subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned in parameter order, which the subclass relies on when it casts its
    // bindings array entries into these arguments.
    this.btnBy = btnBy;
    this.cbCb = cbCb;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.ivM = ivM;
    this.ivMoney = ivMoney;
    this.ivP = ivP;
    this.ivRight = ivRight;
    this.ivYearcardCouponBg = ivYearcardCouponBg;
    this.ivYouhuiquan = ivYouhuiquan;
    this.nsvScroll = nsvScroll;
    this.openCoupon = openCoupon;
    this.rlBottom = rlBottom;
    this.rlYearcardCouponBody = rlYearcardCouponBody;
    this.rvQuanyi = rvQuanyi;
    this.rvRecyclerview = rvRecyclerview;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvCount = tvCount;
    this.tvCouponName = tvCouponName;
    this.tvLastTotal = tvLastTotal;
    this.tvReceiveTxt = tvReceiveTxt;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvYearcardYouhui = tvYearcardYouhui;
    this.tvYearcardYouhuiTip = tvYearcardYouhuiTip;
    this.tvYouhui = tvYouhui;
    this.webIntroduction = webIntroduction;
  }

  @NonNull
  public static ActivityYearCardBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityYearCardBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_year_card under the given parent; attachToRoot decides whether the new
    // tree is added to that parent or only takes its layout parameters.
    return ViewDataBinding.<ActivityYearCardBinding>inflateInternal(inflater, R.layout.activity_year_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYearCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityYearCardBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
    // Null parent and false: the root comes back detached, with no layout parameters from a
    // parent, and the caller must attach it.
    return ViewDataBinding.<ActivityYearCardBinding>inflateInternal(inflater, R.layout.activity_year_card, null, false, component);
  }

  public static ActivityYearCardBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from activity_year_card, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityYearCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the activity_year_card layout id through the base bind and casts it
    // to this type.
    return (ActivityYearCardBinding)bind(component, view, R.layout.activity_year_card);
  }
}
