/*
 * Shows a paged list of goods cards. Each card has an image sized to keep its aspect ratio, a
 * price that depends on the user's login and membership state, and optional marketing flags.
 * PagingDataAdapter feeds items in through COMPARATOR, and onBindViewHolder hands each non-null
 * item to bindGood1. bindGood1 reads the shared rights and token values in DataStoreUtil when the
 * card is bound. Tapping a card looks up the item at the holder's current position and opens the
 * matching web detail page in BrowserActivity, chosen by item type.
 */
package com.ralsarex.syjs.client.ui.page.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.bean.HomeGoodsBean
import com.ralsarex.syjs.client.databinding.ItemHomeGoodsInfo1Binding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.DensityUtil
import java.math.BigDecimal

/**
 * 优惠活动1
 */
class HomeGoodsAdapter :
    PagingDataAdapter<HomeGoodsBean, RecyclerView.ViewHolder>(COMPARATOR) {

    /**
     * Items are the same when their ids match; an item whose fields changed is rebound.
     */
    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<HomeGoodsBean>() {
            override fun areItemsTheSame(
                oldItem: HomeGoodsBean,
                newItem: HomeGoodsBean
            ): Boolean = oldItem.id == newItem.id

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: HomeGoodsBean,
                newItem: HomeGoodsBean
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return GoodsInfo1Holder(
            ItemHomeGoodsInfo1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * getItem returns null for a placeholder row whose page has not loaded yet. Such rows are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var bean = getItem(position)
        bean?.let {
            bindGood1(it, holder as GoodsInfo1Holder, position)
        }
    }

    /**
     * 商品卡片
     */
    private fun bindGood1(
        bean: HomeGoodsBean,
        holder: GoodsInfo1Holder,
        position: Int
    ) {
        val layoutParams = holder.bind.llBody.layoutParams as FrameLayout.LayoutParams
        holder.bind.llBody.layoutParams = layoutParams

        val imageLayoutParams = holder.bind.ivNewsImage.layoutParams
        // Scales the image height to keep its aspect ratio in a column of half the screen width
        // minus 20. For example, a 1080 screen width with imgH 300 and imgW 400 gives (540 - 20) *
        // 300 / 400 = 390. An image whose size could not be read (imgW 0) shows square.
        val height = if (bean.imgW > 0) (DensityUtil.screenWidth() / 2 - 20) * bean.imgH / bean.imgW else DensityUtil.screenWidth() / 2 - 20
        imageLayoutParams.height = height.toInt()
        holder.bind.ivNewsImage.layoutParams = imageLayoutParams

        Glide.with(holder.itemView.context)
            .load(if (bean.smallImg.isEmpty()) bean.showImg else bean.smallImg).into(holder.bind.ivNewsImage)
        holder.bind.tvPrice.text = bean.price
        holder.bind.tvTitle.text = bean.name
        holder.bind.tvSubTitle.setTextColor(
            holder.bind.root.context.resources.getColor(getTextColor())
        )
        // memberType is 2 when rights has yearUser 1. Otherwise it is 1 when vipUser is 0, and 0
        // for vipUser 1, any other value, a null vipUser or no rights at all. For example,
        // yearUser 0 with vipUser 0 gives 1.
        val rights = DataStoreUtil.rserRightDetailBean.value
        val memberType = if (rights != null && rights.yearUser == 1) 2 else {
            val vipUser = rights?.vipUser
            if (vipUser == 0) 1 else if (vipUser == 1) 0 else 0
        }
        // showVipPrice is written back onto the item and reset to plusPriceVip at the start of
        // every bind. A rebind therefore starts from the same value before a branch below may
        // replace it.
        bean.showVipPrice = bean.plusPriceVip
        if (bean.isMember == 1) {
            //会员商品
            holder.bind.llVipPrice.VISIBLE()
            // Without a token, the card shows the normal price and the largest possible saving,
            // price minus plusPriceVip. For example, 99.00 and 79.00 give 20.00.
            if (DataStoreUtil.tokenBean.value == null) {
                //未登录
                val substract = BigDecimal(bean.price).subtract(BigDecimal(bean.showVipPrice))
                holder.bind.tvPriceVip.text = "会员最高立减￥${substract}元 >"
                holder.bind.tvPrice.text = bean.price
            } else if (memberType != 0) {
                when (memberType) {
                    1 -> {
                        bean.showVipPrice = bean.priceVip
                        val substract = BigDecimal(bean.price).subtract(BigDecimal(bean.showVipPrice))
                        holder.bind.tvPriceVip.text = "会员已减￥${substract}元 >"
                        holder.bind.tvPrice.text = bean.showVipPrice
                    }
                    2 -> {
                        bean.showVipPrice = bean.plusPriceVip
                        val substract = BigDecimal(bean.price).subtract(BigDecimal(bean.showVipPrice))
                        holder.bind.tvPriceVip.text = "会员已减￥${substract}元 >"
                        holder.bind.tvPrice.text = bean.showVipPrice
                    }
                    else -> {

                    }
                }

            } else {
                // A logged-in user with memberType 0 gets the same text as a logged-out user,
                // showing what membership would save.
                val substract = BigDecimal(bean.price).subtract(BigDecimal(bean.showVipPrice))
                holder.bind.tvPriceVip.text = "会员最高立减￥${substract}元 >"
                holder.bind.tvPrice.text = bean.price
            }
            //景区券
            if (bean.type == 2) {
                // For type 2 items, a null, empty or zero plusPriceVipQuan hides the member price
                // row. Otherwise the row's text is replaced by the coupon price, overriding
                // whatever the branches above wrote.
                if (bean.plusPriceVipQuan.isNullOrEmpty() || bean.plusPriceVipQuan!!.toDouble() == 0.0) {
                    holder.bind.llVipPrice.GONE()
                } else {
                    holder.bind.tvPriceVip.text = "会员券后价￥${bean.plusPriceVipQuan}元 >"
                }
            }
        } else {
            holder.bind.tvPrice.text = bean.price
            holder.bind.llVipPrice.GONE()
        }
        val marketFlags = bean.marketFlags
        if (marketFlags.isNullOrEmpty()) {
            holder.bind.llFlagLayout.GONE()
        } else {
            // The subtitle takes the name of the first flag with type 99, and the flag label takes
            // the first flag with type 1. With no such flag the text is set to null, which
            // TextView shows as empty, so the check below hides the flag row.
            holder.bind.tvSubTitle.text = marketFlags.firstOrNull {
                it.type == 99
            }?.name
            holder.bind.tvFlag.text = marketFlags.firstOrNull {
                it.type == 1
            }?.name
            if (holder.bind.tvFlag.text.isNotEmpty()) {
                holder.bind.llFlagLayout.VISIBLE()
            } else {
                holder.bind.llFlagLayout.GONE()
            }
        }

    }

    /**
     * Picks one of three tab colors at random on every call. A card's subtitle color can therefore
     * change each time it is rebound.
     */
    private fun getTextColor(): Int {
        return when ((1..3).random()) {
            1 -> R.color.main_tab_color1
            2 -> R.color.main_tab_color2
            3 -> R.color.main_tab_color3
            else -> R.color.main_tab_color1
        }
    }

    inner class GoodsInfo1Holder(var bind: ItemHomeGoodsInfo1Binding) :
        RecyclerView.ViewHolder(bind.root) {

        /**
         * The listener is set once per holder and reads the item at layoutPosition only when
         * clicked. It therefore acts on whatever item the recycled holder shows at that moment.
         */
        init {
            bind.root.setOnClickListener {
                getItem(layoutPosition)?.let { bean ->
                    itemJump(bind.root.context, bean)
                }
            }
        }
    }

    /**
     * Types 1, 2 and 5 each open BrowserActivity, passing a URL_H5 page path with the item id as
     * the "url" extra. Any other type does nothing on tap.
     */
    private fun itemJump(context: Context, bean: HomeGoodsBean) {
        when (bean.type) {
            //卡
            1 -> {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra(
                    "url",
                    "${URL_H5}/mallCardDetail?id=${bean.id}"
                )
                context.startActivity(intent)
            }
            //景区
            2 -> {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra(
                    "url",
                    "${URL_H5}/mallJingQuDetail?id=${bean.id}"
                )
                context.startActivity(intent)
            }
            //门票
            5 -> {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra(
                    "url",
                    "${URL_H5}/mallTicketDetail?id=${bean.id}"
                )
                context.startActivity(intent)
            }
        }
    }
}
