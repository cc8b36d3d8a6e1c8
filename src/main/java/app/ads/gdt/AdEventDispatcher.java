/*
 * Adapts callbacks from the GDT ad SDK listener interfaces into calls on mediation loaders, ad
 * objects and adapters, and also serves as a Flow wrapper and a pointer-icon setter. Each instance
 * plays one role. In multi-role callbacks, the adType fixed at construction decides which class
 * target is cast to, while single-role callbacks cast without checking adType. Many events are
 * packed into a fresh SparseArray with integer keys and handed to the target's loadCallback,
 * eventCallback, mGMAd or init callback; native and express adapters get direct notify calls
 * instead. Banner adapters share a resultNotified flag, so only the first of success or failure is
 * reported.
 */
package app.ads.gdt;

import ads.AdErrorInfo;
import ads.AdHandle;
import ads.InterstitialAd;
import ads.InterstitialFullScreenLoader;
import ads.InterstitialLoader;
import ads.NativeAdItem;
import ads.NativeAdItemListener;
import ads.NativeExpressLoader;
import ads.NativeLoader;
import ads.RewardVideoAd;
import ads.RewardVideoLoader;
import ads.SplashLoader;
import ads.UnifiedNativeItem;
import ads.UnifiedNativeItemListener;

import android.util.SparseArray;
import android.view.PointerIcon;
import android.view.View;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import common.CursorController;
import common.ForwardingCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import logging.Logger;

import mediation.BannerAdapter;
import mediation.BannerLoader;
import mediation.ExpressAdAdapter;
import mediation.InitAdapter;
import mediation.NativeAdAdapter;

/**
 * Every callback casts target to a concrete class, so an instance registered with an SDK object of
 * a different role than its target expects hits a ClassCastException on the first such event.
 */
public final class AdEventDispatcher implements Flow, NativeADUnifiedListener, UnifiedInterstitialADListener, NativeExpressMediaListener, RewardVideoADListener, SplashADListener, NativeADEventListener, UnifiedBannerADListener, GDTAppDialogClickListener {
    /**
     * Role selector read by the switch-based callbacks: case 3 casts target to AdHandle, 4 to
     * InterstitialFullScreenLoader, 5 to InterstitialLoader, 7 to NativeLoader, 9 to SplashLoader,
     * 13 to NativeAdAdapter and 14 to ExpressAdAdapter. The default branch's target class differs
     * per callback: mostly BannerAdapter, but ExpressAdAdapter in onADExposed, InterstitialLoader
     * in onADOpened and RewardVideoLoader in onVideoCached.
     */
    public final int adType;
    /**
     * Receiver of every forwarded event; it is stored untyped and cast on each call, to the class
     * that the callback and adType expect.
     */
    public Object target;

    /**
     * Leaves target null and sets adType to 12, a value that no switch names, so every
     * switch-based callback takes its default branch.
     */
    public AdEventDispatcher() {
        this.adType = 12;
    }

    // Digits, '#' and '*'.
    public static boolean isPhoneKeyChar(int ch) {
        return '0' <= ch && ch <= '9' || ch == '#' || ch == '*';
    }

    // Unused no-op hooks.
    private void onLoadFailed(AdError adError) {
    }

    private void onFailed(AdError adError) {
    }

    private void onStart() {
    }

    private void onReset() {
    }

    private void onBind() {
    }

    private void onUnbind() {
    }

    private void onPause() {
    }

    private void onResume() {
    }

    private void onStop() {
    }

    private void onRelease() {
    }

    private void onDestroy() {
    }

    /**
     * Resolves a cursor name to an Android system pointer icon and applies it to the controller's
     * view. That view must be a View that implements PointerIconTarget.
     */
    public void setCursorByName(String str) {
        // Both casts run before the table is built, so a target or view of the wrong class fails
        // with ClassCastException even on the first call.
        CursorController controller = (CursorController) this.target;
        PointerIconTarget pointerIconTarget = (PointerIconTarget) controller.view;
        // The table is built lazily on first use and cached in a static field of CursorController,
        // so later calls from any dispatcher reuse the same map.
        if (CursorController.systemCursors == null) {
            // Several names share one PointerIcon type, e.g. "move" and "allScroll" both map to
            // TYPE_ALL_SCROLL.
            HashMap<String, Integer> cursors = new HashMap<>();
            cursors.put("alias", PointerIcon.TYPE_ALIAS);
            cursors.put("allScroll", PointerIcon.TYPE_ALL_SCROLL);
            cursors.put("basic", PointerIcon.TYPE_ARROW);
            cursors.put("cell", PointerIcon.TYPE_CELL);
            cursors.put("click", PointerIcon.TYPE_HAND);
            cursors.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
            cursors.put("copy", PointerIcon.TYPE_COPY);
            cursors.put("forbidden", PointerIcon.TYPE_NO_DROP);
            cursors.put("grab", PointerIcon.TYPE_GRAB);
            cursors.put("grabbing", PointerIcon.TYPE_GRABBING);
            cursors.put("help", PointerIcon.TYPE_HELP);
            cursors.put("move", PointerIcon.TYPE_ALL_SCROLL);
            cursors.put("none", PointerIcon.TYPE_NULL);
            cursors.put("noDrop", PointerIcon.TYPE_NO_DROP);
            cursors.put("precise", PointerIcon.TYPE_CROSSHAIR);
            cursors.put("text", PointerIcon.TYPE_TEXT);
            cursors.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
            cursors.put("wait", PointerIcon.TYPE_WAIT);
            cursors.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
            cursors.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
            CursorController.systemCursors = cursors;
        }
        // An unknown or null-matching name falls back to TYPE_ARROW, the same value as "basic".
        // "none" maps to TYPE_NULL.
        int iconType = CursorController.systemCursors.getOrDefault(str, PointerIcon.TYPE_ARROW);
        // The icon is created with the view's Context and applied through the same view object
        // cast to PointerIconTarget; for example "resizeLeft" yields TYPE_HORIZONTAL_DOUBLE_ARROW.
        pointerIconTarget.setPointerIcon(PointerIcon.getSystemIcon(((View) controller.view).getContext(), iconType));
    }

    /**
     * Delegates to target as a Flow, wrapping the downstream collector in a ForwardingCollector
     * built with argument 2, so values reach collector only through that wrapper. Under the Kotlin
     * suspend convention, COROUTINE_SUSPENDED is returned unchanged so the caller suspends; any
     * other result means collection finished and is replaced by Unit.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = ((Flow) this.target).collect(new ForwardingCollector(collector, 2), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }

    /**
     * Reward-video click: reported only when the loader already holds an ad that has an event
     * callback; otherwise the click is dropped.
     */
    @Override
    public void onADClick() {
        Logger.log("adn onADClick");
        RewardVideoAd ad = ((RewardVideoLoader) this.target).ad;
        if (ad != null && ad.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            // The fresh map is passed to AdEvents.put with 60004, the two keys and Void.class
            // before going to the callback; onADClicked uses the same 60004 for interstitial and
            // splash clicks.
            AdEvents.put(60004, sparseArray, -99999987, -99999985, Void.class);
            ad.eventCallback.apply(sparseArray);
        }
    }

    /**
     * Interstitial (4, 5) and splash (9) targets get event 60004 through the ad's eventCallback.
     * Native and express adapters are notified directly, and any other adType sends 1009 to the
     * banner adapter's mGMAd.
     */
    @Override
    public void onADClicked() {
        switch (this.adType) {
            case 4: {
                Logger.log("onADClicked");
                InterstitialAd ad = ((InterstitialFullScreenLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60004, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                return;
            }
            case 5: {
                Logger.log("onADClicked");
                InterstitialAd ad = ((InterstitialLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60004, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                return;
            }
            case 9: {
                Logger.log("onADClicked");
                AdHandle handle = ((SplashLoader) this.target).ad;
                if (handle != null && handle.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60004, sparseArray, -99999987, -99999985, Void.class);
                    handle.eventCallback.apply(sparseArray);
                }
                return;
            }
            case 13:
                ((NativeAdAdapter) this.target).notifyOnClickAd();
                return;
            case 14:
                ((ExpressAdAdapter) this.target).notifyOnClickAd();
                return;
            default: {
                // The BannerAdapter is held through its MediationBaseAdBridge type to reach mGMAd;
                // the only guard here is the mGMAd null check.
                MediationBaseAdBridge mediationBaseAdBridge = (BannerAdapter) this.target;
                if (mediationBaseAdBridge.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(1009, sparseArray, -99999987, -99999985, Void.class);
                    mediationBaseAdBridge.mGMAd.apply(sparseArray);
                }
                return;
            }
        }
    }

    /**
     * Reward-video close uses code 60006, the same code onADClosed sends for interstitials.
     */
    @Override
    public void onADClose() {
        Logger.log("adn onADClose");
        RewardVideoAd ad = ((RewardVideoLoader) this.target).ad;
        if (ad != null && ad.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdEvents.put(60006, sparseArray, -99999987, -99999985, Void.class);
            ad.eventCallback.apply(sparseArray);
        }
    }

    /**
     * Interstitial roles send 60006 to the ad's eventCallback; any adType other than 4 or 5 takes
     * the banner branch and sends 1014 to mGMAd.
     */
    @Override
    public void onADClosed() {
        switch (this.adType) {
            case 4: {
                Logger.log("onADClose");
                InterstitialAd ad = ((InterstitialFullScreenLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60006, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                return;
            }
            case 5: {
                Logger.log("onADClose");
                InterstitialAd ad = ((InterstitialLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60006, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                return;
            }
            default: {
                MediationBaseAdBridge mediationBaseAdBridge = (BannerAdapter) this.target;
                if (mediationBaseAdBridge.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(1014, sparseArray, -99999987, -99999985, Void.class);
                    mediationBaseAdBridge.mGMAd.apply(sparseArray);
                }
                return;
            }
        }
    }

    /**
     * Sends 60013 to the splash handle's eventCallback. The handle is created only in
     * onADLoaded(long), so nothing is sent if that load was never reported.
     */
    @Override
    public void onADDismissed() {
        Logger.log("onADDismissed");
        AdHandle handle = ((SplashLoader) this.target).ad;
        if (handle != null && handle.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdEvents.put(60013, sparseArray, -99999987, -99999985, Void.class);
            handle.eventCallback.apply(sparseArray);
        }
    }

    /**
     * Errors arriving here are not forwarded; load failures reach callers through onNoAD and
     * onError.
     */
    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADExpose() {
    }

    /**
     * Only adapters are handled: 13 notifies the NativeAdAdapter, and every other adType is
     * treated as an ExpressAdAdapter.
     */
    @Override
    public void onADExposed() {
        switch (this.adType) {
            case 13:
                ((NativeAdAdapter) this.target).notifyOnShowAd();
                return;
            default:
                ((ExpressAdAdapter) this.target).notifyOnShowAd();
                return;
        }
    }

    /**
     * Exposure reaches interstitial and splash ads as 60009 and banner adapters as 1008. The
     * banner branches in these callbacks use codes 1008, 1009, 1014 and 1016, while the ad-object
     * branches use 600xx codes.
     */
    @Override
    public void onADExposure() {
        switch (this.adType) {
            case 4: {
                Logger.log("onADExposure");
                InterstitialAd ad = ((InterstitialFullScreenLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60009, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                return;
            }
            case 5: {
                Logger.log("onADExposure");
                InterstitialAd ad = ((InterstitialLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60009, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                return;
            }
            case 9: {
                Logger.log("onADExposure");
                AdHandle handle = ((SplashLoader) this.target).ad;
                if (handle != null && handle.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60009, sparseArray, -99999987, -99999985, Void.class);
                    handle.eventCallback.apply(sparseArray);
                }
                return;
            }
            default: {
                MediationBaseAdBridge mediationBaseAdBridge = (BannerAdapter) this.target;
                if (mediationBaseAdBridge.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(1008, sparseArray, -99999987, -99999985, Void.class);
                    mediationBaseAdBridge.mGMAd.apply(sparseArray);
                }
                return;
            }
        }
    }

    /**
     * The full-screen interstitial (4) sends nothing for this event. The plain interstitial sends
     * 60012, and other adTypes send 1016 to the banner mGMAd.
     */
    @Override
    public void onADLeftApplication() {
        switch (this.adType) {
            case 4:
                break;
            case 5: {
                Logger.log("onADLeftApplication");
                InterstitialAd ad = ((InterstitialLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60012, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                break;
            }
            default: {
                MediationBaseAdBridge mediationBaseAdBridge = (BannerAdapter) this.target;
                if (mediationBaseAdBridge.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(1016, sparseArray, -99999987, -99999985, Void.class);
                    mediationBaseAdBridge.mGMAd.apply(sparseArray);
                }
                return;
            }
        }
    }

    /**
     * Reward-video load success: ensureAd runs before loader.ad is read. The map carries 60000
     * under -99999987, null under -99999985 and the ad under 50005, the same layout the splash
     * load uses, which adds key 50012.
     */
    @Override
    public void onADLoad() {
        Logger.log("adn onADLoad");
        RewardVideoLoader loader = (RewardVideoLoader) this.target;
        if (loader.loadCallback != null) {
            loader.ensureAd();
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, loader.ad);
            loader.loadCallback.apply(sparseArray);
        }
    }

    /**
     * Creates the splash AdHandle on the first reported load, wiring in the SDK splash object and
     * the loader as owner, so onADClicked, onADExposure and onADDismissed can find it later. If
     * loadCallback is null no handle is made, and those later events are dropped by their null
     * checks. The expiry timestamp j is forwarded under 50012.
     */
    @Override
    public void onADLoaded(long j) {
        Logger.log("onADLoaded expireTimestamp = " + j);
        SplashLoader loader = (SplashLoader) this.target;
        if (loader.loadCallback != null) {
            if (loader.ad == null) {
                AdHandle handle = new AdHandle(1);
                handle.sdkAd = loader.splashAD;
                handle.owner = loader;
                loader.ad = handle;
            }
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, loader.ad);
            sparseArray.put(50012, j);
            loader.loadCallback.apply(sparseArray);
        }
    }

    /**
     * Only 4 is skipped; every other adType is cast to InterstitialLoader and, when an ad and
     * callback exist, receives 60011.
     */
    @Override
    public void onADOpened() {
        switch (this.adType) {
            case 4:
                break;
            default: {
                Logger.log("onADOpened");
                InterstitialAd ad = ((InterstitialLoader) this.target).ad;
                if (ad != null && ad.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdEvents.put(60011, sparseArray, -99999987, -99999985, Void.class);
                    ad.eventCallback.apply(sparseArray);
                }
                break;
            }
        }
    }

    @Override
    public void onADPresent() {
    }

    /**
     * Interstitial receipt is reported with load code 60008 and the ad under 50005. The
     * full-screen loader prepares its ad via ensureAd. The plain loader lazily creates an
     * InterstitialAd wrapping loader.interstitialAD, and later receipts reuse that object.
     */
    @Override
    public void onADReceive() {
        switch (this.adType) {
            case 4: {
                Logger.log("adn onADReceive");
                InterstitialFullScreenLoader loader = (InterstitialFullScreenLoader) this.target;
                if (loader.loadCallback != null) {
                    loader.ensureAd();
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60008);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50005, loader.ad);
                    loader.loadCallback.apply(sparseArray);
                }
                return;
            }
            case 5: {
                Logger.log("adn onADReceive");
                InterstitialLoader loader = (InterstitialLoader) this.target;
                if (loader.loadCallback != null) {
                    if (loader.ad == null) {
                        InterstitialAd ad = new InterstitialAd(1);
                        ad.sdkAd = loader.interstitialAD;
                        loader.ad = ad;
                    }
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60008);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50005, loader.ad);
                    loader.loadCallback.apply(sparseArray);
                }
                return;
            }
            // Banner success path. resultNotified is shared with onNoAD, so whichever of success
            // or failure arrives first is reported and the other is ignored.
            default: {
                BannerAdapter adapter = (BannerAdapter) this.target;
                if (adapter.resultNotified) {
                    return;
                }
                adapter.resultNotified = true;
                BannerLoader bannerLoader = adapter.loader;
                if (adapter.bannerView != null) {
                    // Pricing depends on the bidding mode. Client bidding passes the raw eCPM,
                    // with a value of 0 or below (say -1) replaced by 0.0. Multi-bidding passes
                    // the eCPM level instead. With neither mode, or with no bannerView, no price
                    // is set before success is reported.
                    if (bannerLoader.mediationLoader.isClientBidding()) {
                        int ecpm = adapter.bannerView.getECPM();
                        adapter.setCpm(ecpm > 0 ? ecpm : 0.0);
                    } else if (bannerLoader.mediationLoader.isMultiBidding()) {
                        adapter.setCpmLevel(adapter.bannerView.getECPMLevel());
                    }
                }
                bannerLoader.mediationLoader.notifyAdSuccess(adapter, adapter.mGMAd);
                return;
            }
        }
    }

    /**
     * Reward-video show is reported as 60002 through the ad's eventCallback.
     */
    @Override
    public void onADShow() {
        Logger.log("adn onADShow");
        RewardVideoAd ad = ((RewardVideoLoader) this.target).ad;
        if (ad != null && ad.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdEvents.put(60002, sparseArray, -99999987, -99999985, Void.class);
            ad.eventCallback.apply(sparseArray);
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    /**
     * Tick values from the SDK are not forwarded.
     */
    @Override
    public void onADTick(long j) {
    }

    /**
     * Routes GDTAppDialogClickListener button presses to the init adapter's init callback as event
     * 8212, with the pressed index under key 8095. Nothing is sent until initConfig and its
     * callback both exist.
     */
    @Override
    public void onButtonClick(int buttonIndex) {
        InitAdapter adapter = (InitAdapter) this.target;
        MediationInitConfig initConfig = adapter.initConfig;
        if (initConfig != null && initConfig.getInitCallback() != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdEvents.put(8212, sparseArray, -99999987, -99999985, Void.class);
            sparseArray.put(8095, buttonIndex);
            adapter.initConfig.getInitCallback().apply(sparseArray);
        }
    }

    /**
     * Reward-video failure: code 60001 and the SDK error wrapped in AdErrorInfo under 50006 go to
     * loadCallback; loader.ad is not touched.
     */
    @Override
    public void onError(AdError adError) {
        Logger.log("adnOnError adError = " + adError);
        RewardVideoLoader loader = (RewardVideoLoader) this.target;
        if (loader.loadCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60001);
            sparseArray.put(-99999985, null);
            sparseArray.put(50006, new AdErrorInfo(adError));
            loader.loadCallback.apply(sparseArray);
        }
    }

    /**
     * Failure fan-out by role. Role 3 reports through the AdHandle's eventCallback; 4, 5 and 9
     * report through their loaders' loadCallback, each with code 60001 and AdErrorInfo under
     * 50006. Role 7 delegates to NativeLoader.notifyLoadError, and any other adType fails the
     * banner mediation.
     */
    @Override
    public void onNoAD(AdError adError) {
        switch (this.adType) {
            case 3: {
                Logger.log("onNoAD adError = " + adError);
                AdHandle handle = (AdHandle) this.target;
                if (handle.eventCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60001);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50006, new AdErrorInfo(adError));
                    handle.eventCallback.apply(sparseArray);
                }
                return;
            }
            case 4: {
                Logger.log("adnOnError adError = " + adError);
                InterstitialFullScreenLoader loader = (InterstitialFullScreenLoader) this.target;
                if (loader.loadCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60001);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50006, new AdErrorInfo(adError));
                    loader.loadCallback.apply(sparseArray);
                }
                return;
            }
            case 5: {
                Logger.log("adnOnError adError = " + adError);
                InterstitialLoader loader = (InterstitialLoader) this.target;
                if (loader.loadCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60001);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50006, new AdErrorInfo(adError));
                    loader.loadCallback.apply(sparseArray);
                }
                return;
            }
            case 7:
                Logger.log("onNoAD adError = " + adError);
                NativeLoader.notifyLoadError((NativeLoader) this.target, adError);
                return;
            case 9: {
                Logger.log("onNoAD adError = " + adError);
                SplashLoader loader = (SplashLoader) this.target;
                if (loader.loadCallback != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60001);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50006, new AdErrorInfo(adError));
                    loader.loadCallback.apply(sparseArray);
                }
                return;
            }
            default: {
                BannerAdapter adapter = (BannerAdapter) this.target;
                if (adapter.resultNotified) {
                    return;
                }
                adapter.resultNotified = true;
                BannerLoader bannerLoader = adapter.loader;
                // A null adError still reports failure, using -1 and the fixed message in place of
                // the SDK's code and text.
                bannerLoader.mediationLoader.notifyAdFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMsg() : "位置错误");
                return;
            }
        }
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }

    /**
     * The SDK's reward map is logged and forwarded as is under 50010, together with event 60007.
     */
    @Override
    public void onReward(Map map) {
        AdEvents.log("adn onReward map = ", map);
        RewardVideoAd ad = ((RewardVideoLoader) this.target).ad;
        if (ad != null && ad.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdEvents.put(60007, sparseArray, -99999987, -99999985, Void.class);
            sparseArray.put(50010, map);
            ad.eventCallback.apply(sparseArray);
        }
    }

    /**
     * Role 4, and every adType other than 5 via the default branch cast to RewardVideoLoader, runs
     * ensureAd and then reports load code 60003 with the ad under 50005. Role 5 ignores the event.
     */
    @Override
    public void onVideoCached() {
        switch (this.adType) {
            case 4: {
                Logger.log("adn onVideoCached");
                InterstitialFullScreenLoader loader = (InterstitialFullScreenLoader) this.target;
                if (loader.loadCallback != null) {
                    loader.ensureAd();
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60003);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50005, loader.ad);
                    loader.loadCallback.apply(sparseArray);
                }
                return;
            }
            case 5:
                break;
            default: {
                Logger.log("adn onVideoCached");
                RewardVideoLoader loader = (RewardVideoLoader) this.target;
                if (loader.loadCallback != null) {
                    loader.ensureAd();
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60003);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50005, loader.ad);
                    loader.loadCallback.apply(sparseArray);
                }
                break;
            }
        }
    }

    /**
     * Reward-video completion is code 60005, the same code the NativeExpressADView overload sends
     * to the express loader.
     */
    @Override
    public void onVideoComplete() {
        Logger.log("adn onVideoComplete");
        RewardVideoAd ad = ((RewardVideoLoader) this.target).ad;
        if (ad != null && ad.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdEvents.put(60005, sparseArray, -99999987, -99999985, Void.class);
            ad.eventCallback.apply(sparseArray);
        }
    }

    /**
     * Express video errors go to the loader's eventCallback rather than a load callback, as code
     * 60010 with Void.class under -99999985 and the wrapped error under 50006.
     */
    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        Logger.log("onVideoError nativeExpressADView = " + nativeExpressADView + " adError = " + adError);
        NativeExpressLoader loader = (NativeExpressLoader) this.target;
        if (loader.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60010);
            sparseArray.put(-99999985, Void.class);
            sparseArray.put(50006, new AdErrorInfo(adError));
            loader.eventCallback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    /**
     * adType fixes the role for the life of the instance; target must be an instance of the class
     * that each callback of that role casts to.
     */
    public AdEventDispatcher(Object obj, int i) {
        this.adType = i;
        this.target = obj;
    }

    /**
     * Each NativeUnifiedADData is wrapped in a fresh item marked unbound with its own listener, in
     * list order, and the items go under 50015 with code 60000. A null list sends nothing, while
     * an empty list sends an empty result. Role 3 builds UnifiedNativeItem for the AdHandle's
     * eventCallback; other roles build NativeAdItem for the NativeLoader's loadCallback.
     */
    @Override
    public void onADLoaded(List list) {
        switch (this.adType) {
            case 3: {
                Logger.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
                AdHandle handle = (AdHandle) this.target;
                if (handle.eventCallback != null && list != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60000);
                    sparseArray.put(-99999985, null);
                    // Sized to the input, so three SDK ads yield three items at the same
                    // positions.
                    ArrayList arrayList = new ArrayList<>(list.size());
                    for (NativeUnifiedADData nativeUnifiedADData : (List<NativeUnifiedADData>) list) {
                        UnifiedNativeItem item = new UnifiedNativeItem();
                        item.bound = false;
                        item.eventListener = new UnifiedNativeItemListener(item);
                        item.data = nativeUnifiedADData;
                        arrayList.add(item);
                    }
                    sparseArray.put(50015, arrayList);
                    handle.eventCallback.apply(sparseArray);
                }
                return;
            }
            default: {
                Logger.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
                NativeLoader loader = (NativeLoader) this.target;
                if (loader.loadCallback != null && list != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    ArrayList arrayList = new ArrayList<>(list.size());
                    for (NativeUnifiedADData nativeUnifiedADData : (List<NativeUnifiedADData>) list) {
                        NativeAdItem item = new NativeAdItem();
                        item.bound = false;
                        item.eventListener = new NativeAdItemListener(item);
                        item.data = nativeUnifiedADData;
                        arrayList.add(item);
                    }
                    sparseArray.put(50015, arrayList);
                    // The keys are put after the list here, unlike role 3, but SparseArray stores
                    // by key, so the order of puts does not change what the callback reads.
                    sparseArray.put(-99999987, 60000);
                    sparseArray.put(-99999985, null);
                    loader.loadCallback.apply(sparseArray);
                }
                return;
            }
        }
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Reports 60005 to the express loader's eventCallback; the completed view is used only in the
     * log line.
     */
    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        Logger.log("onVideoComplete nativeExpressADView = " + nativeExpressADView);
        NativeExpressLoader loader = (NativeExpressLoader) this.target;
        if (loader.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdEvents.put(60005, sparseArray, -99999987, -99999985, Void.class);
            loader.eventCallback.apply(sparseArray);
        }
    }
}
