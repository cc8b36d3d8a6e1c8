// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;
import com.qq.e.ads.splash.SplashAD;

public class SplashLoader {
    public EventBridge loadCallback;
    public AdHandle ad;
    public SplashAD splashAD;
}
