/*
 * Wraps a Play Billing client for subscriptions. The constructor connects, and after a successful
 * setup a chain of listeners checks past and current subscription purchases and passes the current
 * ones to handlePurchases. A recognised purchased subscription is acknowledged if needed, and the
 * UI is then notified on the activity's thread. When none is found, the three subscription
 * products are looked up and the results go to SkuDetailsHandler. Purchases made through
 * launchBillingFlow come back to onPurchasesUpdated and take the same handlePurchases path.
 */
package app.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import app.core3.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    public final AppCompatActivity activity;
    public BillingListener listener;

    public BillingHelper(AppCompatActivity context, BillingListener billingListener) {
        this.activity = context;
        this.listener = billingListener;
        // The fields are assigned before this check, so a null activity fails here before any
        // client is built or connected.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // This instance is the purchase listener, so results of launchBillingFlow arrive in
        // onPurchasesUpdated; pending purchases are skipped there, since handlePurchases only
        // accepts the PURCHASED state.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // 0 is BillingResponseCode.OK; any other setup result skips the purchase checks
                // entirely.
                if (billingResult.getResponseCode() == 0) {
                    if (isClientNull()) return;

                    // On success, PurchaseHistoryListener goes on to call
                    // queryPurchasesAsync("subs"), which leads to
                    // CallbackAdapter.onQueryPurchasesResponse.
                    billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryListener(BillingHelper.this));
                    billingClient.queryPurchaseHistoryAsync("subs", new SubsQueryListener(BillingHelper.this));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Acknowledges one subscription by its token; once the store has it, the UI is notified.
     */
    public void handlePurchase(Purchase purchase) {
        final String token = purchase.getPurchaseToken();

        // The token is checked before the client, so a purchase without a token throws even when
        // there is no client.
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        if (isClientNull()) return;

        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        // Acknowledgement is asynchronous and notifyUi runs only from this callback on OK, so a
        // failed acknowledgement leaves the UI unnotified although handlePurchases has already
        // returned true.
        billingClient.acknowledgePurchase(params, billingResult -> {
            if (billingResult.getResponseCode() == 0) {
                notifyUi();
            }
        });
    }

    public final void notifyUi() {
        // runOnUiThread runs the task at once on the main thread and posts it otherwise, so
        // billing callbacks from any thread can reach the UI here.
        this.activity.runOnUiThread(new DispatchTask(this, 0));
    }

    public boolean isClientNull() {
        return billingClient == null;
    }

    public boolean isReady() {
        if (isClientNull()) return false;

        // A missing client and a client that is not yet connected both report false.
        return billingClient.isReady();
    }

    /**
     * True once a subscription has been found, on this launch or an earlier one.
     */
    public boolean isSubscribed() {
        return PrefHelper.getInstance(activity).isPremium();
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A cancelled or failed flow does nothing here, and the boolean from handlePurchases is
        // dropped.
        if (billingResult.getResponseCode() == 0) {
            handlePurchases(purchases);
        }
    }

    /**
     * Returns true after acting on the first purchased subscription whose ids contain one of the
     * three ids. Later purchases in the list are not examined. A null or empty list returns false.
     */
    public final boolean handlePurchases(List<Purchase> purchases) {
        if (purchases == null || purchases.size() <= 0)
            return false;

        // Example: for [pending weekly, unacknowledged purchased monthly], the first entry fails
        // the PURCHASED test, and the second takes the monthly branch, starts acknowledgement and
        // returns true.
        for (Purchase purchase : purchases) {

            if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    && purchase.getSkus().contains("com.tm.week")) {

                // An acknowledged purchase only notifies the UI. Otherwise it is acknowledged first.
                if (purchase.isAcknowledged())
                    notifyUi();
                else
                    handlePurchase(purchase);

                return true;

            } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    && purchase.getSkus().contains("com.tm.monthly")) {

                if (purchase.isAcknowledged())
                    notifyUi();
                else
                    handlePurchase(purchase);

                return true;

            } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    && purchase.getSkus().contains("com.tm.yearly")) {

                if (purchase.isAcknowledged())
                    notifyUi();
                else
                    handlePurchase(purchase);

                return true;

            }
        }
        return false;
    }

    /**
     * Starts a purchase for one SkuDetails. A null argument throws "SKU cannot be null."
     */
    public void launchBillingFlow(SkuDetails details) {
        // The client check comes first, so when there is no client a null details returns silently
        // instead of throwing.
        if (isClientNull()) return;

        if (details == null) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    public void querySubscriptionDetails() {
        if (isClientNull()) return;

        ArrayList list;
        (list = new ArrayList()).add("com.tm.week");
        list.add("com.tm.monthly");
        list.add("com.tm.yearly");
        // The copy of the three product ids is queried as subscriptions, and the answer arrives
        // asynchronously in SkuDetailsHandler.
        ArrayList skuList = new ArrayList(list);

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsHandler(this));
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
