/*
 * Decides whether and how to fill ad slots, gated by stored preferences (a store-install flag and
 * a remove-ads flag) and by ConsentState.canRequestAds. When the isStatusChanged flag is set,
 * banner and medium-rectangle slots show a change-status banner built from the JSON kept by
 * AdDataStorage; otherwise they show an AdView. The interstitial lives in one static field.
 * loadInterstitialAd fills it, and the load callback attaches a full-screen callback.
 * showInterstitialAd shows it, and once it appears the field is cleared and another load starts.
 * ConsentState.adShowing follows whether the interstitial is on screen.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdRes;
import app.res.LayoutRes;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;

public abstract class AdManager {

    /**
     * Null before a load succeeds, after a load fails, and from the moment a loaded ad appears;
     * loadInterstitialAd starts a request only while it is null.
     */
    private static InterstitialAd interstitialAd;



    static void setInterstitialAd(InterstitialAd interstitialAd){
        AdManager.interstitialAd = interstitialAd;
    }

    /**
     * Must run only after setInterstitialAd received a non-null ad, since setFullScreenCallback
     * dereferences the field.
     */
    static void prepareInterstitial(Context context){
        setFullScreenCallback(context);
    }

    /**
     * Unlike showMediumRectangleAd, this replaces any existing child on every call, so each call
     * makes a fresh AdView and a new ad request.
     */
    public static void showBannerAd(final ViewGroup container, Context context) {

        // The change-status flag takes precedence over the store and ads checks. The banner is
        // shown in place of anything the container held, so a repeated call keeps one copy.
        if(AppPref.getInstance(context).getValue("isStatusChanged",false)){
            View changeBannerView=LayoutInflater.from(context).inflate(LayoutRes.change_status_banner, container, false);
            container.removeAllViews();
            container.addView(changeBannerView);
            bindChangeStatusView(changeBannerView,context);
            container.setVisibility(View.VISIBLE);
        }else{
            if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
                if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) && ConsentState.canRequestAds) {
                    if (container != null) {
                        AdView adView = new AdView(context);
                        container.removeAllViews();
                        container.addView(adView);
                        // Width comes from getAdaptiveBannerSize, so the banner spans the current
                        // screen width in the current orientation.
                        adView.setAdSize(getAdaptiveBannerSize(context));
                        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new AdListener(){
                            @Override
                            public void onAdLoaded() {
                                // The flags are checked again when the ad arrives, because the
                                // remove-ads choice or consent may have changed while the request
                                // was in flight; in that case the slot is hidden.
                                if(!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY",false) && ConsentState.canRequestAds){
                                    container.setVisibility(View.VISIBLE);
                                    super.onAdLoaded();
                                }else{
                                    container.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // On failure the AdView is removed, but the container's visibility
                                // is left as it was.
                                container.removeAllViews();
                            }
                        });
                    }
                } else {
                    // Reached when ads were removed or consent does not allow requests; when the
                    // store flag is false, nothing here changes the container.
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows only an ad already preloaded by loadInterstitialAd; if none is ready, the call does
     * nothing and starts no load.
     */
    public static void showInterstitialAd(Activity activity) {

        if (AppPref.getInstance(activity).getValue("IS_FROM_PLAY_STORE",false) &&
                !AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY",false) && ConsentState.canRequestAds) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);

            }
        }

    }

    public static void showMediumRectangleAd(ViewGroup container, Context context) {

        if (AppPref.getInstance(context).getValue("isStatusChanged",false)){
            View changeBannerView=LayoutInflater.from(context).inflate(LayoutRes.change_status_banner, container, false);
            container.removeAllViews();
            container.addView(changeBannerView);
            bindChangeStatusView(changeBannerView,context);
            container.setVisibility(View.VISIBLE);
        }else{
            if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {

                if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) && ConsentState.canRequestAds) {
                    // A new AdView is created only when the container is empty, so repeated calls
                    // keep the existing rectangle instead of reloading it.
                    if (container != null && container.getChildCount() == 0) {

                        AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId("YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID");
                        container.removeAllViews();
                        container.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);

                        adView.setAdListener(new AdListener(){
                            @Override
                            public void onAdLoaded() {
                                if(!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY",false) && ConsentState.canRequestAds){
                                    container.setVisibility(View.VISIBLE);

                                }else{
                                    container.setVisibility(View.GONE);
                                }
                                // super.onAdLoaded runs whether the slot was shown or hidden.
                                super.onAdLoaded();
                            }
                        });
                    }
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    private static AdSize getAdaptiveBannerSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to density-independent units, which the adaptive size
        // call expects; for example, 1080 px at density 2.625 gives 411.43, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    /**
     * Requests a new interstitial only when all three gates pass and no ad is currently held.
     */
    public static void loadInterstitialAd(Context context) {

        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) &&
                !AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) && ConsentState.canRequestAds) {
            if(interstitialAd==null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The interstitialAd reference will be null until
                                // an ad is loaded.
                                setInterstitialAd(interstitialAd);

                                // The full-screen callback is attached after the field is set,
                                // because setFullScreenCallback reads the static field rather than
                                // the parameter.
                                prepareInterstitial(context);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                                // Leaving the field null lets a later loadInterstitialAd call try
                                // again.
                                setInterstitialAd(null);

                            }
                        });
            }
        }
    }

    /**
     * Opens the url in whichever app handles ACTION_VIEW; an empty or null url is ignored, and any
     * failure to start the activity is swallowed.
     */
    private static void openUrl(String url,Context context){
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                context.startActivity(browserIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The context is captured so a replacement ad can be loaded as soon as this one appears.
     */
    private static void setFullScreenCallback(Context context) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {

                // Dismissal and failure to show both reset the flag; neither clears the field or
                // starts a load.
                ConsentState.adShowing=false;

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

                ConsentState.adShowing=false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The reference is cleared when the ad appears, so the replacement request below
                // passes the null check in loadInterstitialAd while this ad is still on screen.
                ConsentState.adShowing=true;
                // Set the ad reference to null so you don't show the ad a second time.
                setInterstitialAd(null);

                loadInterstitialAd(context);

            }
        });
    }


    /**
     * Fills the change-status layout from the stored ad-data JSON: logo, description, button
     * labels, and a click target that opens the stored store link.
     */
    private static void bindChangeStatusView(View view,Context context){
        RelativeLayout rlChangeStatus=view.findViewById(IdRes.rl_change_status);
        ImageView ivIcon=view.findViewById(IdRes.iv_app_logo);
        AppCompatTextView tvDescription=view.findViewById(IdRes.tv_change_status_description);
        AppCompatTextView tvBtn1=view.findViewById(IdRes.tv_button_first);
        AppCompatTextView tvBtn2=view.findViewById(IdRes.tv_button_second);
        String adDataJson= AdDataStorage.readAdDataFile(context);
        // Gson returns null for an empty string, such as the one readAdDataFile gives on failure,
        // and the check below handles that case.
        AdDataResponse adData=new Gson().fromJson(adDataJson, AdDataResponse.class);
        // A missing or empty stored answer leaves nothing to show, so the banner stays hidden.
        if (adData == null || adData.getChangeStatus() == null) {
            view.setVisibility(View.GONE);
            return;
        }
        ChangeStatus changeStatus=adData.getChangeStatus();
        try {
            // Image loading errors are printed so the text and click handling below are still
            // bound.
            Glide.with(context).load(changeStatus.getAppLogo()).into(ivIcon);
        }catch (Exception e){
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // The button text holds two labels joined by "##"; for example, "Later##Update" fills both
        // buttons. Text with no separator, or with more than one, goes whole into the second
        // button.
        String[] btnValues=changeStatus.getButtonText().split("##");
        if(btnValues.length==2){
            tvBtn1.setText(btnValues[0]);
            tvBtn2.setText(btnValues[1]);
        }else{
            tvBtn2.setText(changeStatus.getButtonText());
        }

        // The link comes from the object parsed during this binding, not from a fresh read of the
        // file at click time.
        rlChangeStatus.setOnClickListener(v->{
            openUrl(adData.getChangeStatus().getPlayStoreUrl(),context);
        });

    }

}
