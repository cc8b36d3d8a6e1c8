// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package mediation;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;

/**
 * The mediation side of a load: how it bids, and what the adapter reported.
 */
public class MediationLoader {
    public boolean clientBidding;
    public boolean multiBidding;
    public final java.util.List<Object> reports = new java.util.ArrayList<>();

    public boolean isClientBidding() {
        return clientBidding;
    }

    public boolean isMultiBidding() {
        return multiBidding;
    }

    public void notifyAdSuccess(BannerAdapter adapter, EventBridge ad) {
        reports.add(adapter);
    }

    public void notifyAdFailed(int code, String message) {
        reports.add(code + " " + message);
    }
}
