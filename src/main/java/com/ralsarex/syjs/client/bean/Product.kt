/*
 * Nullable format id, product id and quantity; data-class equality compares all three.
 */
package com.ralsarex.syjs.client.bean

data class Product(
    val formatId: Int?,
    val productId: Int?,
    val quantity: Int?
)
