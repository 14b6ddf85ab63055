package app.support;

/**
 * Consent and ad state shared by the screens and the ad helpers.
 */
public abstract class ConsentState {

    /**
     * Whether ads may be requested and shown: the consent result, false again after the ad-free
     * purchase.
     */
    public static boolean canRequestAds;

    /**
     * True while an interstitial is on screen.
     */
    public static boolean adShowing;

    /**
     * File in the app's data directory that holds the last server ads response as JSON.
     */
    public static final String AD_DATA_FILE_NAME = "ad_data.json";

    /**
     * Intent extra set on the splash intent built by AppUtils.createSplashIntent.
     */
    public static final String EXTRA_FROM_SPLASH = "fromSplash";
}
