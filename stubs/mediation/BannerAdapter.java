// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package mediation;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

public class BannerAdapter extends MediationBaseAdBridge {
    public boolean resultNotified;
    public UnifiedBannerView bannerView;
    public BannerLoader loader;
    public Double cpm;
    public String cpmLevel;

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCpmLevel(String cpmLevel) {
        this.cpmLevel = cpmLevel;
    }
}
