/*
 * Wraps a PayTypeBean array; data-class equality compares that array by reference.
 */
package com.ralsarex.syjs.client.bean

data class PayTypesWarpBean(val payTypes: Array<PayTypeBean>)
