// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import com.qq.e.comm.util.AdError;

/**
 * Wraps an SDK error for the mediation side.
 */
public class AdErrorInfo {
    public final AdError error;

    public AdErrorInfo(AdError error) {
        this.error = error;
    }
}
