/*
 * Settles the ad-free in-app purchase and ad consent, then tells the screen to continue through a
 * CompletionListener. Billing starts either from startBillingConnection, whose owned purchases
 * flow into processPurchases, or from the connectivity receiver registered in onStart. That
 * receiver's query either marks the app ad-free or falls through to the UMP consent request. The
 * flows report back through completeOnUiThread, which calls the subclass's listener on the UI
 * thread. State is shared through static fields, the AppPref flags REMOVE_ADS_KEY, EEA_USER and
 * IS_PURCHASE_PENDING, and ConsentState.canRequestAds; the class also counts started activities to
 * flag the app as backgrounded.
 */
package com.privitra.bigkeyboard.activities;

import app.support.AdDataStorage;
import app.support.AdManager;
import app.support.AppOpenAdManager;
import app.support.AppUtils;
import app.support.ConsentState;

import progress.CompletionListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.privitra.bigkeyboard.application.BaseApplication;
import com.privitra.bigkeyboard.datalayers.retrofit.ApiInterface;
import com.privitra.bigkeyboard.datalayers.retrofit.RetrofitProvider;
import com.privitra.bigkeyboard.datalayers.serverad.OnAdLoaded;
import com.common.module.model.AdData;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.storage.AppPref;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseBillingActivity extends AppCompatActivity implements PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * Static, so shared by all subclasses; onResume consumes it by resetting it to false before
     * trying an app-open ad, and onDestroy also clears it.
     */
    public static boolean isInForeground;
    /**
     * Holds the class name of each started activity: onStart adds one entry and onStop removes
     * one, so two started instances of one class give two entries.
     */
    public static ArrayList activeActivities = new ArrayList();
    public static Handler handler = new Handler();
    /**
     * Built by startBillingConnection, queryAdFreeProductDetails or the connectivity receiver;
     * queryPurchases, queryOwnedPurchases, processPurchases and launchBillingFlow use it without
     * building it.
     */
    private BillingClient billingClient;
    // Flags the application once none of its activities is started any more
    public Runnable activityRunnable = new Runnable() {
        public void run() {
            // Runs one second after this instance's latest start or stop, so when the next
            // activity starts within that second the list is non-empty and the app is not flagged
            // as backgrounded.
            if (BaseBillingActivity.activeActivities.size() == 0) {
                BaseApplication.isInBackground = true;
            } else if (BaseApplication.isInBackground) {
                BaseApplication.isInBackground = false;
            }
        }
    };
    /**
     * Passed to acknowledgePurchase so acknowledgement results land in onAcknowledgeResult.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener;
    String[] permissions = new String[0];
    /**
     * The permission result comes back with this request code; permissions starts as an empty
     * array.
     */
    int permissionRequestCode = 1210;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Acts only while the app is not ad-free and ads may not be requested yet; once
            // consent allows ads or the purchase is recorded, connectivity changes do nothing.
            if (!AppPref.getInstance(BaseBillingActivity.this.getBaseContext()).getValue("REMOVE_ADS_KEY", false) && !ConsentState.canRequestAds) {
                if (BaseBillingActivity.this.billingClient == null) {
                    BaseBillingActivity baseBillingActivity = BaseBillingActivity.this;
                    baseBillingActivity.billingClient = BillingClient.newBuilder(baseBillingActivity).setListener(BaseBillingActivity.this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
                }
                // A ready client is left alone, so repeated broadcasts do not start another
                // connection; setup success (code 0, OK) checks owned purchases, and a disconnect
                // is ignored.
                if (!BaseBillingActivity.this.billingClient.isReady()) {
                    BaseBillingActivity.this.billingClient.startConnection(new BillingClientStateListener() {
                        public void onBillingServiceDisconnected() {
                        }

                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == 0) {
                                BaseBillingActivity.this.queryOwnedPurchases();
                            }
                        }
                    });
                }
            }
        }
    };
    /**
     * Enabled from construction, so while registered it takes every back press; when
     * shouldFinishOnBack returns false the press is consumed and the activity stays open.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (BaseBillingActivity.this.shouldFinishOnBack()) {
                BaseBillingActivity.this.finish();
            }
        }
    };

    public BaseBillingActivity() {
        final BaseBillingActivity baseBillingActivity = this;
        this.acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                baseBillingActivity.onAcknowledgeResult(billingResult);
            }
        };
    }

    /**
     * Drops one entry for this class and restarts this instance's one-second background check;
     * ArrayList.remove(Object) removes only the first matching name.
     */
    private void removeActiveActivity() {
        activeActivities.remove(getClass().getName());
        handler.removeCallbacks(this.activityRunnable);
        handler.postDelayed(this.activityRunnable, 1000);
    }

    /**
     * Cancels this instance's pending check before posting a new one, so a quick start and stop
     * collapse into one check a second after the latest.
     */
    private void addActiveActivity() {
        activeActivities.add(getClass().getName());
        handler.removeCallbacks(this.activityRunnable);
        handler.postDelayed(this.activityRunnable, 1000);
    }

    /**
     * Builds the consent request only when IS_FROM_PLAY_STORE is set; otherwise it completes at
     * once and leaves ConsentState.canRequestAds untouched.
     */
    private void requestConsentInfo() {
        if (AppPref.getInstance(getBaseContext()).getValue("IS_FROM_PLAY_STORE", false)) {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                private void handleConsentInfo(ConsentInformation consentInformation, FormError formError) {
                    // UMP consent status 1 is NOT_REQUIRED, so any other status, unknown included,
                    // stores EEA_USER as true.
                    AppPref.getInstance(BaseBillingActivity.this.getBaseContext()).setValue("EEA_USER", consentInformation.getConsentStatus() != 1);
                    ConsentState.canRequestAds = consentInformation.canRequestAds();
                    BaseBillingActivity.this.completeOnUiThread();
                }

                public void onConsentInfoUpdateSuccess() {
                    // The form is shown only if UMP says it is required; the dismiss callback also
                    // fires when no form was needed, so consent is recorded after each successful
                    // update.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(BaseBillingActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                        public final void onConsentFormDismissed(FormError formError) {
                            handleConsentInfo(consentInformation, formError);
                        }
                    });
                }
            }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                // On failure canRequestAds keeps its previous value and the screen is released
                // anyway.
                public void onConsentInfoUpdateFailure(FormError formError) {
                    BaseBillingActivity.this.completeOnUiThread();
                }
            });
            return;
        }
        completeOnUiThread();
    }

    /**
     * Owned one-time products go to onQueryPurchasesResult; a client that is not ready ends the
     * flow with completion instead of retrying.
     */
    private void queryOwnedPurchases() {
        if (this.billingClient.isReady()) {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
            final BaseBillingActivity baseBillingActivity = this;
            this.billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    baseBillingActivity.onQueryPurchasesResult(billingResult, list);
                }
            });
            return;
        }
        completeOnUiThread();
    }

    /**
     * Callers store REMOVE_ADS_KEY as true just before calling, so the FCM token is deleted when
     * the app becomes ad-free.
     */
    private void clearTokenIfAdFree() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            FirebaseMessaging.getInstance().deleteToken();
        }
    }

    /**
     * Acts only on purchases containing ad_free, by Play state: 1 PURCHASED, 0 UNSPECIFIED_STATE,
     * 2 PENDING; other products are skipped. A null list does nothing and sends no completion, and
     * completion can fire once per matching purchase.
     */
    private void processPurchases(List<Purchase> list) {
        if (list != null) {
            for (Purchase purchase : list) {
                if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == 1) {
                    // An unacknowledged purchase is not recorded here; the ad-free flags are set
                    // only after acknowledgement succeeds in onAcknowledgeResult.
                    if (!purchase.isAcknowledged()) {
                        this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this.acknowledgeListener);
                    } else {
                        // Already acknowledged: turns off consent-driven ads and stores the
                        // ad-free flag before releasing the screen.
                        AppPref.getInstance(this).setValue("EEA_USER", false);
                        ConsentState.canRequestAds = false;
                        AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                        clearTokenIfAdFree();
                        completeOnUiThread();
                    }
                } else if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == 0) {
                    // Unspecified state clears both the ad-free and pending flags without
                    // completing.
                    AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", false);
                    AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
                } else if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == 2) {
                    AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", true);
                    // Completion lets the screen show the pending-purchase dialog now.
                    completeOnUiThread();
                }
            }
        }
    }

    /**
     * Reached from loadConsentForm's path; rereads canRequestAds from UMP after the user closes
     * the form.
     */
    private void onConsentFormDismissed(FormError formError) {
        ConsentState.canRequestAds = UserMessagingPlatform.getConsentInformation(this).canRequestAds();
        completeOnUiThread();
    }

    private void showConsentForm(ConsentForm consentForm) {
        final BaseBillingActivity baseBillingActivity = this;
        consentForm.show(this, new ConsentForm.OnConsentFormDismissedListener() {
            public final void onConsentFormDismissed(FormError formError) {
                baseBillingActivity.onConsentFormDismissed(formError);
            }
        });
    }

    /**
     * A form that fails to load still releases the screen, with canRequestAds unchanged.
     */
    private void onConsentFormError(FormError formError) {
        completeOnUiThread();
    }

    /**
     * A null listener makes completion a no-op; getCompletionListener is called once for the check
     * and again for the call.
     */
    private void notifyCompletionListener() {
        if (getCompletionListener() != null) {
            getCompletionListener().onComplete();
        }
    }

    /**
     * The first ad_free purchase in PURCHASED state ends the loop and marks the app ad-free
     * without asking for consent; if none matches, the consent request runs. Acknowledgement is
     * not looked at here, and EEA_USER is left as it was.
     */
    private void onQueryPurchasesResult(BillingResult billingResult, List<Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                ConsentState.canRequestAds = false;
                AppPref.getInstance(getBaseContext()).setValue("REMOVE_ADS_KEY", true);
                clearTokenIfAdFree();
                completeOnUiThread();
                return;
            }
        }
        requestConsentInfo();
    }

    /**
     * Only code 0 (OK) records the purchase and clears the pending flag; any other code leaves the
     * flags as they were and sends no completion.
     */
    private void onAcknowledgeResult(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            AppPref.getInstance(this).setValue("EEA_USER", false);
            ConsentState.canRequestAds = false;
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
            clearTokenIfAdFree();
            completeOnUiThread();
        }
    }

    /**
     * Wraps the one product in a one-item list; the outcome arrives in onPurchasesUpdated, the
     * listener set when the client was built.
     */
    private void launchBillingFlow(ProductDetails productDetails) {
        ArrayList productDetailsParamsList = new ArrayList();
        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        this.billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build());
    }

    /**
     * Registered in onStart and unregistered in onStop, so each registration is paired with one
     * removal.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(this.connectivityReceiver, intentFilter);
    }

    /**
     * Receives onComplete when a billing or consent flow finishes; may be null.
     */
    protected abstract CompletionListener getCompletionListener();

    /**
     * Called twice by onCreate, once for the null test and once for the view that is shown;
     * returning null skips both the content and back handling.
     */
    protected abstract View createContentView();

    protected abstract boolean shouldFinishOnBack();

    /**
     * Loads and shows the consent form without the required check that requestConsentInfo uses; a
     * shown-and-dismissed form and a load failure both end in completion.
     */
    public void loadConsentForm() {
        final BaseBillingActivity baseBillingActivity = this;
        UserMessagingPlatform.loadConsentForm(this, new ConsentForm.OnConsentFormLoadSuccessListener() {
            public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
                baseBillingActivity.showConsentForm(consentForm);
            }
        }, new ConsentForm.OnConsentFormLoadFailureListener() {
            public final void onConsentFormLoadFailure(FormError formError) {
                baseBillingActivity.onConsentFormError(formError);
            }
        });
    }

    /**
     * runOnUiThread runs the call directly when already on the UI thread and queues it otherwise.
     */
    void completeOnUiThread() {
        final BaseBillingActivity baseBillingActivity = this;
        runOnUiThread(new Runnable() {
            public void run() {
                baseBillingActivity.notifyCompletionListener();
            }
        });
    }

    /**
     * Builds a new client each time, replacing any earlier one; a disconnect is ignored. On setup
     * OK the owned purchases come back through onQueryPurchasesResponse.
     */
    public void startBillingConnection() {
        this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingServiceDisconnected() {
            }

            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    BaseBillingActivity.this.queryPurchases();
                }
            }
        });
    }

    /**
     * Connects first when needed and calls itself again from onBillingSetupFinished, so the
     * product query runs only on a ready client; a failed setup ends with no callback to the
     * screen.
     */
    public void queryAdFreeProductDetails() {
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }
        BillingClient client = this.billingClient;
        if (client == null || !client.isReady()) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                public void onBillingServiceDisconnected() {
                }

                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        BaseBillingActivity.this.queryAdFreeProductDetails();
                    }
                }
            });
            return;
        }
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        ArrayList productList = new ArrayList();
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("ad_free").setProductType("inapp").build());
        builder.setProductList(productList);
        // Launches the purchase flow for each returned entry whose id is ad_free; an empty list or
        // a non-OK code does nothing.
        this.billingClient.queryProductDetailsAsync(builder.build(), new ProductDetailsResponseListener() {
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                if (billingResult.getResponseCode() == 0) {
                    for (ProductDetails details : list) {
                        if ("ad_free".equals(details.getProductId())) {
                            BaseBillingActivity.this.launchBillingFlow(details);
                        }
                    }
                }
            }
        });
    }

    /**
     * Plain start: no shared element, animation, ad or finish.
     */
    public void startActivityWithoutOptions(Intent intent) {
        startActivityWithOptions(intent, null, "", false, false, false, 0, 0);
    }

    /**
     * With a shared view the scene-transition path returns early, so animate, showAd and the
     * animation ids are ignored. Any exception from starting, such as a missing target activity,
     * is printed and swallowed, and the activity is then not finished.
     */
    public void startActivityWithOptions(Intent intent, View sharedView, String transitionName, boolean animate, boolean finishAfter, boolean showAd, int enterAnim, int exitAnim) {
        try {
            if (sharedView != null) {
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView, transitionName).toBundle());
                if (finishAfter) {
                    finish();
                }
                return;
            }
            startActivity(intent);
            if (animate) {
                overridePendingTransition(enterAnim, exitAnim);
            }
            if (showAd) {
                AdManager.showInterstitialAd(this);
            }
            if (finishAfter) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results go to this class's onQueryPurchasesResponse and on to processPurchases; the client
     * must already be connected.
     */
    void queryPurchases() {
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), this);
    }

    /**
     * With no network, or when no service or call could be made, nothing runs and onAdLoaded is
     * never called. Otherwise adLoad(true) is reported only when the body exists, is not flagged
     * as error, has data, and its first entry's ads list is non-null; every other outcome reports
     * false.
     */
    public void loadServerAds(final OnAdLoaded onAdLoaded) {
        if (AppUtils.isNetworkConnected(getBaseContext())) {
            ApiInterface apiInterface = RetrofitProvider.createAdService(ApiInterface.class);
            Call<AdDataResponse> serverAdsCall = null;
            if (apiInterface != null) {
                serverAdsCall = apiInterface.getServerAdsUsingAppKey("YOUR_APP_KEY");
            }
            if (serverAdsCall != null) {
                serverAdsCall.enqueue(new Callback<AdDataResponse>() {
                    @Override
                    public void onFailure(Call<AdDataResponse> call, Throwable t) {
                        if (onAdLoaded != null) {
                            onAdLoaded.adLoad(false);
                        }
                    }

                    @Override
                    public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                        AdDataResponse adDataResponse = response.body();
                        if (adDataResponse != null) {
                            try {
                                if (!adDataResponse.getIsError()) {
                                    List<AdData> data = adDataResponse.getData();
                                    if (data == null || data.isEmpty()) {
                                        if (onAdLoaded != null) {
                                            onAdLoaded.adLoad(false);
                                        }
                                    } else {
                                        // Only the first data entry is checked. isStatusChanged is
                                        // written together with the file the banner reads it from.
                                        List<AdsOfThisCategory> adsOfThisCategory = data.get(0).getAdsOfThisCategory();
                                        if (adsOfThisCategory != null) {
                                            // The old file is deleted first and rewritten with the
                                            // whole response as JSON, not only the first entry.
                                            AppPref.getInstance(BaseBillingActivity.this.getBaseContext()).setValue("isStatusChanged", adDataResponse.getChangeStatus() != null);
                                            AdDataStorage.deleteAdDataFile(BaseBillingActivity.this.getBaseContext());
                                            AdDataStorage.writeAdDataFile(BaseBillingActivity.this.getBaseContext(), new GsonBuilder().create().toJson(adDataResponse));
                                            if (onAdLoaded != null) {
                                                onAdLoaded.adLoad(true);
                                            }
                                        } else {
                                            if (onAdLoaded != null) {
                                                onAdLoaded.adLoad(false);
                                            }
                                        }
                                    }
                                } else {
                                    if (onAdLoaded != null) {
                                        onAdLoaded.adLoad(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (onAdLoaded != null) {
                                    onAdLoaded.adLoad(false);
                                }
                            }
                        } else {
                            if (onAdLoaded != null) {
                                onAdLoaded.adLoad(false);
                            }
                        }
                    }
                });
            }
        }
    }

    public void requestAppPermissions() {
        // The result returns with request code 1210 for whatever the permissions field holds at
        // call time.
        ActivityCompat.requestPermissions(this, this.permissions, this.permissionRequestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        // Back handling and content are set up only when the subclass provides a view; the view
        // from the second call is the one shown.
        if (createContentView() != null) {
            getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
            setContentView(createContentView());
            AppUtils.setLightStatusBars(false, getWindow());
        }
    }

    @Override
    protected void onDestroy() {
        // Static, so this clears the flag for every activity, even if another one is still open.
        isInForeground = false;
        super.onDestroy();
    }

    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Code 0 is OK and 7 is ITEM_ALREADY_OWNED: an owned item triggers a fresh purchase query
        // whose result is processed the same way; any other code, such as a cancel, just releases
        // the screen.
        if (billingResult.getResponseCode() == 0 && list != null) {
            processPurchases(list);
        } else if (billingResult.getResponseCode() == 7) {
            queryPurchases();
        } else {
            completeOnUiThread();
        }
    }

    /**
     * The result code is not checked here; processPurchases skips a null list.
     */
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        processPurchases(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The third argument allows the ad only when ad-free is off and consent allows ads; the
        // flag is reset first, so one setting of it yields one attempt.
        if (isInForeground) {
            isInForeground = false;
            AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance(BaseApplication.getInstance());
            if (appOpenAdManager != null) {
                appOpenAdManager.showAdIfAvailable(AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false), true, !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) && ConsentState.canRequestAds);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is added on each start and removed on each stop, so billing reacts to
        // network changes only while the activity is started.
        registerConnectivityReceiver();
        addActiveActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(this.connectivityReceiver);
        removeActiveActivity();
    }
}
