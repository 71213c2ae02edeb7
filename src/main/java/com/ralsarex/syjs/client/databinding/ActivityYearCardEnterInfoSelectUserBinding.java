/*
 * Gives typed, non-null access to the views of the activity_year_card_enter_info_select_user
 * layout: a toolbar with two image views and a title, a RecyclerView and a button. Callers create
 * it with inflate for a new tree or bind for an existing one, and the ViewDataBinding helpers
 * supply the concrete subclass with the views, which stay fixed in final fields.
 */
package com.ralsarex.syjs.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarex.syjs.client.R;

public abstract class ActivityYearCardEnterInfoSelectUserBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheck;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * Comes without an adapter or layout manager; the screen code must supply both before the list
   * shows items.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  protected ActivityYearCardEnterInfoSelectUserBinding(Object _bindingComponent, View _root,
                                                       int _localFieldCount, Button btnCheck, ImageView ivBack, ImageView ivClose,
                                                       RecyclerView rvContent, Toolbar toolbar, TextView tvTitle) {
    // Forwards the observed-field count unchanged; the concrete subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment order follows the parameters, which the subclass fills by casting slots of its
    // bindings array.
    this.btnCheck = btnCheck;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityYearCardEnterInfoSelectUserBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityYearCardEnterInfoSelectUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout under the given parent, adding the tree to it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityYearCardEnterInfoSelectUserBinding>inflateInternal(inflater, R.layout.activity_year_card_enter_info_select_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYearCardEnterInfoSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityYearCardEnterInfoSelectUserBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object component) {
    // Null parent and false, so the returned root is detached and the caller must attach it.
    return ViewDataBinding.<ActivityYearCardEnterInfoSelectUserBinding>inflateInternal(inflater, R.layout.activity_year_card_enter_info_select_user, null, false, component);
  }

  public static ActivityYearCardEnterInfoSelectUserBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityYearCardEnterInfoSelectUserBinding bind(@NonNull View view,
                                                                @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the result is cast to this type.
    return (ActivityYearCardEnterInfoSelectUserBinding)bind(component, view, R.layout.activity_year_card_enter_info_select_user);
  }
}
