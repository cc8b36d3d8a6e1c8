// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One native ad of a loaded list, with its SDK data and event listener.
 */
public class NativeAdItem {
    public boolean bound;
    public NativeAdItemListener eventListener;
    public NativeUnifiedADData data;
}
