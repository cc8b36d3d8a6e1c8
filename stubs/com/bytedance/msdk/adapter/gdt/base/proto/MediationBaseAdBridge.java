// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package com.bytedance.msdk.adapter.gdt.base.proto;

public class MediationBaseAdBridge {
    public EventBridge mGMAd;
}
