// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

public class RewardVideoAd extends AdHandle {
    public RewardVideoAd(int kind) {
        super(kind);
    }
}
