package app.ads;

/**
 * Stand-in for the ad service's ad request: a plain replacement that lets the project's code run
 * here. It carries nothing; AdRequest.Builder builds it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
