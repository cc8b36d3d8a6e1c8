// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package mediation;

public class ExpressAdAdapter {
    public int clicks;
    public int shows;

    public void notifyOnClickAd() {
        clicks++;
    }

    public void notifyOnShowAd() {
        shows++;
    }
}
