/*
 * Carries card ids; built with no argument, it holds 2807 and 2808.
 */
package com.ralsarex.syjs.client.bean

data class CardDetailsBeanReq(
    val ids: ArrayList<Int> = arrayListOf(2807,2808)
)
