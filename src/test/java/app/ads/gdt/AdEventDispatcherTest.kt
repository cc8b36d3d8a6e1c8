package app.ads.gdt

import ads.AdErrorInfo
import ads.AdHandle
import ads.InterstitialFullScreenLoader
import ads.InterstitialLoader
import ads.NativeAdItem
import ads.NativeExpressLoader
import ads.NativeLoader
import ads.RewardVideoLoader
import ads.SplashLoader
import ads.UnifiedNativeItem
import android.util.SparseArray
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.util.AdError
import common.CursorController
import io.flutter.embedding.android.FlutterView
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mediation.BannerAdapter
import mediation.BannerLoader
import mediation.ExpressAdAdapter
import mediation.InitAdapter
import mediation.MediationLoader
import mediation.NativeAdAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The test plays the ad SDK: it calls the listener as the SDK would and reads what was forwarded. */
@RunWith(RobolectricTestRunner::class)
class AdEventDispatcherTest {
    /** Keeps every array handed to it. */
    private class Recorder : EventBridge {
        val arrays = mutableListOf<SparseArray<Any>>()
        val codes get() = arrays.map { it[-99999987] }

        override fun apply(array: SparseArray<Any>) {
            arrays.add(array)
        }
    }

    private val error = AdError(5004, "no fill")

    private fun assertError(array: SparseArray<Any>) {
        assertEquals(60001, array[-99999987])
        assertSame(error, (array[50006] as AdErrorInfo).error)
    }

    @Test
    fun rewardVideoLoadAndPlayEvents() {
        val load = Recorder()
        val loader = RewardVideoLoader().also { it.loadCallback = load }
        val dispatcher = AdEventDispatcher(loader, 0)
        dispatcher.onADLoad()
        dispatcher.onVideoCached()
        assertEquals(listOf(60000, 60003), load.codes)
        assertNotNull(loader.ad)
        load.arrays.forEach { assertSame(loader.ad, it[50005]) }

        val events = Recorder()
        loader.ad.eventCallback = events
        val reward = mapOf<String, Any>("amount" to 1)
        dispatcher.onADShow()
        dispatcher.onADClick()
        dispatcher.onReward(reward)
        dispatcher.onVideoComplete()
        dispatcher.onADClose()
        assertEquals(listOf(60002, 60004, 60007, 60005, 60006), events.codes)
        assertSame(reward, events.arrays[2][50010])

        dispatcher.onError(error)
        assertError(load.arrays.last())
    }

    @Test
    fun interstitialEventsByType() {
        val fullLoad = Recorder()
        val full = InterstitialFullScreenLoader().also { it.loadCallback = fullLoad }
        val fullDispatcher = AdEventDispatcher(full, 4)
        fullDispatcher.onADReceive()
        fullDispatcher.onVideoCached()
        fullDispatcher.onNoAD(error)
        assertEquals(listOf(60008, 60003, 60001), fullLoad.codes)
        assertSame(full.ad, fullLoad.arrays[0][50005])
        assertError(fullLoad.arrays[2])
        val fullEvents = Recorder()
        full.ad.eventCallback = fullEvents
        listOf(fullDispatcher::onADExposure, fullDispatcher::onADClicked, fullDispatcher::onADOpened, fullDispatcher::onADLeftApplication, fullDispatcher::onADClosed).forEach { it() }
        assertEquals(listOf(60009, 60004, 60006), fullEvents.codes)

        val load = Recorder()
        val sdkAd = UnifiedInterstitialAD()
        val loader = InterstitialLoader().also { it.loadCallback = load; it.interstitialAD = sdkAd }
        val dispatcher = AdEventDispatcher(loader, 5)
        dispatcher.onADReceive()
        dispatcher.onVideoCached()
        dispatcher.onNoAD(error)
        assertEquals(listOf(60008, 60001), load.codes)
        assertSame(sdkAd, loader.ad.sdkAd)
        val events = Recorder()
        loader.ad.eventCallback = events
        listOf(dispatcher::onADExposure, dispatcher::onADClicked, dispatcher::onADOpened, dispatcher::onADLeftApplication, dispatcher::onADClosed).forEach { it() }
        assertEquals(listOf(60009, 60004, 60011, 60012, 60006), events.codes)
    }

    @Test
    fun splashKeepsOneHandleAcrossLoads() {
        val load = Recorder()
        val splash = SplashAD()
        val loader = SplashLoader().also { it.loadCallback = load; it.splashAD = splash }
        val dispatcher = AdEventDispatcher(loader, 9)
        dispatcher.onADLoaded(1_000L)
        dispatcher.onADLoaded(2_000L)
        dispatcher.onNoAD(error)
        assertEquals(listOf(60000, 60000, 60001), load.codes)
        assertSame(load.arrays[0][50005], load.arrays[1][50005])
        assertEquals(listOf(1_000L, 2_000L), load.arrays.take(2).map { it[50012] })
        assertSame(splash, loader.ad.sdkAd)
        assertSame(loader, loader.ad.owner)

        val events = Recorder()
        loader.ad.eventCallback = events
        dispatcher.onADExposure()
        dispatcher.onADClicked()
        dispatcher.onADDismissed()
        assertEquals(listOf(60009, 60004, 60013), events.codes)
    }

    @Test
    fun nativeListsAreWrappedUnboundAndNoAdIsReported() {
        val data = listOf(object : NativeUnifiedADData {}, object : NativeUnifiedADData {})

        val handleEvents = Recorder()
        val handle = AdHandle(0).also { it.eventCallback = handleEvents }
        AdEventDispatcher(handle, 3).run { onADLoaded(data); onNoAD(error) }
        assertEquals(listOf(60000, 60001), handleEvents.codes)
        val unified = handleEvents.arrays[0][50015] as List<*>
        assertEquals(data, unified.map { (it as UnifiedNativeItem).data })
        unified.forEach { assertFalse((it as UnifiedNativeItem).bound); assertSame(it, it.eventListener.item) }
        assertError(handleEvents.arrays[1])

        val load = Recorder()
        AdEventDispatcher(NativeLoader().also { it.loadCallback = load }, 7).run { onADLoaded(data); onNoAD(error) }
        assertEquals(listOf(60000, 60001), load.codes)
        val items = load.arrays[0][50015] as List<*>
        assertEquals(data, items.map { (it as NativeAdItem).data })
        items.forEach { assertFalse((it as NativeAdItem).bound); assertSame(it, it.eventListener.item) }
        assertError(load.arrays[1])
    }

    @Test
    fun nativeAndExpressAdaptersAndExpressVideoEvents() {
        val native = NativeAdAdapter()
        AdEventDispatcher(native, 13).run { onADClicked(); onADExposed() }
        val express = ExpressAdAdapter()
        AdEventDispatcher(express, 14).run { onADClicked(); onADExposed() }
        assertEquals(listOf(1, 1, 1, 1), listOf(native.clicks, native.shows, express.clicks, express.shows))

        val events = Recorder()
        val view = NativeExpressADView()
        AdEventDispatcher(NativeExpressLoader().also { it.eventCallback = events }, 14).run {
            onVideoComplete(view)
            onVideoError(view, error)
        }
        assertEquals(listOf(60005, 60010), events.codes)
        assertSame(error, (events.arrays[1][50006] as AdErrorInfo).error)
    }

    private fun banner(clientBidding: Boolean = false, multiBidding: Boolean = false, view: UnifiedBannerView? = null) =
        BannerAdapter().also {
            it.bannerView = view
            it.loader = BannerLoader().apply { mediationLoader = MediationLoader().apply { this.clientBidding = clientBidding; this.multiBidding = multiBidding } }
        }

    @Test
    fun bannerReportsOneResultWithItsPrice() {
        val priced = banner(clientBidding = true, view = UnifiedBannerView(250, "A"))
        AdEventDispatcher(priced, 12).run { onADReceive(); onADReceive(); onNoAD(error) }
        assertEquals(listOf<Any>(priced), priced.loader.mediationLoader.reports)
        assertEquals(250.0, priced.cpm!!, 0.0)

        val unpriced = banner(clientBidding = true, view = UnifiedBannerView(-1, "A"))
        AdEventDispatcher(unpriced, 12).onADReceive()
        assertEquals(0.0, unpriced.cpm!!, 0.0)

        val level = banner(multiBidding = true, view = UnifiedBannerView(250, "B2"))
        AdEventDispatcher(level, 12).onADReceive()
        assertEquals("B2", level.cpmLevel)
        assertEquals(null, level.cpm)

        val failed = banner()
        AdEventDispatcher(failed, 12).run { onNoAD(null); onADReceive() }
        assertEquals(listOf<Any>("-1 位置错误"), failed.loader.mediationLoader.reports)
        val failedWithError = banner()
        AdEventDispatcher(failedWithError, 12).onNoAD(error)
        assertEquals(listOf<Any>("5004 no fill"), failedWithError.loader.mediationLoader.reports)

        val events = Recorder()
        val shown = banner().also { it.mGMAd = events }
        AdEventDispatcher(shown, 12).run { onADClicked(); onADClosed(); onADExposure(); onADLeftApplication() }
        assertEquals(listOf(1009, 1014, 1008, 1016), events.codes)
    }

    @Test
    fun initDialogButtonReachesTheInitCallback() {
        val init = Recorder()
        AdEventDispatcher(InitAdapter().also { it.initConfig = MediationInitConfig(init) }, 12).onButtonClick(2)
        assertEquals(listOf(8212), init.codes)
        assertEquals(2, init.arrays[0][8095])

        AdEventDispatcher(InitAdapter(), 12).onButtonClick(1)
        AdEventDispatcher(InitAdapter().also { it.initConfig = MediationInitConfig(null) }, 12).onButtonClick(1)
    }

    @Test
    fun setCursorByNameSetsTheSystemIcon() {
        val view = FlutterView(RuntimeEnvironment.getApplication())
        val dispatcher = AdEventDispatcher(CursorController(view), 12)
        val types =
            listOf("click", "none", "resizeUpLeft", "resizeDownLeft", "noSuchCursor").map {
                dispatcher.setCursorByName(it)
                view.pointerIcon.type
            }
        assertEquals(listOf(1002, 0, 1017, 1016, 1000), types)
    }

    @Test
    fun collectForwardsValuesAndPassesOnlySuspensionThrough() {
        val collected = mutableListOf<Any?>()
        var suspendAtEnd = false
        val stream =
            object : Flow<Any?> {
                override suspend fun collect(collector: FlowCollector<Any?>) {
                    collector.emit(1)
                    collector.emit(2)
                    if (suspendAtEnd) suspendCoroutineUninterceptedOrReturn<Unit> { COROUTINE_SUSPENDED }
                }
            }
        @Suppress("UNCHECKED_CAST")
        val collect: suspend (FlowCollector<Any?>) -> Unit = (AdEventDispatcher(stream, 12) as Flow<Any?>)::collect
        val collector = FlowCollector<Any?> { collected.add(it) }
        val done = Continuation<Unit>(EmptyCoroutineContext) {}
        assertSame(Unit, collect.startCoroutineUninterceptedOrReturn(collector, done))
        assertEquals(listOf<Any?>(1, 2), collected)
        suspendAtEnd = true
        assertSame(COROUTINE_SUSPENDED, collect.startCoroutineUninterceptedOrReturn(collector, done))
    }

    @Test
    fun phoneKeyCharsAreDigitsHashAndStar() {
        assertTrue("0129#*".all { AdEventDispatcher.isPhoneKeyChar(it.code) })
        assertFalse("/:+a ".any { AdEventDispatcher.isPhoneKeyChar(it.code) })
    }
}
