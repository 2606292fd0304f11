package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import billingclient.BillingResult;
import billingclient.BillingResults;
import billingclient.BillingServiceConnection;
import billingclient.BroadcastManager;
import billingclient.BuyIntentExtraParamsTask;
import billingclient.BuyIntentTask;
import billingclient.ConsumeErrorTask;
import billingclient.ConsumeParams;
import billingclient.ConsumeTask;
import billingclient.ProductParams;
import billingclient.PurchaseListener;
import billingclient.PurchasesReceiver;
import billingclient.QueryFailureTask;
import billingclient.QueryPurchasesTask;
import billingclient.SetupListener;
import billingclient.SkuWithType;

import callbacks.ConsumeCallback;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import playbilling.ArrayImmutableList;
import playbilling.BillingLog;
import playbilling.EmptyIterator;
import playbilling.ImmutableList;
import playbilling.ImmutableListIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Wraps one billing client for the activity and is passed to it as the purchase listener. The
 * subscription ids handled here are fixed: "com.tm.week", "com.tm.monthly" and "com.tm.yearly".
 */
public class BillingHelper implements PurchaseListener {
    public com.android.billingclient.api.BillingClient billingClient;
    public final AppCompatActivity activity;
    public BillingListener listener;

    /**
     * A null context throws IllegalArgumentException after both fields are assigned, so no client
     * is created.
     */
    public BillingHelper(AppCompatActivity context, BillingListener billingListener) {
        this.activity = context;
        this.listener = billingListener;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        com.android.billingclient.api.BillingClientImpl newClient = new com.android.billingclient.api.BillingClientImpl(true, context, this);
        // Assigned before setup starts because setupListener can run synchronously inside this
        // constructor, and it reads billingClient.
        billingClient = newClient;

        if (!newClient.isReady()) {
            com.android.billingclient.api.BillingClient client = billingClient;
            SetupListener setupListener = new SetupListener() {
                @Override
                public void onSetupFinished(@NonNull BillingResult billingResult) {
                    // Only response code 0 continues. Any other result ends setup here with no
                    // retry, and history is never queried.
                    if (billingResult.responseCode == 0) {
                        // If billingClient is null by the time setup finishes, return without
                        // querying.
                        if (isClientNull()) return;

                        // On success, PurchaseHistoryListener goes on to call
                        // queryPurchasesAsync("subs"), which leads to
                        // CallbackAdapter.onPurchasesResponse.
                        billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryListener(BillingHelper.this));
                        billingClient.queryPurchaseHistoryAsync("subs", new SubsQueryListener(BillingHelper.this));
                    }
                }

            };
            // Every branch below either calls setupListener directly or hands it to the service
            // connection. A direct call happens before this constructor returns.
            com.android.billingclient.api.BillingClientImpl clientImpl = (com.android.billingclient.api.BillingClientImpl) client;
            if (clientImpl.isReady()) {
                BillingLog.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupListener.onSetupFinished(BillingResults.OK);
            } else if (clientImpl.a == 1) {
                BillingLog.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                setupListener.onSetupFinished(BillingResults.CONNECTION_IN_PROGRESS);
            } else if (clientImpl.a == 3) {
                BillingLog.logWarning("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupListener.onSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            } else {
                // a is set to 1 before binding and reset to 0 below when no bind happens. A later
                // attempt then takes this branch again instead of reporting
                // CONNECTION_IN_PROGRESS.
                clientImpl.a = 1;
                BroadcastManager broadcastManager = clientImpl.d;
                PurchasesReceiver receiver = broadcastManager.receiver;
                Context receiverContext = broadcastManager.context;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The registered flag keeps repeated setups from registering the same receiver
                // twice.
                if (!receiver.registered) {
                    receiverContext.registerReceiver(receiver.manager.receiver, filter);
                    receiver.registered = true;
                }
                BillingLog.logVerbose("BillingClient", "Starting in-app billing setup.");
                // setupListener goes to the connection object. After a successful bind this method
                // returns without calling it.
                clientImpl.g = new BillingServiceConnection(clientImpl, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                // The intent is pinned to the Play Store package, and packageName is checked again
                // below. A service from any other package falls through to BILLING_UNAVAILABLE.
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                // Only the first resolved service is tried. A null or empty result skips straight
                // to the reset below.
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE.
                            if (clientImpl.e.bindService(bindIntent, clientImpl.g, 1)) {
                                BillingLog.logVerbose("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            // A refused bind falls through to the same reset and
                            // BILLING_UNAVAILABLE as a missing service.
                            BillingLog.logWarning("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            BillingLog.logWarning("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                clientImpl.a = 0;
                BillingLog.logVerbose("BillingClient", "Billing service unavailable on device.");
                setupListener.onSetupFinished(BillingResults.BILLING_UNAVAILABLE);
            }
        }
    }

    /**
     * Consumes one purchase by its token. Every outcome is reported through ConsumeCallback rather
     * than thrown, except the token check below.
     */
    public void handlePurchase(Purchase purchase) {

        JSONObject purchaseJson = purchase.c;
        // Reads "token" and falls back to "purchaseToken". For example, {"purchaseToken":"abc"}
        // gives "abc". When neither key is present the result is an empty string, which reaches
        // the callback as INVALID_PURCHASE_TOKEN.
        final String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));

        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        ConsumeParams consumeParams = new ConsumeParams();
        consumeParams.purchaseToken = token;

        if (isClientNull()) return;

        com.android.billingclient.api.BillingClient client = billingClient;
        ConsumeCallback consumeCallback = new ConsumeCallback(this);
        com.android.billingclient.api.BillingClientImpl clientImpl = (com.android.billingclient.api.BillingClientImpl) client;
        // Checks run in this order: readiness, then an empty token, then k. Only after all three
        // is the consume submitted.
        if (!clientImpl.isReady()) {
            consumeCallback.onConsumeResult(BillingResults.SERVICE_DISCONNECTED);
        } else if (TextUtils.isEmpty(consumeParams.purchaseToken)) {
            BillingLog.logWarning("BillingClient", "Please provide a valid purchase token.");
            consumeCallback.onConsumeResult(BillingResults.INVALID_PURCHASE_TOKEN);
        } else if (!clientImpl.k) {
            consumeCallback.onConsumeResult(BillingResults.CONSUME_NOT_SUPPORTED);
        } else if (clientImpl.h(new ConsumeTask(clientImpl, consumeParams, consumeCallback), 30000L, new ConsumeErrorTask(consumeCallback, 0), clientImpl.d()) == null) {
            consumeCallback.onConsumeResult(clientImpl.f());
        }
    }

    /**
     * Can be called from any thread, since DispatchTask always runs on the UI thread.
     */
    public final void notifyUi() {
        this.activity.runOnUiThread(new DispatchTask(this, 0));
    }

    public boolean isClientNull() {
        return billingClient == null;
    }

    /**
     * False when there is no client, so callers need no separate null check.
     */
    public boolean isReady() {
        if (isClientNull()) return false;

        return billingClient.isReady();
    }

    /**
     * Returns true after acting on the first purchase with a() == 1 whose b() contains one of the
     * three ids. Later purchases in the list are not examined. A null or empty list returns false.
     */
    public final boolean handlePurchases(List<Purchase> purchases) {
        if (purchases == null || purchases.size() <= 0)
            return false;

        for (Purchase purchase : purchases) {

            if ((purchase.a() == 1)
                    && purchase.b().contains("com.tm.week")) {

                // When c() is true, only the UI is notified. Otherwise the purchase is consumed.
                if (purchase.c())
                    notifyUi();
                else
                    handlePurchase(purchase);

                return true;

            } else if ((purchase.a() == 1)
                    && purchase.b().contains("com.tm.monthly")) {

                if (purchase.c())
                    notifyUi();
                else
                    handlePurchase(purchase);

                return true;

            } else if ((purchase.a() == 1)
                    && purchase.b().contains("com.tm.yearly")) {

                if (purchase.c())
                    notifyUi();
                else
                    handlePurchase(purchase);

                return true;

            }
        }
        // False means nothing matched. CallbackAdapter then hides loading and queries subscription
        // details.
        return false;
    }

    /**
     * Starts a purchase for one SkuDetails. The list always holds exactly that entry, so the
     * multi-SKU checks are skipped. A null argument throws "SKU cannot be null."
     */
    public void launchBillingFlow(SkuDetails details) {
        if (isClientNull()) return;

        com.android.billingclient.api.BillingClient client = billingClient;
        Activity activity = this.activity;

        ArrayList details1 = new ArrayList();

        details1.add(details);

        ArrayList skuDetailsParamsList = details1;
        if (skuDetailsParamsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        } else if (skuDetailsParamsList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        } else {

            // With several SKUs, all must share type and package unless either side is
            // "play_pass_subs".
            if (skuDetailsParamsList.size() > 1) {

                SkuDetails details2 = (SkuDetails) skuDetailsParamsList.get(0);
                String skuType = details2.c();
                int count = skuDetailsParamsList.size();
                for (int index = 0; index < count; index++) {
                    SkuDetails skuDetailsParams = (SkuDetails) skuDetailsParamsList.get(index);

                    if (!skuType.equals("play_pass_subs") && !skuDetailsParams.c().equals("play_pass_subs") && !skuType.equals(skuDetailsParams.c())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }

                String packageName = details2.d();
                int packageCount = skuDetailsParamsList.size();
                for (int index = 0; index < packageCount; index++) {
                    SkuDetails skuDetailsParams = (SkuDetails) skuDetailsParamsList.get(index);
                    if (!skuType.equals("play_pass_subs") && !skuDetailsParams.c().equals("play_pass_subs") && !packageName.equals(skuDetailsParams.d())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            com.android.billingclient.api.BillingFlowParams params = new com.android.billingclient.api.BillingFlowParams();

            // params.a is true when the first SKU's d() is non-empty. That alone makes
            // hasExtraParams true below, which then requires j.
            boolean hasPackageName = !((SkuDetails) skuDetailsParamsList.get(0)).d().isEmpty();

            params.a = hasPackageName;
            params.b = null;
            params.d = null;
            params.c = null;
            // All other flow params stay null, zero or empty, so only a and g shape the request.
            params.e = 0;
            params.g = new ArrayList(skuDetailsParamsList);
            params.h = false;
            EmptyIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;

            params.f = ArrayImmutableList.EMPTY;

            com.android.billingclient.api.BillingClientImpl clientImpl = (com.android.billingclient.api.BillingClientImpl) client;
            // Failures are reported by passing a result to e, and the method returns normally.
            // Callers never get an exception from these paths.
            if (!clientImpl.isReady()) {
                clientImpl.e(BillingResults.SERVICE_DISCONNECTED);
            } else {
                ArrayList skuList = new ArrayList();

                skuList.addAll(params.g);

                ImmutableList productDetailsList = params.f;
                Iterator skuIterator = skuList.iterator();
                SkuDetails skuDetailsParams = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                ImmutableListIterator productIterator = (ImmutableListIterator) productDetailsList.iterator();
                com.android.billingclient.api.c_2 productDetailsParams = (com.android.billingclient.api.c_2) (productIterator.hasNext() ? productIterator.next() : null);
                // The checks above guarantee at least one element, so this first item exists.
                Objects.requireNonNull(skuDetailsParams);

                String sku;
                String type;

                sku = skuDetailsParams.b();
                type = skuDetailsParams.c();

                // Checks run in order: subscriptions, extra params, multi-item, product details,
                // alternative billing. The first failure is reported and nothing is launched.
                if (type.equals("subs") && !clientImpl.h) {
                    BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                    clientImpl.e(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED);
                } else {
                    boolean hasExtraParams = params.h || params.b != null || params.d != null || params.e != 0 || params.a;
                    if (hasExtraParams && !clientImpl.j) {
                        BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                        clientImpl.e(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED);
                    } else if (skuList.size() > 1 && !clientImpl.o) {
                        BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                        clientImpl.e(BillingResults.MULTI_ITEM_NOT_SUPPORTED);
                    } else {
                        boolean productDetailsSupported = clientImpl.p;

                        if (!productDetailsList.isEmpty() && !productDetailsSupported) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            clientImpl.e(BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED);
                        } else {
                            boolean alternativeBillingEnabled = clientImpl.r;
                            if (alternativeBillingEnabled && !clientImpl.j) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support alternative billing.");
                                clientImpl.e(BillingResults.ALTERNATIVE_BILLING_NOT_SUPPORTED);
                            } else {
                                Future buyIntentFuture;
                                // j selects BuyIntentExtraParamsTask with a bundle. Without j, the
                                // plain BuyIntentTask sends only sku and type.
                                if (clientImpl.j) {
                                    boolean extendedApiSupported = clientImpl.k;
                                    boolean pendingPurchasesEnabled = clientImpl.q;
                                    String libraryVersion = clientImpl.b;
                                    int defaultValue = BillingLog.DEFAULT_VALUE;
                                    // The bundle starts with the library version. Optional keys
                                    // are added only when set, so missing values are left out
                                    // rather than sent empty.
                                    Bundle bundle = androidx.concurrent.futures.a_2.a("playBillingLibraryVersion", libraryVersion);
                                    int prorationMode = params.e;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(params.b)) {
                                        bundle.putString("accountId", params.b);
                                    }
                                    if (!TextUtils.isEmpty(params.d)) {
                                        bundle.putString("obfuscatedProfileId", params.d);
                                    }
                                    if (params.h) {
                                        bundle.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(params.c)) {
                                        bundle.putString("oldSkuPurchaseToken", params.c);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    if (extendedApiSupported && pendingPurchasesEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBillingEnabled) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    List productList;
                                    if (!skuList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        int hasOfferType = 0;
                                        boolean hasSerializedDocId = false;
                                        // Every per-SKU list gets an entry for every item, empty
                                        // strings included, so index i always matches skuList item
                                        // i. Each list is sent only if at least one entry is
                                        // non-empty. For example, with two SKUs where only the
                                        // second has offer_id "x", SKU_OFFER_ID_LIST is ["", "x"].
                                        for (SkuDetails skuItem : (ArrayList<SkuDetails>) skuList) {
                                            if (!skuItem.b.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(skuItem.b.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = skuItem.b.optString("offerIdToken");
                                            // "offerIdToken" takes priority; "offer_id_token" is
                                            // used only when the first is empty.
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = skuItem.b.optString("offer_id_token");
                                            }
                                            String offerId = skuItem.b.optString("offer_id");
                                            int offerType = skuItem.b.optInt("offer_type");
                                            String serializedDocId = skuItem.b.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0 ? 1 : 0;
                                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                            serializedDocIds.add(serializedDocId);
                                        }
                                        productList = productDetailsList;
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType != 0) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasSerializedDocId) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        // The first SKU is sent as the sku argument and the rest
                                        // as extras. With three SKUs, additionalSkus holds the ids
                                        // at indexes 1 and 2.
                                        if (skuList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                            for (int index = 1; index < skuList.size(); index++) {
                                                additionalSkus.add(((SkuDetails) skuList.get(index)).b());
                                                additionalSkuTypes.add(((SkuDetails) skuList.get(index)).c());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        productList = productDetailsList;
                                        ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        if (productList.size() > 0) {
                                            com.android.billingclient.api.c_2 firstProductParams = (com.android.billingclient.api.c_2) productList.get(0);
                                            throw null;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // If an offer token list is present, m is required. Without
                                    // it, OFFER_TOKEN_NOT_SUPPORTED is reported before any request
                                    // is made.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.m) {
                                        clientImpl.e(BillingResults.OFFER_TOKEN_NOT_SUPPORTED);
                                        return;
                                    }
                                    int hasSkuPackage;
                                    // hasSkuPackage feeds the apiVersion choice below.
                                    if (!TextUtils.isEmpty(skuDetailsParams.d())) {
                                        bundle.putString("skuPackageName", skuDetailsParams.d());
                                        hasSkuPackage = 1;
                                    } else {
                                        if (productDetailsParams != null) {
                                            throw null;
                                        }
                                        hasSkuPackage = 0;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // A PROXY_PACKAGE extra on the launching activity's intent is
                                    // forwarded along with that package's version. An unknown
                                    // package sends "package not found" instead of failing.
                                    Intent activityIntent = activity.getIntent();
                                    if (activityIntent == null) {
                                        BillingLog.logWarning("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // The first condition that holds wins. Here productList is
                                    // always empty and params.h is false, so the result is 15 when
                                    // n is set and the SKU has a package, else 9 when k is set,
                                    // else 6.
                                    int apiVersion;
                                    if (clientImpl.p && !productList.isEmpty()) {
                                        apiVersion = 17;
                                    } else if (clientImpl.n && hasSkuPackage != 0) {
                                        apiVersion = 15;
                                    } else if (clientImpl.k) {
                                        apiVersion = 9;
                                    } else {
                                        apiVersion = params.h ? 7 : 6;
                                    }
                                    // The same 5000 ms limit is applied again by get below.
                                    buyIntentFuture = clientImpl.h(new BuyIntentExtraParamsTask(clientImpl, apiVersion, sku, type, params, bundle), 5000L, null, clientImpl.c);
                                } else {
                                    buyIntentFuture = clientImpl.h(new BuyIntentTask(clientImpl, sku, type), 5000L, null, clientImpl.c);
                                }
                                try {
                                    // Blocks the calling thread for up to 5000 ms.
                                    Bundle buyIntentBundle = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = BillingLog.getResponseCode(buyIntentBundle, "BillingClient");
                                    String debugMessage = BillingLog.getDebugMessage(buyIntentBundle, "BillingClient");
                                    // A nonzero code is reported with the service's debug message.
                                    // Code 0 hands the BUY_INTENT PendingIntent to
                                    // ProxyBillingActivity.
                                    if (responseCode != 0) {
                                        BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult errorResult = new BillingResult();
                                        errorResult.responseCode = responseCode;
                                        errorResult.debugMessage = debugMessage;
                                        clientImpl.e(errorResult);
                                        return;
                                    } else {
                                        Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(buyIntent);
                                    }
                                } catch (CancellationException | TimeoutException e) {
                                    BillingLog.logError("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    clientImpl.e(BillingResults.SERVICE_TIMEOUT);
                                    return;
                                } catch (Exception e) {
                                    BillingLog.logError("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    clientImpl.e(BillingResults.SERVICE_DISCONNECTED);
                                    return;
                                }

                                BillingResult okResult = BillingResults.OK;
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Queries the three fixed subscription ids as type "subs". Results go to SkuDetailsHandler.
     */
    public void querySubscriptionDetails() {
        if (isClientNull()) return;

        ArrayList list;
        (list = new ArrayList()).add("com.tm.week");
        list.add("com.tm.monthly");
        list.add("com.tm.yearly");
        ArrayList skuList = new ArrayList(list);

        com.android.billingclient.api.BillingClient client = billingClient;
        SkuDetailsHandler listener = new SkuDetailsHandler(this);
        com.android.billingclient.api.BillingClientImpl mBillingClient = (com.android.billingclient.api.BillingClientImpl) client;


        {
            if (!mBillingClient.isReady()) {
                listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, (List) null);
            } else if (TextUtils.isEmpty("subs")) {
                BillingLog.logWarning("BillingClient", "Please fix the input params. SKU type can't be empty.");
                listener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, (List) null);
            } else {
                ArrayList productParamsList = new ArrayList();
                Iterator skuIterator = skuList.iterator();

                while (skuIterator.hasNext()) {
                    String skuId;
                    SkuWithType skuWithType = new SkuWithType();
                    skuId = (String) skuIterator.next();
                    skuWithType.sku = skuId;
                    // An empty id throws instead of being reported through the listener.
                    if (TextUtils.isEmpty(skuId)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }

                    productParamsList.add(new ProductParams((String) skuWithType.sku));
                }

                QueryPurchasesTask productDetailsCallable = new QueryPurchasesTask(mBillingClient, "subs", productParamsList, listener);


                // Runs with a 30000 ms limit and QueryFailureTask. When h returns null, the
                // listener gets f() and a null list.
                Future queryProductDetailsFuture = mBillingClient.h(productDetailsCallable, 30000L, new QueryFailureTask(listener), mBillingClient.d());

                if (queryProductDetailsFuture == null) {
                    listener.onSkuDetailsResponse(mBillingClient.f(), (List) null);
                }
            }


        }

    }

    public interface BillingListener {

        void onPurchaseStarted(SkuDetails details);

        void onSkuDetails(SkuDetails details);

        void onPurchaseSucceeded(SkuDetails details);

        void onError(String message);

        void onReady();

        void onDisconnected();
    }
}
