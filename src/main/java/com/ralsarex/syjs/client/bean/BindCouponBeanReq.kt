/*
 * Carries codes and a tenant id; mobile and userId may be null.
 */
package com.ralsarex.syjs.client.bean

data class BindCouponBeanReq(val codes: String,val mobile: String?,val userId: String?,val tenantId:String)
