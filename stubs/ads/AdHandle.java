// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;

/**
 * A loaded ad as the mediation side sees it; kind only tells its uses apart.
 */
public class AdHandle {
    public final int kind;
    public EventBridge eventCallback;
    public Object sdkAd;
    public Object owner;

    public AdHandle(int kind) {
        this.kind = kind;
    }
}
