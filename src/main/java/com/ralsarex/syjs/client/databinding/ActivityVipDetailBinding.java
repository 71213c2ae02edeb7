/*
 * Gives typed, non-null access to the views of the activity_vip_detail layout so screen code can
 * reach them without looking each one up by id. A caller gets an instance from one of the static
 * inflate methods, which build a new view tree from the layout, or from bind, which wraps a tree
 * that already exists. Both routes end in the ViewDataBinding helpers, which create the concrete
 * subclass and hand it the views. Every view field is final and set once in the constructor, so
 * each reference stays fixed for the binding's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.R;

public abstract class ActivityVipDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBy;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final LinearLayout llByBody;

  @NonNull
  public final LinearLayout llByYearCard;

  @NonNull
  public final LinearLayout llGuanyintequan;

  @NonNull
  public final LinearLayout llPlus;

  @NonNull
  public final LinearLayout llPutong;

  @NonNull
  public final LinearLayout llShanchenghuiyuanjia;

  @NonNull
  public final LinearLayout llZhuanshuquanyi;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvGuoqi;

  @NonNull
  public final TextView tvMoneyFlag;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a LinearLayout container, not a TextView despite its prefix, so only layout and
   * visibility calls apply to it.
   */
  @NonNull
  public final LinearLayout tvVipStatus;

  protected ActivityVipDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     Button btnBy, ConstraintLayout clInfo, ImageView ivBack, ImageView ivClose, ImageView ivHead,
                                     LinearLayout llBuy, LinearLayout llByBody, LinearLayout llByYearCard, LinearLayout llGuanyintequan,
                                     LinearLayout llPlus, LinearLayout llPutong, LinearLayout llShanchenghuiyuanjia,
                                     LinearLayout llZhuanshuquanyi, Toolbar toolbar, TextView tvEndTime, TextView tvGuoqi,
                                     TextView tvMoneyFlag, TextView tvNickName, TextView tvPrice, TextView tvTitle,
                                     LinearLayout tvVipStatus) {
    // The observed-field count is passed up unchanged; the concrete subclass passes zero, so the
    // base class watches no observable objects for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored exactly as received; the parameter order here must match the order in
    // which the subclass casts entries out of its bindings array.
    this.btnBy = btnBy;
    this.clInfo = clInfo;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.llBuy = llBuy;
    this.llByBody = llByBody;
    this.llByYearCard = llByYearCard;
    this.llGuanyintequan = llGuanyintequan;
    this.llPlus = llPlus;
    this.llPutong = llPutong;
    this.llShanchenghuiyuanjia = llShanchenghuiyuanjia;
    this.llZhuanshuquanyi = llZhuanshuquanyi;
    this.toolbar = toolbar;
    this.tvEndTime = tvEndTime;
    this.tvGuoqi = tvGuoqi;
    this.tvMoneyFlag = tvMoneyFlag;
    this.tvNickName = tvNickName;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvVipStatus = tvVipStatus;
  }

  @NonNull
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default binding component, so callers without a custom component need
    // only the inflater, parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_vip_detail under the given parent: with attachToRoot true the new tree is
    // added to that parent, with false the parent only supplies layout parameters.
    return ViewDataBinding.<ActivityVipDetailBinding>inflateInternal(inflater, R.layout.activity_vip_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
    // A null parent with false means the returned root is detached and has no parent layout
    // parameters; the caller must attach it, for example through setContentView.
    return ViewDataBinding.<ActivityVipDetailBinding>inflateInternal(inflater, R.layout.activity_vip_detail, null, false, component);
  }

  public static ActivityVipDetailBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from activity_vip_detail, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityVipDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for the activity_vip_detail layout id, and the result is
    // cast to this type.
    return (ActivityVipDetailBinding)bind(component, view, R.layout.activity_vip_detail);
  }
}
