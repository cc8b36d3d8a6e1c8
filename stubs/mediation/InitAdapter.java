// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package mediation;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

public class InitAdapter {
    public MediationInitConfig initConfig;
}
