/*
 * Groups a city name, price, resName and resSettleType, all as non-null strings.
 */
package com.ralsarex.syjs.client.bean

data class Reslist(
    val cityName: String,
    val price: String,
    val resName: String,
    val resSettleType: String
)
