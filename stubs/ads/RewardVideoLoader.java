// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;

public class RewardVideoLoader {
    public EventBridge loadCallback;
    public RewardVideoAd ad;

    /** Makes the loader's ad once. */
    public void ensureAd() {
        if (ad == null) {
            ad = new RewardVideoAd(1);
            ad.owner = this;
        }
    }
}
