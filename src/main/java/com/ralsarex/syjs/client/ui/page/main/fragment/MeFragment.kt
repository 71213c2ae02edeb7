/*
 * Renders the account tab: a header whose nickname, avatar, badge images and three counters follow
 * the signed-in account, plus rows that open native screens or H5 pages in BrowserActivity.
 * onViewCreated subscribes to the shared DataStoreUtil.accountInfoBean and to the viewModel's
 * rserRightDetailBean and cardInfoSummaryBean. A non-null account fills the header and asks the
 * viewModel for badge data and counters, whose results arrive through those observers. onResume
 * either resets the header or calls viewModel.getAccountInfo. Most click handlers gate on
 * DataStoreUtil.tokenBean rather than on the account bean, sending users without a token to
 * LoginWeixinActivity.
 */
package com.ralsarex.syjs.client.ui.page.main.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.bean.AccountInfoBean
import com.ralsarex.syjs.client.databinding.FragmentMeBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.AccountInfoActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.home.fragment.ContactServiceFragment
import com.ralsarex.syjs.client.ui.page.main.viewmodel.MeViewModel
import com.ralsarex.syjs.client.ui.page.me.CardListActivity
import com.ralsarex.syjs.client.ui.page.me.SettingActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil

/**
 * 我的
 */
class MeFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so it must not be touched before the
     * view exists or lateinit throws.
     */
    lateinit var mViewBinding: FragmentMeBinding
    /**
     * Built with its constructor on the fragment instance, so each new MeFragment object starts
     * with its own fresh viewModel and its LiveData.
     */
    var viewModel = MeViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_me, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions use viewLifecycleOwner, which exists only once the view is created, so
        // they start here and end automatically when the view is destroyed; listeners are then
        // bound to the same binding.
        initSub()
        initClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated and again each time the user returns from a launched screen, so
        // the header is rechecked on every resume; with no stored account it resets directly,
        // otherwise the refresh goes through viewModel.getAccountInfo.
        if (DataStoreUtil.accountInfoBean.value == null) {
            emptyUserInfoBean()
        } else {
            viewModel.getAccountInfo()
        }
    }

    private fun initSub() {
        // The observer also receives the current value when it becomes active, so the header
        // reflects the stored account as soon as the view appears, and any later login or logout
        // redraws it.
        DataStoreUtil.accountInfoBean.observe(viewLifecycleOwner) {
            if (it == null) {
                emptyUserInfoBean()
            } else {
                notEmptyUserInfoBean(it)
            }
        }

        viewModel.rserRightDetailBean.observe(viewLifecycleOwner){
            // Exactly one of the three badge images is left visible, and yearUser == 1 wins over
            // vipUser. Examples: yearUser 1 shows ivPlus; yearUser 0 with vipUser 0 shows
            // ivPutong; vipUser 1 or 2 shows ivZhuce; a null bean makes it?.vipUser null, which
            // falls to else and also shows ivZhuce.
            if (it!=null&&it.yearUser==1){
                mViewBinding.ivPlus.VISIBLE()
                mViewBinding.ivPutong.GONE()
                mViewBinding.ivZhuce.GONE()
            }else{
                when (it?.vipUser) {
                    0 -> {
                        mViewBinding.ivPlus.GONE()
                        mViewBinding.ivPutong.VISIBLE()
                        mViewBinding.ivZhuce.GONE()
                    }
                    1, 2 -> {
                        mViewBinding.ivPlus.GONE()
                        mViewBinding.ivPutong.GONE()
                        mViewBinding.ivZhuce.VISIBLE()
                    }
                    else -> {
                        mViewBinding.ivPlus.GONE()
                        mViewBinding.ivPutong.GONE()
                        mViewBinding.ivZhuce.VISIBLE()
                    }
                }
            }

            if (it!=null&&it.renewalFlag==1){
                mViewBinding.ivXuqi.GONE()
            }else{
                mViewBinding.ivXuqi.GONE()
            }

        }

        // A null result is ignored and leaves the previous counters; only emptyUserInfoBean resets
        // them to "0".
        viewModel.cardInfoSummaryBean.observe(viewLifecycleOwner) {
            if (it != null) {
                mViewBinding.tvKaquan1.text = it.cardNumber.toString()
                mViewBinding.tvKaquan2.text = it.couponNumber.toString()
                mViewBinding.tvKaquan3.text = it.collectNumber.toString()
            }
        }
    }

    /**
     * Called from the account observer for each non-null emission, so every account update redraws
     * the header and triggers both viewModel requests again.
     */
    private fun notEmptyUserInfoBean(bean: AccountInfoBean) {
        // Falls back to the mobile when nickName is null or empty.
        mViewBinding.tvNickName.text = if (bean.nickName.isNullOrEmpty()) bean.mobile else bean.nickName

        // Only the five listed mobile values show rlYearcardTemp, and its click handler is
        // attached only in that branch; for every other account the row is hidden.
        when (bean.mobile){
            "10000000001", "10000000002", "10000000003","10000000004","10000000005"->{
                mViewBinding.rlYearcardTemp.VISIBLE()
                mViewBinding.rlYearcardTemp.setOnClickListener {
                    val intent = Intent(context, BrowserActivity::class.java)
                    intent.putExtra("url", "${URL_H5}/yearCardBuy")
                    startActivity(intent)
                }
            }
            else->{
                mViewBinding.rlYearcardTemp.GONE()
            }
        }

        // Mirrors emptyUserInfoBean: the VIP status area replaces the tip once an account is
        // present.
        mViewBinding.llVipStatus.VISIBLE()
        mViewBinding.tvTip.GONE()

        // Results come back asynchronously through rserRightDetailBean and cardInfoSummaryBean,
        // observed in initSub.
        viewModel.getUserIsVip()
        viewModel.getCardInfoSummary()

        // Placeholder shows while loading, error on a failed load and fallback when headUrl is
        // null, each cropped to a circle; requireActivity throws if the fragment is no longer
        // attached.
        Glide.with(requireActivity()).load(bean.headUrl).placeholder(R.mipmap.icon_default_head)
            .error(R.mipmap.icon_default_head)
            .fallback(R.mipmap.icon_default_head)
            .apply(RequestOptions.circleCropTransform())
            .into(mViewBinding.ivHead)
    }

    /**
     * Restores the signed-out header: tip instead of VIP status, renewal image hidden, counters
     * zeroed, default avatar and year card row hidden. The three badge images keep whatever
     * visibility they last had.
     */
    private fun emptyUserInfoBean() {
        mViewBinding.tvNickName.text = "登录/注册"
        mViewBinding.llVipStatus.GONE()
        mViewBinding.tvTip.VISIBLE()
        mViewBinding.ivXuqi.GONE()
        mViewBinding.tvKaquan1.text = "0"
        mViewBinding.tvKaquan2.text = "0"
        mViewBinding.tvKaquan3.text = "0"
        // The avatar is loaded through Glide, like the signed-in case, so the circle crop applies
        // to the default image too.
        Glide.with(requireActivity()).load(R.mipmap.icon_default_head)
            .apply(RequestOptions.circleCropTransform())
            .into(mViewBinding.ivHead)
        mViewBinding.rlYearcardTemp.GONE()
    }

    private fun initClickListener() {
        // ivHead, tvNickName and ivAccountinfo share one rule: no token opens login, otherwise
        // AccountInfoActivity. The gate is tokenBean, so it can disagree with the header, which
        // follows accountInfoBean.
        mViewBinding.ivHead.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                startActivity(Intent(context, AccountInfoActivity::class.java))
            }
        }
        mViewBinding.tvNickName.setOnClickListener {
            Log.d("mars",  "initClickListener: ")
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                startActivity(Intent(context, AccountInfoActivity::class.java))
            }
        }
        mViewBinding.ivAccountinfo.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                startActivity(Intent(context, AccountInfoActivity::class.java))
            }
        }
        mViewBinding.ivPlus.setOnClickListener {

        }
        mViewBinding.ivZhuce.setOnClickListener {

        }
        mViewBinding.ivPutong.setOnClickListener {

        }
        // CardListActivity gets "type" as a String extra, "3" here and "1" from rlShuzilvyouka,
        // not as an Int.
        mViewBinding.rlCardlist.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, CardListActivity::class.java)
                intent.putExtra("type", "3")
                startActivity(intent)
            }
        }
        // Each gated H5 row builds its page from URL_H5 plus a fixed path and passes it as the
        // "url" extra to BrowserActivity.
        mViewBinding.rlZuji.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/foot_print")
                startActivity(intent)
            }
        }
        // Opens without a login check and requires the host to be an AppCompatActivity, since
        // context is cast to reach supportFragmentManager; the cast throws otherwise.
        mViewBinding.rlLianxikefu.setOnClickListener {
            val fragment = ContactServiceFragment()
            fragment.show((context as AppCompatActivity).supportFragmentManager, "")
        }
        mViewBinding.rlShuzilvyouka.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, CardListActivity::class.java)
                intent.putExtra("type", "1")
                startActivity(intent)
            }
        }
        mViewBinding.rlCanping.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/myCollect")
                startActivity(intent)
            }
        }
        // The five order entries open the same myOrder page: tvOrder1 without a query, tvOrder2 to
        // tvOrder5 with active set to 0, 1, 3 and 66 respectively.
        mViewBinding.tvOrder1.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/myOrder")
                startActivity(intent)
            }
        }
        mViewBinding.tvOrder2.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/myOrder?active=0")
                startActivity(intent)
            }
        }
        mViewBinding.tvOrder3.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/myOrder?active=1")
                startActivity(intent)
            }
        }
        mViewBinding.tvOrder4.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/myOrder?active=3")
                startActivity(intent)
            }
        }
        mViewBinding.tvOrder5.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/myOrder?active=66")
                startActivity(intent)
            }
        }
        // Opens cardRenewal with no token check, as do the FAQ and agreement rows below.
        mViewBinding.ivXuqi.setOnClickListener {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/cardRenewal")
            startActivity(intent)
        }
        mViewBinding.rlYuyue.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/bookingRecord")
                startActivity(intent)
            }
        }
        mViewBinding.rlFaceManage.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/faceManage")
                startActivity(intent)
            }
        }
        mViewBinding.rlAddress.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/address")
                startActivity(intent)
            }
        }
        // Available without login, so signed-out users can read common problems.
        mViewBinding.rlFaq.setOnClickListener {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/commonProblem")
            startActivity(intent)
        }
        // Settings is gated like the other account rows: without a token the login screen opens
        // instead.
        mViewBinding.rlSetting.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                startActivity(Intent(context, SettingActivity::class.java))
            }
        }
        // The agreement page opens for everyone, regardless of tokenBean.
        mViewBinding.rlAgreement.setOnClickListener {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/agreement")
            startActivity(intent)
        }
    }
}
