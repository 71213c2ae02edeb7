/*
 * Binds a user's electronic travel cards to list rows: product, holder name and ID number, a
 * background and status badge picked from rightStatus, an optional renewal button and the end
 * date. Tapping a row opens CardBagTravelDetailActivity with the whole CardListBean, which
 * therefore has to be Serializable. The renewal button opens the H5 renewal page in
 * BrowserActivity. The caller fills datas before the list is shown.
 */
package com.ralsarex.syjs.client.ui.page.me.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.bean.CardListBean
import com.ralsarex.syjs.client.databinding.ItemCardlistDigitalBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.me.CardBagTravelDetailActivity

//电子畅游卡
class CardListDigitalAdapter : RecyclerView.Adapter<CardListDigitalAdapter.CardListDigitalHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, so whoever replaces or edits it
     * must call a notify method for the rows to change.
     */
    var datas: MutableList<CardListBean> = arrayListOf()
    lateinit var block: (CardListBean) -> Unit


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardListDigitalHolder {
        val binding = ItemCardlistDigitalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardListDigitalHolder(binding)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: CardListDigitalHolder, position: Int) {
        var data: CardListBean = datas[position]

        holder.bind.tvTitle.text = data.productName
        holder.bind.tvName.text = data.ownUserName
        holder.bind.tvCardNumber.text = data.ownIdCard

        // Status codes map to images: 1 is valid, and 3 and 5 share the same invalid look. 4
        // (frozen) and 7 (expired) share a background but differ in badge, and 8 is pending. Any
        // other code sets no image, so a recycled row keeps the images of the card it last showed.
        when(data.rightStatus){


            1->{//"有效期"
                holder.bind.ivBg.setImageResource(R.mipmap.pic_cardlist_bg_valid)
                holder.bind.ivStatus.setImageResource(R.mipmap.icon_youxiaoqi)
            }
            3->{//"已失效"
                holder.bind.ivBg.setImageResource(R.mipmap.pic_cardlist_bg_invalid)
                holder.bind.ivStatus.setImageResource(R.mipmap.icon_yishixiao)
            }
            4->{//"已冻结"
                holder.bind.ivBg.setImageResource(R.mipmap.pic_cardlist_bg_guoqi)
                holder.bind.ivStatus.setImageResource(R.mipmap.icon_dongjie)
            }
            5->{//"已失效"
                holder.bind.ivBg.setImageResource(R.mipmap.pic_cardlist_bg_invalid)
                holder.bind.ivStatus.setImageResource(R.mipmap.icon_yishixiao)
            }
            7->{//"已过期"
                holder.bind.ivBg.setImageResource(R.mipmap.pic_cardlist_bg_guoqi)
                holder.bind.ivStatus.setImageResource(R.mipmap.icon_guoqi)
            }
            8->{//"待生效"
                holder.bind.ivBg.setImageResource(R.mipmap.pic_cardlist_bg_daishengxiao)
                holder.bind.ivStatus.setImageResource(R.mipmap.icon_daishengxiao)
            }
        }

        //续期（0：无续期按钮  1：有）
        if(data.renewalFlag!=null && data.renewalFlag == 1){
            //隐藏按钮
            GONE(holder.bind.ivXuqi)
            // The listener opens URL_H5 plus /cardRenewal in BrowserActivity through the row's own
            // context; a null or 0 renewalFlag takes the else branch instead.
            holder.bind.ivXuqi.setOnClickListener {

                var intent = Intent(holder.bind.root.context, BrowserActivity::class.java)
                intent.putExtra("url", URL_H5 + "/cardRenewal")
                holder.bind.root.context.startActivity(intent)

            }
        }else{
            GONE(holder.bind.ivXuqi)
        }

        // The label and the end date sit on two lines within one text view.
        holder.bind.tvEndTime.text = "套餐有效期\n${data.endDate}"

        holder.bind.root.setOnClickListener {
            var intent = Intent(holder.bind.root.context, CardBagTravelDetailActivity::class.java)
            val bundle = Bundle()
            // The whole bean goes to the detail screen under "bean".
            bundle.putSerializable("bean", data)
            intent.putExtras(bundle)

            holder.bind.root.context.startActivity(intent)
        }
    }

    class CardListDigitalHolder(var bind: ItemCardlistDigitalBinding) : RecyclerView.ViewHolder(bind.root)
}
