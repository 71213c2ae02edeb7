package com.ralsarex.syjs.client.ui.page.qr.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BannerBean
import com.ralsarex.syjs.client.bean.BindCardBean
import com.ralsarex.syjs.client.bean.DigitalTravelCardBeanReq
import com.ralsarex.syjs.client.bean.GetQRCodeBeanReq
import com.ralsarex.syjs.client.bean.HomeJumpBean2Req
import com.ralsarex.syjs.client.bean.OtherCardInfoBeanReq
import com.ralsarex.syjs.client.bean.TenantIdBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

/**
 * 数字旅游卡（入园码）viewModel: the cards bound to the user, the one shown, its live QR code and
 * the face-photo state.
 */
class DigitalTravelCardViewModel : BaseViewModel() {
    /** The card shown; null when the user has none. */
    val bindCardBean = MutableLiveData<BindCardBean?>()
    /**
     * The cards of the last 200 reply; loadQrCodeInActivity looks the card's qrCode up here.
     */
    val bindCardBeanList = MutableLiveData<List<BindCardBean>>()
    /** "1" cards have a live QR code, "2" cards show a fixed picture. */
    val productType = MutableLiveData<String>()
    /** Content of the current QR code. */
    val qrCodeString = MutableLiveData<String>()
    /** true while the card's face photo must be replaced. */
    val facePendingModifyStatus = MutableLiveData<Boolean?>()
    val bannerMidList = MutableLiveData<MutableList<BannerBean>?>()

    /**
     * Loads the user's cards (those of [ownMobile] only, when given). The card shown before stays
     * selected while it is still bound, otherwise the first card is; its code (or fixed picture)
     * is then loaded.
     */
    fun getUserCardInfoInActivity(ownMobile: String?) {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getAllUserBindCardInfo(
                DigitalTravelCardBeanReq(
                    ownMobile,
                    tenantId,
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            // A failed reply leaves the list, the shown card and its code as they were.
            if (data.code != 200) return@baseRequestViewModel
            val list = data.data.orEmpty()
            bindCardBeanList.value = list
            // Keeps the selection by id; for example, with card 7 shown, a reply [3, 7] keeps 7
            // and a reply [3, 5] moves to 3.
            val shownId = bindCardBean.value?.id
            val selected = list.firstOrNull { it.id == shownId } ?: list.firstOrNull()
            // An empty list sets null, and nothing more is loaded.
            bindCardBean.value = selected
            selected ?: return@baseRequestViewModel
            // A "2" card shows its fixed picture, so no code is fetched for it.
            if (selected.productType == "2") {
                productType.value = "2"
            } else {
                // A card with no productType leaves the previous value in place, but its code is
                // still fetched.
                selected.productType?.let { productType.value = it }
                loadQrCodeInActivity(selected.id)
            }
        }
    }

    /**
     * Fetches a new QR code for the card whose BindCardBean.id is [id]. The card's qrCode is sent
     * as the qrCodeId; a card not in the list, or without one, is asked for by its id.
     */
    fun loadQrCodeInActivity(id: Int) {
        val card = bindCardBeanList.value?.firstOrNull { it.id == id }
        // For example, card id 42 with no qrCode is asked for as "42".
        val qrCodeId = card?.qrCode.isPresentOr(id.toString())
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.loadQrCode(GetQRCodeBeanReq(qrCodeId))
            if (data.code == 200) {
                // Only the first entry is read; an empty or missing code keeps the one already
                // shown.
                val code: String? = data.data?.firstOrNull()?.qr_code
                if (!code.isNullOrEmpty()) {
                    qrCodeString.value = code
                }
            }
        }
    }

    /** 广告轮播图 under the code. */
    fun selectAdvertiseInfoListForMidBanner() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.selectAdvertiseInfoList(
                HomeJumpBean2Req(
                    tenantId,
                    "3",
                    "101",
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            if (data.code == 200) {
                // A failed reply keeps the previous banners.
                bannerMidList.value = data.data?.toMutableList()
            }
        }
    }

    /** Whether the face photo of the shown card must be replaced; a false reply clears the mask. */
    fun getFacePendingModifyStatus() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault
                .getFacePendingModifyStatus(TenantIdBeanReq(tenantId))
            if (data.code == 200) {
                // A reply with no data counts as false, so the mask is cleared.
                facePendingModifyStatus.value = data.data?.needModify == true
            }
        }
    }

    /**
     * The other ways into the park set up for the shown card, as the two lines of
     * BindRealCardFragment: [block] gets title1 for a registered face and title2 for a bound
     * physical card, each "" when absent (with no title2 the fragment offers binding a card).
     * Called only on a 200 reply.
     */
    fun getOtherCardInfo(block: (title1: String, title2: String) -> Unit) {
        // With no card shown, no request is sent and [block] is never called.
        val card = bindCardBean.value ?: return
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getOtherCardInfo(
                OtherCardInfoBeanReq(card.rightId, DataStoreUtil.accountInfoBean.value?.id)
            )
            if (data.code != 200) return@baseRequestViewModel
            val cards = data.data.orEmpty()
            // A bound physical card comes with its number; a face photo on any entry means the
            // holder can also enter by face.
            val face = cards.firstOrNull { it.faceUrl.isPresent() }
            val physical = cards.firstOrNull { it.cardNo.isPresent() }
            val title1 = if (face != null) "刷脸入园" else ""
            val title2 = physical?.let { "刷实体卡入园（卡号 ${it.cardNo}）" } ?: ""
            block(title1, title2)
        }
    }
}

/** The bean fields are declared non-null but come from JSON, so null is checked as well. */
private fun String?.isPresent(): Boolean = !isNullOrEmpty()

/**
 * isPresent has already ruled out null, so the !! cannot throw here.
 */
private fun String?.isPresentOr(fallback: String): String = if (isPresent()) this!! else fallback
