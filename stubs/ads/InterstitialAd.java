// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

public class InterstitialAd extends AdHandle {
    public InterstitialAd(int kind) {
        super(kind);
    }
}
