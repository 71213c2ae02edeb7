// Stand-in for BRV (com.drake.brv, not served): only the members the app calls, written from its
// callers (YearCardEnterInfoSelectUserActivity).
package com.drake.brv.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Global settings of the list adapters. */
object BRV {
    /** Data-binding variable id that every row's model is set to (the app uses 2, its `m`); -1 = none. */
    @JvmStatic
    var modelId: Int = -1
}

/** Gives the list a vertical LinearLayoutManager. */
fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

/** Makes a [BindingAdapter], lets [block] configure it, and sets it on the list. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val bindingAdapter = BindingAdapter()
    bindingAdapter.block(this)
    adapter = bindingAdapter
    return bindingAdapter
}

/** The list's [BindingAdapter]; throws if [setup] has not been called. */
val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter
        ?: throw NullPointerException("RecyclerView has no BindingAdapter: call setup first")
