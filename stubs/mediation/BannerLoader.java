// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package mediation;

public class BannerLoader {
    public MediationLoader mediationLoader;
}
