// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

/**
 * The event listener of one UnifiedNativeItem.
 */
public class UnifiedNativeItemListener {
    public final UnifiedNativeItem item;

    public UnifiedNativeItemListener(UnifiedNativeItem item) {
        this.item = item;
    }
}
