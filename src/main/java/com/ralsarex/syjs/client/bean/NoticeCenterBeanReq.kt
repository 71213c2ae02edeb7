/*
 * Paging request whose mutable rows and page default to 20 and 1.
 */
package com.ralsarex.syjs.client.bean

data class NoticeCenterBeanReq(
    var rows: Int=20,
    var page: Int=1,
    var tenantId: String,
    val userId:String?
)
