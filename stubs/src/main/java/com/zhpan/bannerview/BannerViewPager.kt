// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): only the members the app calls,
// written from its callers. A FrameLayout holding a ViewPager2 that shows the adapter's pages.
// - Looping (default on, setCanLoop(false) turns it off): paging wraps from the last page to the
//   first and back; with one page there is nothing to loop.
// - Auto-play: while looping, attached, not touched and (with setLifecycleRegistry) the lifecycle
//   is resumed, the next page is shown every 3 s.
// - Indicator: setIndicatorView uses the given view (left where the layout put it); without one a
//   built-in dot row is added at the bottom of the banner, placed by setIndicatorGravity
//   (0 = centre, 2 = start, 4 = end). setIndicatorVisibility applies to whichever is used. Only the
//   app's slide mode 0 is done: the current dot changes when the page changes.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.DrawableIndicator
import com.zhpan.indicator.base.IIndicator

class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager2(context)
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var indicator: IIndicator? = null
    private var indicatorVisibility = View.VISIBLE
    private var indicatorGravity = 0
    private var canLoop = true
    private var lifecycleActive = true
    private val interval = 3000L

    private val autoPlay = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.itemCount ?: 0
            if (count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
            postDelayed(this, interval)
        }
    }

    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> { lifecycleActive = true; startLoop() }
                Lifecycle.Event.ON_PAUSE -> { lifecycleActive = false; stopLoop() }
                Lifecycle.Event.ON_DESTROY -> { stopLoop(); source.lifecycle.removeObserver(this) }
                else -> Unit
            }
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bannerAdapter?.let { indicator?.setCurrentPosition(it.realPosition(position)) }
            }
        })
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        bannerAdapter = adapter
        return this
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycleActive = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        lifecycle.addObserver(lifecycleObserver)
        return this
    }

    fun setCanLoop(canLoop: Boolean): BannerViewPager<T> {
        this.canLoop = canLoop
        return this
    }

    fun setIndicatorView(indicatorView: IIndicator): BannerViewPager<T> {
        indicator = indicatorView
        return this
    }

    fun setIndicatorVisibility(visibility: Int): BannerViewPager<T> {
        indicatorVisibility = visibility
        (indicator as? View)?.visibility = visibility
        return this
    }

    fun setIndicatorGravity(gravity: Int): BannerViewPager<T> {
        indicatorGravity = gravity
        return this
    }

    @Suppress("UNUSED_PARAMETER")
    fun setIndicatorSlideMode(slideMode: Int): BannerViewPager<T> = this

    /** Puts the adapter (with whatever data it already has) into the pager. */
    fun create(): BannerViewPager<T> {
        val adapter = bannerAdapter ?: throw IllegalStateException("BannerViewPager: setAdapter before create")
        adapter.loop = canLoop
        if (indicator == null) {
            val dots = DrawableIndicator(context)
            val horizontal = when (indicatorGravity) {
                2 -> Gravity.START
                4 -> Gravity.END
                else -> Gravity.CENTER_HORIZONTAL
            }
            addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or horizontal)
                .apply { bottomMargin = (10 * resources.displayMetrics.density).toInt() })
            indicator = dots
        }
        (indicator as? View)?.visibility = indicatorVisibility
        viewPager.adapter = adapter
        showFirstPage()
        return this
    }

    /** Replaces the pages and goes back to the first one. */
    fun refreshData(list: List<T>?) {
        val adapter = bannerAdapter ?: return
        adapter.data = list?.toList() ?: emptyList()
        adapter.notifyDataSetChanged()
        if (viewPager.adapter != null) showFirstPage()
    }

    private fun showFirstPage() {
        val adapter = bannerAdapter ?: return
        indicator?.setPageSize(adapter.listSize)
        val first = if (adapter.looping) BaseBannerAdapter.LOOP_COPIES / 2 * adapter.listSize else 0
        viewPager.setCurrentItem(first, false)
        indicator?.setCurrentPosition(0)
        startLoop()
    }

    private fun startLoop() {
        stopLoop()
        if (isAttachedToWindow && lifecycleActive && bannerAdapter?.looping == true && viewPager.adapter != null) {
            postDelayed(autoPlay, interval)
        }
    }

    private fun stopLoop() {
        removeCallbacks(autoPlay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoop()
    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> stopLoop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startLoop()
        }
        return super.dispatchTouchEvent(ev)
    }
}
