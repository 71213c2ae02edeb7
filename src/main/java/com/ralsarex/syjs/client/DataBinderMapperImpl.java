/*
 * Maps this app's layout resource ids to data-binding classes, and maps them back again. A static
 * SparseIntArray turns each R.layout id into an internal number from 1 to 84. getDataBinder uses
 * that number to pick one of two switch methods, which check the root view's tag string and build
 * the matching binding class. getLayoutId goes the other way, from a tag string to an R.layout id,
 * through a HashMap, and convertBrIdToString turns a small variable id into its name. The numbers,
 * both switches, the tag strings and the reverse map must all agree with one another;
 * collectDependencies adds three further mappers from libraries.
 */
package com.ralsarex.syjs.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.databinding.ActivityAccountinfoBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityAddUserBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityAgainRegisterBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityAppendInfoBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityBindPhoneBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityBindRealCardBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityBrowserBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityCardBagTravelDetailBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityCardForActivationBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityCardForActivationEnterInfoBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityCardlistBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityDigitalCodeBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityFCodeBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityLoginBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityLoginWeixinBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityMainBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityNoticeCenterBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityOnlyOneQRCodeBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityPayBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityPayScuccessBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityRealNameBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivitySYHomeBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivitySettingBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityUserListBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityVipDetailBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityYearCardBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityYearCardEnterInfoSelectUserBindingImpl;
import com.ralsarex.syjs.client.databinding.ActivityYearCardFCodeBindingImpl;
import com.ralsarex.syjs.client.databinding.DialogConfigBindingImpl;
import com.ralsarex.syjs.client.databinding.DialogHomeAuthBindingImpl;
import com.ralsarex.syjs.client.databinding.DialogItemAuthBindingImpl;
import com.ralsarex.syjs.client.databinding.DialogPrivacyPolicyBindingImpl;
import com.ralsarex.syjs.client.databinding.DialogTipBindingImpl;
import com.ralsarex.syjs.client.databinding.DialogToVipBindingImpl;
import com.ralsarex.syjs.client.databinding.DialogVersionBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentBindRealCardBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentCardActivationFailBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentCardActivationSuccBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentCardActivationXuqiSuccBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentCardErrtipBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentChagneuserBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentContactServiceBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentCouponBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentDigitaltoptipBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentHomeBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentHomeGoodsLayoutBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentMeBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentSYHomeLayoutBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentYearCardCouponBindingImpl;
import com.ralsarex.syjs.client.databinding.FragmentYearCardFCodeBindingImpl;
import com.ralsarex.syjs.client.databinding.IncludeHomeContentBindingImpl;
import com.ralsarex.syjs.client.databinding.IncludeHomeHeaderBindingImpl;
import com.ralsarex.syjs.client.databinding.IncludeHomeStickyHeaderBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemCardActivationBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemCardlistCouponBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemCardlistDigitalBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemCardlistShopBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemCouponBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemHomeGoodsInfo1BindingImpl;
import com.ralsarex.syjs.client.databinding.ItemHomeGoodsInfo1ScrollviewBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemQrBottomBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemSYHomeHotHuodongBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemSYQuanYiBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemUserListBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemUserchangeBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemYearCardCouponBindingImpl;
import com.ralsarex.syjs.client.databinding.ItemYearcardBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutHomemainlist1BindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutHomemainlist2BindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutHometipBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutHometopbannerBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutJihuoItemBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutNoticeCenterHolder1BindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutNoticeCenterHolder2BindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutPaytypeItemBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutSYHomemainlistBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutSyBottomBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutSyHomeTipBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutSyMidBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutSyTopBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutYearcardQuanyiIconBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutYearcardTableItemBindingImpl;
import com.ralsarex.syjs.client.databinding.LayoutYearcardTableTitleBindingImpl;
import com.ralsarex.syjs.client.databinding.QrAppendInfoDialogTipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every table is static and is filled once, when its class is
 * initialised, so all instances share the same lookups and creating several costs nothing extra
 * beyond the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 84, with no gaps or repeats. Zero is left unused because
   * SparseIntArray.get returns 0 for a missing key, so getDataBinder reads 0 as "not one of these
   * layouts". The number also picks the switch method: (n - 1) / 50 gives 0 for 1 to 50 and 1 for
   * 51 to 84. For this constant, (1 - 1) / 50 = 0, so its case must stay in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTINFO = 1;

  private static final int LAYOUT_ACTIVITYADDUSER = 2;

  private static final int LAYOUT_ACTIVITYAGAINREGISTER = 3;

  private static final int LAYOUT_ACTIVITYAPPENDINFO = 4;

  private static final int LAYOUT_ACTIVITYBINDPHONE = 5;

  private static final int LAYOUT_ACTIVITYBINDREALCARD = 6;

  private static final int LAYOUT_ACTIVITYBROWSER = 7;

  private static final int LAYOUT_ACTIVITYCARDBAGTRAVELDETAIL = 8;

  private static final int LAYOUT_ACTIVITYCARDFORACTIVATION = 9;

  private static final int LAYOUT_ACTIVITYCARDFORACTIVATIONENTERINFO = 10;

  private static final int LAYOUT_ACTIVITYCARDLIST = 11;

  private static final int LAYOUT_ACTIVITYDIGITALCODE = 12;

  private static final int LAYOUT_ACTIVITYFCODE = 13;

  /**
   * The value is only a key into the lookup table and the case labels, never a resource id.
   * Renumbering a constant moves its dispatch bucket but not its case body: if this 14 became 60,
   * getDataBinder would send it to internalGetViewDataBinding1, which has no case for it, and the
   * result would be null.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 14;

  private static final int LAYOUT_ACTIVITYLOGINWEIXIN = 15;

  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYNOTICECENTER = 17;

  private static final int LAYOUT_ACTIVITYONLYONEQRCODE = 18;

  private static final int LAYOUT_ACTIVITYPAY = 19;

  private static final int LAYOUT_ACTIVITYPAYSCUCCESS = 20;

  private static final int LAYOUT_ACTIVITYREALNAME = 21;

  private static final int LAYOUT_ACTIVITYSYHOME = 22;

  private static final int LAYOUT_ACTIVITYSETTING = 23;

  private static final int LAYOUT_ACTIVITYUSERLIST = 24;

  private static final int LAYOUT_ACTIVITYVIPDETAIL = 25;

  private static final int LAYOUT_ACTIVITYYEARCARD = 26;

  private static final int LAYOUT_ACTIVITYYEARCARDENTERINFOSELECTUSER = 27;

  private static final int LAYOUT_ACTIVITYYEARCARDFCODE = 28;

  /**
   * Dialog layouts take numbers 29 to 35. All of them fall in the first bucket, because (35 - 1) /
   * 50 = 0.
   */
  private static final int LAYOUT_DIALOGCONFIG = 29;

  private static final int LAYOUT_DIALOGHOMEAUTH = 30;

  private static final int LAYOUT_DIALOGITEMAUTH = 31;

  private static final int LAYOUT_DIALOGPRIVACYPOLICY = 32;

  private static final int LAYOUT_DIALOGTIP = 33;

  private static final int LAYOUT_DIALOGTOVIP = 34;

  private static final int LAYOUT_DIALOGVERSION = 35;

  /**
   * Fragment layouts take numbers 36 to 50, so they sit at the end of the first bucket.
   */
  private static final int LAYOUT_FRAGMENTBINDREALCARD = 36;

  private static final int LAYOUT_FRAGMENTCARDACTIVATIONFAIL = 37;

  private static final int LAYOUT_FRAGMENTCARDACTIVATIONSUCC = 38;

  private static final int LAYOUT_FRAGMENTCARDACTIVATIONXUQISUCC = 39;

  private static final int LAYOUT_FRAGMENTCARDERRTIP = 40;

  private static final int LAYOUT_FRAGMENTCHAGNEUSER = 41;

  private static final int LAYOUT_FRAGMENTCONTACTSERVICE = 42;

  private static final int LAYOUT_FRAGMENTCOUPON = 43;

  private static final int LAYOUT_FRAGMENTDIGITALTOPTIP = 44;

  private static final int LAYOUT_FRAGMENTHOME = 45;

  private static final int LAYOUT_FRAGMENTHOMEGOODSLAYOUT = 46;

  private static final int LAYOUT_FRAGMENTME = 47;

  private static final int LAYOUT_FRAGMENTSYHOMELAYOUT = 48;

  private static final int LAYOUT_FRAGMENTYEARCARDCOUPON = 49;

  /**
   * 50 is the last number handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0. A
   * layout inserted before this point without renumbering everything after it would push an entry
   * across the boundary into the other method.
   */
  private static final int LAYOUT_FRAGMENTYEARCARDFCODE = 50;

  /**
   * 51 is the first number sent to internalGetViewDataBinding1, since (51 - 1) / 50 = 1. The
   * include, item and layout groups from here to the end all live in that second method.
   */
  private static final int LAYOUT_INCLUDEHOMECONTENT = 51;

  private static final int LAYOUT_INCLUDEHOMEHEADER = 52;

  private static final int LAYOUT_INCLUDEHOMESTICKYHEADER = 53;

  private static final int LAYOUT_ITEMCARDACTIVATION = 54;

  private static final int LAYOUT_ITEMCARDLISTCOUPON = 55;

  private static final int LAYOUT_ITEMCARDLISTDIGITAL = 56;

  private static final int LAYOUT_ITEMCARDLISTSHOP = 57;

  private static final int LAYOUT_ITEMCOUPON = 58;

  private static final int LAYOUT_ITEMHOMEGOODSINFO1 = 59;

  private static final int LAYOUT_ITEMHOMEGOODSINFO1SCROLLVIEW = 60;

  private static final int LAYOUT_ITEMQRBOTTOM = 61;

  private static final int LAYOUT_ITEMSYHOMEHOTHUODONG = 62;

  private static final int LAYOUT_ITEMSYQUANYI = 63;

  private static final int LAYOUT_ITEMUSERLIST = 64;

  private static final int LAYOUT_ITEMUSERCHANGE = 65;

  private static final int LAYOUT_ITEMYEARCARDCOUPON = 66;

  private static final int LAYOUT_ITEMYEARCARD = 67;

  private static final int LAYOUT_LAYOUTHOMEMAINLIST1 = 68;

  private static final int LAYOUT_LAYOUTHOMEMAINLIST2 = 69;

  private static final int LAYOUT_LAYOUTHOMETIP = 70;

  private static final int LAYOUT_LAYOUTHOMETOPBANNER = 71;

  private static final int LAYOUT_LAYOUTJIHUOITEM = 72;

  private static final int LAYOUT_LAYOUTNOTICECENTERHOLDER1 = 73;

  private static final int LAYOUT_LAYOUTNOTICECENTERHOLDER2 = 74;

  private static final int LAYOUT_LAYOUTPAYTYPEITEM = 75;

  private static final int LAYOUT_LAYOUTSYHOMEMAINLIST = 76;

  private static final int LAYOUT_LAYOUTSYBOTTOM = 77;

  private static final int LAYOUT_LAYOUTSYHOMETIP = 78;

  private static final int LAYOUT_LAYOUTSYMID = 79;

  private static final int LAYOUT_LAYOUTSYTOP = 80;

  private static final int LAYOUT_LAYOUTYEARCARDQUANYIICON = 81;

  private static final int LAYOUT_LAYOUTYEARCARDTABLEITEM = 82;

  private static final int LAYOUT_LAYOUTYEARCARDTABLETITLE = 83;

  /**
   * 84 is the highest number, and it is also the size given to both lookup tables. Numbers up to
   * 100 would still land in bucket 1, because (100 - 1) / 50 = 1. The number 101 would give bucket
   * 2, for which getDataBinder's switch has no case, so it would silently return null.
   */
  private static final int LAYOUT_QRAPPENDINFODIALOGTIP = 84;

  /**
   * Keyed by R.layout resource id and valued by internal number. The initial capacity of 84
   * matches the 84 puts below, so the backing arrays need not grow. Lookups use binary search over
   * the sorted keys, so the order of the puts does not affect correctness.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(84);

  static {
    // Runs once, during class initialisation, before any getDataBinder call can read the table.
    // Each R.layout id must appear only once; putting the same key twice would keep only the later
    // internal number and leave the earlier case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_accountinfo, LAYOUT_ACTIVITYACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_user, LAYOUT_ACTIVITYADDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_again_register, LAYOUT_ACTIVITYAGAINREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_append_info, LAYOUT_ACTIVITYAPPENDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_phone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_real_card, LAYOUT_ACTIVITYBINDREALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browser, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_bag_travel_detail, LAYOUT_ACTIVITYCARDBAGTRAVELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_for_activation, LAYOUT_ACTIVITYCARDFORACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_for_activation_enter_info, LAYOUT_ACTIVITYCARDFORACTIVATIONENTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cardlist, LAYOUT_ACTIVITYCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_digital_code, LAYOUT_ACTIVITYDIGITALCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_f_code, LAYOUT_ACTIVITYFCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_weixin, LAYOUT_ACTIVITYLOGINWEIXIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_center, LAYOUT_ACTIVITYNOTICECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_only_one_q_r_code, LAYOUT_ACTIVITYONLYONEQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_scuccess, LAYOUT_ACTIVITYPAYSCUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_real_name, LAYOUT_ACTIVITYREALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_s_y_home, LAYOUT_ACTIVITYSYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_list, LAYOUT_ACTIVITYUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_detail, LAYOUT_ACTIVITYVIPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_year_card, LAYOUT_ACTIVITYYEARCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_year_card_enter_info_select_user, LAYOUT_ACTIVITYYEARCARDENTERINFOSELECTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_year_card_f_code, LAYOUT_ACTIVITYYEARCARDFCODE);
    // The dialog entries begin here. Each pairs a dialog layout with a number in the 29 to 35
    // range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_config, LAYOUT_DIALOGCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_auth, LAYOUT_DIALOGHOMEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_auth, LAYOUT_DIALOGITEMAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_policy, LAYOUT_DIALOGPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip, LAYOUT_DIALOGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_to_vip, LAYOUT_DIALOGTOVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_version, LAYOUT_DIALOGVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_real_card, LAYOUT_FRAGMENTBINDREALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_activation_fail, LAYOUT_FRAGMENTCARDACTIVATIONFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_activation_succ, LAYOUT_FRAGMENTCARDACTIVATIONSUCC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_activation_xuqi_succ, LAYOUT_FRAGMENTCARDACTIVATIONXUQISUCC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_errtip, LAYOUT_FRAGMENTCARDERRTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chagneuser, LAYOUT_FRAGMENTCHAGNEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_service, LAYOUT_FRAGMENTCONTACTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_digitaltoptip, LAYOUT_FRAGMENTDIGITALTOPTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_goods_layout, LAYOUT_FRAGMENTHOMEGOODSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s_y_home_layout, LAYOUT_FRAGMENTSYHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_year_card_coupon, LAYOUT_FRAGMENTYEARCARDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_year_card_f_code, LAYOUT_FRAGMENTYEARCARDFCODE);
    // The include_ layouts start the second half of the numbering. Their bindings therefore come
    // from internalGetViewDataBinding1, not from the first switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_content, LAYOUT_INCLUDEHOMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_header, LAYOUT_INCLUDEHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_sticky_header, LAYOUT_INCLUDEHOMESTICKYHEADER);
    // The item layouts run from 54 to 67 and are all served by the second switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_activation, LAYOUT_ITEMCARDACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cardlist_coupon, LAYOUT_ITEMCARDLISTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cardlist_digital, LAYOUT_ITEMCARDLISTDIGITAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cardlist_shop, LAYOUT_ITEMCARDLISTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon, LAYOUT_ITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_goods_info1, LAYOUT_ITEMHOMEGOODSINFO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_goods_info1_scrollview, LAYOUT_ITEMHOMEGOODSINFO1SCROLLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qr_bottom, LAYOUT_ITEMQRBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_s_y_home_hot_huodong, LAYOUT_ITEMSYHOMEHOTHUODONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_s_y_quan_yi, LAYOUT_ITEMSYQUANYI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_list, LAYOUT_ITEMUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_userchange, LAYOUT_ITEMUSERCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_year_card_coupon, LAYOUT_ITEMYEARCARDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_yearcard, LAYOUT_ITEMYEARCARD);
    // The layout_ group runs from 68 to 83, and qr_append_info_dialog_tip closes the table at 84.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_homemainlist1, LAYOUT_LAYOUTHOMEMAINLIST1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_homemainlist2, LAYOUT_LAYOUTHOMEMAINLIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hometip, LAYOUT_LAYOUTHOMETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hometopbanner, LAYOUT_LAYOUTHOMETOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_jihuo_item, LAYOUT_LAYOUTJIHUOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notice_center_holder1, LAYOUT_LAYOUTNOTICECENTERHOLDER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notice_center_holder2, LAYOUT_LAYOUTNOTICECENTERHOLDER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paytype_item, LAYOUT_LAYOUTPAYTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_s_y_homemainlist, LAYOUT_LAYOUTSYHOMEMAINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sy_bottom, LAYOUT_LAYOUTSYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sy_home_tip, LAYOUT_LAYOUTSYHOMETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sy_mid, LAYOUT_LAYOUTSYMID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sy_top, LAYOUT_LAYOUTSYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_yearcard_quanyi_icon, LAYOUT_LAYOUTYEARCARDQUANYIICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_yearcard_table_item, LAYOUT_LAYOUTYEARCARDTABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_yearcard_table_title, LAYOUT_LAYOUTYEARCARDTABLETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_append_info_dialog_tip, LAYOUT_QRAPPENDINFODIALOGTIP);
  }

  /**
   * Builds a binding for internal numbers 1 to 50. The tag test is written as literal.equals(tag),
   * so any tag that is not exactly the expected String fails, including a String for a different
   * layout, and raises IllegalArgumentException naming the layout and the tag received. A number
   * outside this method's cases matches nothing, and the method returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Cases follow the numbering order. Each one either returns or throws, so none falls through
    // into the next.
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNTINFO: {
        // The expected tag is "layout/" plus the resource name plus "_0", the same string
        // InnerLayoutIdLookup maps back to R.layout.activity_accountinfo. A view whose tag names
        // some other layout, but which arrives with this layout's id, is stopped here rather than
        // bound to the wrong class.
        if ("layout/activity_accountinfo_0".equals(tag)) {
          // Passes the component and root view through unchanged. The new binding is returned to
          // the caller, and this mapper keeps no reference to it.
          return new ActivityAccountinfoBindingImpl(component, view);
        }
        // The message joins the tag with +, so the tag's toString text shows in the exception.
        // getDataBinder has already rejected a null tag, so this line is reached only by a
        // non-null tag that differs from the expected one.
        throw new IllegalArgumentException("The tag for activity_accountinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDUSER: {
        if ("layout/activity_add_user_0".equals(tag)) {
          return new ActivityAddUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAGAINREGISTER: {
        if ("layout/activity_again_register_0".equals(tag)) {
          return new ActivityAgainRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_again_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPENDINFO: {
        if ("layout/activity_append_info_0".equals(tag)) {
          return new ActivityAppendInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_append_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDPHONE: {
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new ActivityBindPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDREALCARD: {
        if ("layout/activity_bind_real_card_0".equals(tag)) {
          return new ActivityBindRealCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_real_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBROWSER: {
        if ("layout/activity_browser_0".equals(tag)) {
          return new ActivityBrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDBAGTRAVELDETAIL: {
        if ("layout/activity_card_bag_travel_detail_0".equals(tag)) {
          return new ActivityCardBagTravelDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_bag_travel_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDFORACTIVATION: {
        if ("layout/activity_card_for_activation_0".equals(tag)) {
          return new ActivityCardForActivationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_for_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDFORACTIVATIONENTERINFO: {
        if ("layout/activity_card_for_activation_enter_info_0".equals(tag)) {
          return new ActivityCardForActivationEnterInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_for_activation_enter_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDLIST: {
        if ("layout/activity_cardlist_0".equals(tag)) {
          return new ActivityCardlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cardlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIGITALCODE: {
        if ("layout/activity_digital_code_0".equals(tag)) {
          return new ActivityDigitalCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_digital_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFCODE: {
        if ("layout/activity_f_code_0".equals(tag)) {
          return new ActivityFCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_f_code is invalid. Received: " + tag);
      }
      // The tag literal and the error message both use the resource name, not the class name.
      // Renaming the layout file means changing both strings, the R.layout reference and the
      // matching InnerLayoutIdLookup key together.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINWEIXIN: {
        if ("layout/activity_login_weixin_0".equals(tag)) {
          return new ActivityLoginWeixinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_weixin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICECENTER: {
        if ("layout/activity_notice_center_0".equals(tag)) {
          return new ActivityNoticeCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONLYONEQRCODE: {
        if ("layout/activity_only_one_q_r_code_0".equals(tag)) {
          return new ActivityOnlyOneQRCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_only_one_q_r_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAY: {
        if ("layout/activity_pay_0".equals(tag)) {
          return new ActivityPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYSCUCCESS: {
        if ("layout/activity_pay_scuccess_0".equals(tag)) {
          return new ActivityPayScuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_scuccess is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREALNAME: {
        if ("layout/activity_real_name_0".equals(tag)) {
          return new ActivityRealNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_name is invalid. Received: " + tag);
      }
      // Tag strings keep the resource name exactly, underscores included. So activity_s_y_home
      // expects "layout/activity_s_y_home_0", while its class name ActivitySYHomeBindingImpl drops
      // them; the two spellings are not derived from each other here.
      case  LAYOUT_ACTIVITYSYHOME: {
        if ("layout/activity_s_y_home_0".equals(tag)) {
          return new ActivitySYHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_s_y_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERLIST: {
        if ("layout/activity_user_list_0".equals(tag)) {
          return new ActivityUserListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIPDETAIL: {
        if ("layout/activity_vip_detail_0".equals(tag)) {
          return new ActivityVipDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYEARCARD: {
        if ("layout/activity_year_card_0".equals(tag)) {
          return new ActivityYearCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_year_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYEARCARDENTERINFOSELECTUSER: {
        if ("layout/activity_year_card_enter_info_select_user_0".equals(tag)) {
          return new ActivityYearCardEnterInfoSelectUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_year_card_enter_info_select_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYEARCARDFCODE: {
        if ("layout/activity_year_card_f_code_0".equals(tag)) {
          return new ActivityYearCardFCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_year_card_f_code is invalid. Received: " + tag);
      }
      // The first dialog case, number 29. Same check-then-construct shape as the activity cases
      // above.
      case  LAYOUT_DIALOGCONFIG: {
        if ("layout/dialog_config_0".equals(tag)) {
          return new DialogConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_config is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHOMEAUTH: {
        if ("layout/dialog_home_auth_0".equals(tag)) {
          return new DialogHomeAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGITEMAUTH: {
        if ("layout/dialog_item_auth_0".equals(tag)) {
          return new DialogItemAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRIVACYPOLICY: {
        if ("layout/dialog_privacy_policy_0".equals(tag)) {
          return new DialogPrivacyPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIP: {
        if ("layout/dialog_tip_0".equals(tag)) {
          return new DialogTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTOVIP: {
        if ("layout/dialog_to_vip_0".equals(tag)) {
          return new DialogToVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_to_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVERSION: {
        if ("layout/dialog_version_0".equals(tag)) {
          return new DialogVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_version is invalid. Received: " + tag);
      }
      // The first fragment case, number 36. Fragment layouts go through the same tag check as
      // activities and dialogs.
      case  LAYOUT_FRAGMENTBINDREALCARD: {
        if ("layout/fragment_bind_real_card_0".equals(tag)) {
          return new FragmentBindRealCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bind_real_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARDACTIVATIONFAIL: {
        if ("layout/fragment_card_activation_fail_0".equals(tag)) {
          return new FragmentCardActivationFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_activation_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARDACTIVATIONSUCC: {
        if ("layout/fragment_card_activation_succ_0".equals(tag)) {
          return new FragmentCardActivationSuccBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_activation_succ is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARDACTIVATIONXUQISUCC: {
        if ("layout/fragment_card_activation_xuqi_succ_0".equals(tag)) {
          return new FragmentCardActivationXuqiSuccBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_activation_xuqi_succ is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARDERRTIP: {
        if ("layout/fragment_card_errtip_0".equals(tag)) {
          return new FragmentCardErrtipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_errtip is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHAGNEUSER: {
        if ("layout/fragment_chagneuser_0".equals(tag)) {
          return new FragmentChagneuserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chagneuser is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTSERVICE: {
        if ("layout/fragment_contact_service_0".equals(tag)) {
          return new FragmentContactServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_service is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPON: {
        if ("layout/fragment_coupon_0".equals(tag)) {
          return new FragmentCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIGITALTOPTIP: {
        if ("layout/fragment_digitaltoptip_0".equals(tag)) {
          return new FragmentDigitaltoptipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_digitaltoptip is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEGOODSLAYOUT: {
        if ("layout/fragment_home_goods_layout_0".equals(tag)) {
          return new FragmentHomeGoodsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_goods_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTME: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new FragmentMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSYHOMELAYOUT: {
        if ("layout/fragment_s_y_home_layout_0".equals(tag)) {
          return new FragmentSYHomeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s_y_home_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYEARCARDCOUPON: {
        if ("layout/fragment_year_card_coupon_0".equals(tag)) {
          return new FragmentYearCardCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_year_card_coupon is invalid. Received: " + tag);
      }
      // The last case of this method, number 50. Any new layout numbered 51 or above needs its
      // case in internalGetViewDataBinding1 instead.
      case  LAYOUT_FRAGMENTYEARCARDFCODE: {
        if ("layout/fragment_year_card_f_code_0".equals(tag)) {
          return new FragmentYearCardFCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_year_card_f_code is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case here. getDataBinder avoids this by sending only 1
    // to 50 to this method; a direct call with 51 would get null, not an exception.
    return null;
  }

  /**
   * Same shape as internalGetViewDataBinding0, but covers internal numbers 51 to 84. The split
   * keeps each method's switch to at most 50 cases; bucket 1 has 34 cases now and room for numbers
   * up to 100.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // An internalId below 51 matches nothing here and falls to the final return null.
    switch(internalId) {
      // Number 51, the first case in this half. getDataBinder reaches it because (51 - 1) / 50 =
      // 1.
      case  LAYOUT_INCLUDEHOMECONTENT: {
        if ("layout/include_home_content_0".equals(tag)) {
          return new IncludeHomeContentBindingImpl(component, view);
        }
        // Thrown for a non-null tag that is not "layout/include_home_content_0", for example the
        // tag of an item layout passed with this layout's id.
        throw new IllegalArgumentException("The tag for include_home_content is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEHOMEHEADER: {
        if ("layout/include_home_header_0".equals(tag)) {
          return new IncludeHomeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_home_header is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEHOMESTICKYHEADER: {
        if ("layout/include_home_sticky_header_0".equals(tag)) {
          return new IncludeHomeStickyHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_home_sticky_header is invalid. Received: " + tag);
      }
      // Item layouts from here to number 67 follow the same rule: the tag must be the exact
      // "layout/<name>_0" string before the binding is built.
      case  LAYOUT_ITEMCARDACTIVATION: {
        if ("layout/item_card_activation_0".equals(tag)) {
          return new ItemCardActivationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_card_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDLISTCOUPON: {
        if ("layout/item_cardlist_coupon_0".equals(tag)) {
          return new ItemCardlistCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cardlist_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDLISTDIGITAL: {
        if ("layout/item_cardlist_digital_0".equals(tag)) {
          return new ItemCardlistDigitalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cardlist_digital is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDLISTSHOP: {
        if ("layout/item_cardlist_shop_0".equals(tag)) {
          return new ItemCardlistShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cardlist_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPON: {
        if ("layout/item_coupon_0".equals(tag)) {
          return new ItemCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEGOODSINFO1: {
        if ("layout/item_home_goods_info1_0".equals(tag)) {
          return new ItemHomeGoodsInfo1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_goods_info1 is invalid. Received: " + tag);
      }
      // The scrollview variant has its own layout, number, tag and class. A view inflated from
      // item_home_goods_info1 will not pass this check, because the tag strings differ in their
      // suffix.
      case  LAYOUT_ITEMHOMEGOODSINFO1SCROLLVIEW: {
        if ("layout/item_home_goods_info1_scrollview_0".equals(tag)) {
          return new ItemHomeGoodsInfo1ScrollviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_goods_info1_scrollview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQRBOTTOM: {
        if ("layout/item_qr_bottom_0".equals(tag)) {
          return new ItemQrBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_qr_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSYHOMEHOTHUODONG: {
        if ("layout/item_s_y_home_hot_huodong_0".equals(tag)) {
          return new ItemSYHomeHotHuodongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_s_y_home_hot_huodong is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSYQUANYI: {
        if ("layout/item_s_y_quan_yi_0".equals(tag)) {
          return new ItemSYQuanYiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_s_y_quan_yi is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERLIST: {
        if ("layout/item_user_list_0".equals(tag)) {
          return new ItemUserListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERCHANGE: {
        if ("layout/item_userchange_0".equals(tag)) {
          return new ItemUserchangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_userchange is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMYEARCARDCOUPON: {
        if ("layout/item_year_card_coupon_0".equals(tag)) {
          return new ItemYearCardCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_year_card_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMYEARCARD: {
        if ("layout/item_yearcard_0".equals(tag)) {
          return new ItemYearcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_yearcard is invalid. Received: " + tag);
      }
      // The layout_ group starts at 68. The numbered pairs such as homemainlist1 and homemainlist2
      // are separate layouts, each with its own case and tag.
      case  LAYOUT_LAYOUTHOMEMAINLIST1: {
        if ("layout/layout_homemainlist1_0".equals(tag)) {
          return new LayoutHomemainlist1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_homemainlist1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEMAINLIST2: {
        if ("layout/layout_homemainlist2_0".equals(tag)) {
          return new LayoutHomemainlist2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_homemainlist2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMETIP: {
        if ("layout/layout_hometip_0".equals(tag)) {
          return new LayoutHometipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_hometip is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMETOPBANNER: {
        if ("layout/layout_hometopbanner_0".equals(tag)) {
          return new LayoutHometopbannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_hometopbanner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTJIHUOITEM: {
        if ("layout/layout_jihuo_item_0".equals(tag)) {
          return new LayoutJihuoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_jihuo_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNOTICECENTERHOLDER1: {
        if ("layout/layout_notice_center_holder1_0".equals(tag)) {
          return new LayoutNoticeCenterHolder1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notice_center_holder1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNOTICECENTERHOLDER2: {
        if ("layout/layout_notice_center_holder2_0".equals(tag)) {
          return new LayoutNoticeCenterHolder2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notice_center_holder2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAYTYPEITEM: {
        if ("layout/layout_paytype_item_0".equals(tag)) {
          return new LayoutPaytypeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paytype_item is invalid. Received: " + tag);
      }
      // layout_s_y_homemainlist and layout_sy_bottom differ in underscores, and each tag literal
      // must match its own resource name exactly.
      case  LAYOUT_LAYOUTSYHOMEMAINLIST: {
        if ("layout/layout_s_y_homemainlist_0".equals(tag)) {
          return new LayoutSYHomemainlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_s_y_homemainlist is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSYBOTTOM: {
        if ("layout/layout_sy_bottom_0".equals(tag)) {
          return new LayoutSyBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sy_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSYHOMETIP: {
        if ("layout/layout_sy_home_tip_0".equals(tag)) {
          return new LayoutSyHomeTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sy_home_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSYMID: {
        if ("layout/layout_sy_mid_0".equals(tag)) {
          return new LayoutSyMidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sy_mid is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSYTOP: {
        if ("layout/layout_sy_top_0".equals(tag)) {
          return new LayoutSyTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sy_top is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTYEARCARDQUANYIICON: {
        if ("layout/layout_yearcard_quanyi_icon_0".equals(tag)) {
          return new LayoutYearcardQuanyiIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_yearcard_quanyi_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTYEARCARDTABLEITEM: {
        if ("layout/layout_yearcard_table_item_0".equals(tag)) {
          return new LayoutYearcardTableItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_yearcard_table_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTYEARCARDTABLETITLE: {
        if ("layout/layout_yearcard_table_title_0".equals(tag)) {
          return new LayoutYearcardTableTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_yearcard_table_title is invalid. Received: " + tag);
      }
      // The final case, number 84, the highest internal number in use. A new layout added after it
      // would take 85 and still belong in this method.
      case  LAYOUT_QRAPPENDINFODIALOGTIP: {
        if ("layout/qr_append_info_dialog_tip_0".equals(tag)) {
          return new QrAppendInfoDialogTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_append_info_dialog_tip is invalid. Received: " + tag);
      }
    }
    // Reached for any internalId not listed above, including 1 to 50. getDataBinder only sends 51
    // to 84 here.
    return null;
  }

  /**
   * Entry point for a single root view. It translates the layout id, insists on a tag, and hands
   * off to one of the two switch methods. It returns null when the layout id is not one of this
   * table's 84 ids, and throws when the id is known but the tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 from SparseIntArray.get, for example a layout id that belongs
    // to one of the library mappers. The method then returns null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The > 0 test relies on every internal number being at least 1. A constant set to 0 would be
    // treated as unknown.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. For an unknown layout, a view without a
      // tag is therefore not an error.
      final Object tag = view.getTag();
      // A missing tag on a known layout is a hard failure with a RuntimeException, not a null
      // result. Because of this check, the switch methods never see a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked examples: number 14 gives (14 - 1) / 50 = 0 and goes to the first method; number 51
      // gives 1 and goes to the second; number 84 gives 83 / 50 = 1. Integer division makes the
      // boundary fall between 50 and 51.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also reached if the bucket were 2 or more. No number in use produces that today, since 84
    // gives 1.
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views. It validates its input the same
   * way but builds no binding for any layout in this table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an unknown id again yields 0 and then
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of any later views are not read.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout with an untagged first view raises a
      // RuntimeException, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the 84 layouts here is matched to a multi-view binding, so a known layout whose
      // first view has a tag still returns null.
      return null;
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id, using the same
   * "layout/<name>_0" strings that the switch methods compare against. It returns 0 for a null tag
   * or for any tag not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that nested class's one-time
    // initialisation, so the 84-entry map is built only when this method is first used.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key cannot cause a
    // NullPointerException here. For example, "layout/activity_pay_0" returns
    // R.layout.activity_pay, while "layout/activity_pay_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a small variable id to its name through InnerBrLookup. It returns null for any id
   * other than 0, 1 or 2, since only those three keys are stored.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null when the key is absent, and that null is passed straight back
    // to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the three other mappers this one works alongside. The caller receives a new list each
   * time.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // A new instance of each mapper is created on every call; none of them is cached in this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second and third entries come from two libraries on the build path. Their layouts are
    // not in this mapper's tables, so getDataBinder returns null for them.
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.drake.spannable.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class. Its static block runs only when sKeys is first read, which happens on the
   * first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Sized for exactly the three entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys are put out of numeric order. SparseArray keeps its keys sorted on insert, so the
      // final lookup is the same whatever order the puts run in.
      sKeys.put(1, "View");
      sKeys.put(0, "_all");
      sKeys.put(2, "m");
    }
  }

  /**
   * A holder for the tag-to-resource map, built only on the first getLayoutId call. It inverts the
   * string checks made in the two switch methods.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 84 makes HashMap allocate 128 buckets, with a resize threshold of
     * 0.75 × 128 = 96. All 84 entries therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(84);

    static {
      // Each key must equal, character for character, the literal in the matching switch case. A
      // key that differed, say by a missing "_0", would make getLayoutId return 0 for a tag that
      // getDataBinder still accepts.
      sKeys.put("layout/activity_accountinfo_0", R.layout.activity_accountinfo);
      sKeys.put("layout/activity_add_user_0", R.layout.activity_add_user);
      sKeys.put("layout/activity_again_register_0", R.layout.activity_again_register);
      sKeys.put("layout/activity_append_info_0", R.layout.activity_append_info);
      sKeys.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      sKeys.put("layout/activity_bind_real_card_0", R.layout.activity_bind_real_card);
      sKeys.put("layout/activity_browser_0", R.layout.activity_browser);
      sKeys.put("layout/activity_card_bag_travel_detail_0", R.layout.activity_card_bag_travel_detail);
      sKeys.put("layout/activity_card_for_activation_0", R.layout.activity_card_for_activation);
      sKeys.put("layout/activity_card_for_activation_enter_info_0", R.layout.activity_card_for_activation_enter_info);
      sKeys.put("layout/activity_cardlist_0", R.layout.activity_cardlist);
      sKeys.put("layout/activity_digital_code_0", R.layout.activity_digital_code);
      sKeys.put("layout/activity_f_code_0", R.layout.activity_f_code);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_weixin_0", R.layout.activity_login_weixin);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_notice_center_0", R.layout.activity_notice_center);
      sKeys.put("layout/activity_only_one_q_r_code_0", R.layout.activity_only_one_q_r_code);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_pay_scuccess_0", R.layout.activity_pay_scuccess);
      sKeys.put("layout/activity_real_name_0", R.layout.activity_real_name);
      sKeys.put("layout/activity_s_y_home_0", R.layout.activity_s_y_home);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_user_list_0", R.layout.activity_user_list);
      sKeys.put("layout/activity_vip_detail_0", R.layout.activity_vip_detail);
      sKeys.put("layout/activity_year_card_0", R.layout.activity_year_card);
      sKeys.put("layout/activity_year_card_enter_info_select_user_0", R.layout.activity_year_card_enter_info_select_user);
      sKeys.put("layout/activity_year_card_f_code_0", R.layout.activity_year_card_f_code);
      sKeys.put("layout/dialog_config_0", R.layout.dialog_config);
      sKeys.put("layout/dialog_home_auth_0", R.layout.dialog_home_auth);
      sKeys.put("layout/dialog_item_auth_0", R.layout.dialog_item_auth);
      sKeys.put("layout/dialog_privacy_policy_0", R.layout.dialog_privacy_policy);
      sKeys.put("layout/dialog_tip_0", R.layout.dialog_tip);
      sKeys.put("layout/dialog_to_vip_0", R.layout.dialog_to_vip);
      sKeys.put("layout/dialog_version_0", R.layout.dialog_version);
      // The fragment keys mirror the fragment cases in internalGetViewDataBinding0. The map itself
      // is not split, so no bucket arithmetic applies to it.
      sKeys.put("layout/fragment_bind_real_card_0", R.layout.fragment_bind_real_card);
      sKeys.put("layout/fragment_card_activation_fail_0", R.layout.fragment_card_activation_fail);
      sKeys.put("layout/fragment_card_activation_succ_0", R.layout.fragment_card_activation_succ);
      sKeys.put("layout/fragment_card_activation_xuqi_succ_0", R.layout.fragment_card_activation_xuqi_succ);
      sKeys.put("layout/fragment_card_errtip_0", R.layout.fragment_card_errtip);
      sKeys.put("layout/fragment_chagneuser_0", R.layout.fragment_chagneuser);
      sKeys.put("layout/fragment_contact_service_0", R.layout.fragment_contact_service);
      sKeys.put("layout/fragment_coupon_0", R.layout.fragment_coupon);
      sKeys.put("layout/fragment_digitaltoptip_0", R.layout.fragment_digitaltoptip);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_goods_layout_0", R.layout.fragment_home_goods_layout);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_s_y_home_layout_0", R.layout.fragment_s_y_home_layout);
      sKeys.put("layout/fragment_year_card_coupon_0", R.layout.fragment_year_card_coupon);
      sKeys.put("layout/fragment_year_card_f_code_0", R.layout.fragment_year_card_f_code);
      // From here on, the keys correspond to the cases in internalGetViewDataBinding1. Map order
      // has no meaning, since HashMap does not keep insertion order.
      sKeys.put("layout/include_home_content_0", R.layout.include_home_content);
      sKeys.put("layout/include_home_header_0", R.layout.include_home_header);
      sKeys.put("layout/include_home_sticky_header_0", R.layout.include_home_sticky_header);
      sKeys.put("layout/item_card_activation_0", R.layout.item_card_activation);
      sKeys.put("layout/item_cardlist_coupon_0", R.layout.item_cardlist_coupon);
      sKeys.put("layout/item_cardlist_digital_0", R.layout.item_cardlist_digital);
      sKeys.put("layout/item_cardlist_shop_0", R.layout.item_cardlist_shop);
      sKeys.put("layout/item_coupon_0", R.layout.item_coupon);
      sKeys.put("layout/item_home_goods_info1_0", R.layout.item_home_goods_info1);
      sKeys.put("layout/item_home_goods_info1_scrollview_0", R.layout.item_home_goods_info1_scrollview);
      sKeys.put("layout/item_qr_bottom_0", R.layout.item_qr_bottom);
      sKeys.put("layout/item_s_y_home_hot_huodong_0", R.layout.item_s_y_home_hot_huodong);
      sKeys.put("layout/item_s_y_quan_yi_0", R.layout.item_s_y_quan_yi);
      sKeys.put("layout/item_user_list_0", R.layout.item_user_list);
      sKeys.put("layout/item_userchange_0", R.layout.item_userchange);
      sKeys.put("layout/item_year_card_coupon_0", R.layout.item_year_card_coupon);
      sKeys.put("layout/item_yearcard_0", R.layout.item_yearcard);
      sKeys.put("layout/layout_homemainlist1_0", R.layout.layout_homemainlist1);
      sKeys.put("layout/layout_homemainlist2_0", R.layout.layout_homemainlist2);
      sKeys.put("layout/layout_hometip_0", R.layout.layout_hometip);
      sKeys.put("layout/layout_hometopbanner_0", R.layout.layout_hometopbanner);
      sKeys.put("layout/layout_jihuo_item_0", R.layout.layout_jihuo_item);
      sKeys.put("layout/layout_notice_center_holder1_0", R.layout.layout_notice_center_holder1);
      sKeys.put("layout/layout_notice_center_holder2_0", R.layout.layout_notice_center_holder2);
      sKeys.put("layout/layout_paytype_item_0", R.layout.layout_paytype_item);
      sKeys.put("layout/layout_s_y_homemainlist_0", R.layout.layout_s_y_homemainlist);
      sKeys.put("layout/layout_sy_bottom_0", R.layout.layout_sy_bottom);
      sKeys.put("layout/layout_sy_home_tip_0", R.layout.layout_sy_home_tip);
      sKeys.put("layout/layout_sy_mid_0", R.layout.layout_sy_mid);
      sKeys.put("layout/layout_sy_top_0", R.layout.layout_sy_top);
      sKeys.put("layout/layout_yearcard_quanyi_icon_0", R.layout.layout_yearcard_quanyi_icon);
      sKeys.put("layout/layout_yearcard_table_item_0", R.layout.layout_yearcard_table_item);
      sKeys.put("layout/layout_yearcard_table_title_0", R.layout.layout_yearcard_table_title);
      // This last entry brings the map to 84 keys, the same count as INTERNAL_LAYOUT_ID_LOOKUP.
      // The two tables stay one-to-one only as long as both are edited together.
      sKeys.put("layout/qr_append_info_dialog_tip_0", R.layout.qr_append_info_dialog_tip);
    }
  }
}
