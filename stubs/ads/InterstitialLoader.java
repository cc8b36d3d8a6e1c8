// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialLoader {
    public EventBridge loadCallback;
    public InterstitialAd ad;
    public UnifiedInterstitialAD interstitialAD;
}
