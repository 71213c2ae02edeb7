// Stand-in for BRV's BindingAdapter (com.drake.brv, not served): only the members the app calls,
// written from its callers. Rows are inflated with DataBindingUtil; each row's model is set on its
// binding under BRV.modelId before onBind runs.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.BRV
import java.util.TreeSet

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    private val typeLayouts = LinkedHashMap<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onChecked: (BindingAdapter.(position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private val clickHandlers = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private val checkedSet = TreeSet<Int>()

    /** The rows; setting it clears the checked state and redraws the list. */
    var models: List<Any?>? = null
        set(value) {
            field = value
            checkedSet.clear()
            notifyDataSetChanged()
        }

    /** When true, checking a row unchecks the one checked before. */
    var singleMode = false

    val checkedCount: Int get() = checkedSet.size

    /** Positions of the checked rows, in ascending order. */
    val checkedPosition: List<Int> get() = checkedSet.toList()

    /** Rows whose model is an [M] are inflated from [layout]. */
    inline fun <reified M : Any> addType(layout: Int) = addType(M::class.javaObjectType, layout)

    fun addType(type: Class<*>, layout: Int) {
        typeLayouts[type] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onChecked(block: BindingAdapter.(position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    /** Clicks on the views with these ids in any row run [block] with the clicked id. */
    fun onClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (id in ids) clickHandlers[id] = block
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    fun setChecked(position: Int, checked: Boolean) {
        if ((position in checkedSet) == checked || position !in 0 until itemCount) return
        if (checked && singleMode) {
            for (old in checkedSet.toList()) {
                checkedSet.remove(old)
                onChecked?.invoke(this, old, false, false)
            }
        }
        if (checked) checkedSet.add(position) else checkedSet.remove(position)
        onChecked?.invoke(this, position, checked, checkedSet.size == itemCount)
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
        return typeLayouts.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("no addType for ${model?.javaClass?.name} at $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        val holder = BindingViewHolder(binding?.root ?: inflater.inflate(viewType, parent, false), binding)
        for ((id, block) in clickHandlers) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models!![position]
        holder.binding?.let {
            if (BRV.modelId >= 0) it.setVariable(BRV.modelId, holder.model)
            it.executePendingBindings()
        }
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View, internal val binding: ViewDataBinding?) :
        RecyclerView.ViewHolder(itemView) {

        internal var model: Any? = null

        val adapter: BindingAdapter get() = this@BindingAdapter

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewDataBinding> getBinding(): B =
            binding as B? ?: throw IllegalStateException("this row's layout is not a data-binding layout")
    }
}
