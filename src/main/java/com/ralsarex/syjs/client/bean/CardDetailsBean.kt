/*
 * Holds one card's details with its show list and resource list.
 */
package com.ralsarex.syjs.client.bean

/**
 * Only price may be null, and check is the only mutable field.
 */
data class CardDetailsBean(
    val cardShowList: List<CardShow>,
    val description: String,
    val formatId: Int,
    val id: Int,
    val linePrice: Int,
    val name: String,
    val price: Int?,
    val reslist: List<Reslist>,
    val showImg: String,
    val type: Int,
    var check: Boolean
)
