/*
 * Drives Google Play Billing for one in-app product, "premium". Each entry point rebuilds the
 * BillingClient, sets the mission field and starts a connection; when setup returns OK,
 * handleMission dispatches on that mission to query owned purchases, launch the purchase flow or
 * fetch the formatted price. Results are written to SharedPrefs: the premium flag under the
 * product id and the price under "FORMATED_PRICE". Purchase-flow outcomes arrive at
 * purchasesUpdatedListener, which logs the response with the per-install GUID, updates the flag,
 * tells the delegate and ends the connection. The mission, delegate and client are instance
 * fields, so a second call before the first connection is ready overrides them.
 */
package se.obvodor.trafikteori.google;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import se.obvodor.trafikteori.async.Logg;
import se.obvodor.trafikteori.database.SharedPrefs;

public class IABHandler {

    /**
     * makePurchase casts this to Activity, so a handler used for buyFullVersion must be built with
     * an Activity context.
     */
    private Context context;
    /**
     * Each entry point replaces this client, and both listeners act on whichever client is current
     * when they run.
     */
    private BillingClient billingClient;

    /* ======= BILLING CLIENT ======= */

    Mission mission;

    /**
     * Chooses what handleMission does once a connection is ready; it is set just before
     * startConnection.
     */
    enum Mission {
        queryPurchases,
        buyFullVersion,
        getPrice
    }

    /* ======= PURCHASE UPDATED LISTENER ======= */

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            // The code is turned into a name only for the log line sent below.
            int responseCode = billingResult.getResponseCode();
            String response = "";

            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK:
                    response = "OK";
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    response = "USER_CANCELED";
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    response = "BILLING_UNAVAILABLE";
                    break;
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    response = "FEATURE_NOT_SUPPORTED";
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    response = "ITEM_ALREADY_OWNED";
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    response = "ITEM_NOT_OWNED";
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    response = "ITEM_UNAVAILABLE";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    response = "SERVICE_DISCONNECTED";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    response = "SERVICE_UNAVAILABLE";
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    response = "DEVELOPER_ERROR";
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    response = "ERROR";
                    break;
                case BillingClient.BillingResponseCode.NETWORK_ERROR:
                    response = "NETWORK_ERROR";
                    break;
                // Codes not listed above are logged as MISSING_RESPONSE_CODE.
                default:
                    response = "MISSING_RESPONSE_CODE";
                    break;
            }

            SharedPrefs prefs = new SharedPrefs(context);

            // The per-install id that checkGuid writes tags the log entry.
            String guid = prefs.getString("GUID_ID");

            new Logg().send_text(response, guid);

            // Play reports the product as already owned, so the flag is set directly, without a
            // purchase list.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                prefs.setBoolean(PREMIUM_SKU, true);

                if(delegate!=null){
                    delegate.premiumVerified();
                }

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {

                // The delegate is called here too, without the flag being changed, so
                // premiumVerified alone does not mean premium was granted; the receiver must read
                // the flag.
                if (delegate != null) {
                    delegate.premiumVerified();
                }

            } else if (purchases != null) {

                // Any other code with a non-null list, such as OK after a completed purchase, goes
                // through checkPurchases, which first clears the flag.
                checkPurchases(purchases);

            }

            // The connection is closed after every purchase update; the next entry point builds a
            // new client.
            endConnection();
        }
    };

    /**
     * Used both as the SharedPrefs key for the premium flag and as the product id queried and
     * matched.
     */
    private String PREMIUM_SKU = "premium";

    List<String> skuList = Arrays.asList("premium", "premiumtest1", "premiumtest2");

    /**
     * Set by isFullVersion, checkGoogleInfo and buyFullVersion; null means results update prefs
     * without a callback.
     */
    public GoogleDelegate delegate = null;

    /* ======= CONSTRUCTOR ======= */

    public IABHandler(Context context) {
        this.context = context;

        // The client is built but not connected; connecting happens only in the entry points.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

    }

    /* ======= PUBLIC METHODS ======= */

    public boolean isFullVersion(GoogleDelegate delegate) {
        /* Check for full version in shared prefs */

        this.delegate = delegate;
        // Makes sure a GUID exists before any billing log line needs it.
        checkGuid();

        // Returns the stored flag without contacting Play, so it reflects the last checkPurchases
        // or ITEM_ALREADY_OWNED result.
        return new SharedPrefs(context).getBoolean(PREMIUM_SKU);

    }

    public void checkGoogleInfo(GoogleDelegate delegate) {
        this.delegate = delegate;

        // A fresh client is built because endConnection closes the previous one.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        mission = Mission.queryPurchases;

        // Returns at once; the query runs from onBillingSetupFinished via handleMission.
        billingClient.startConnection(billingClientStateListener);
    }

    public void checkGooglePrice() {

        // No delegate is set on this path; the result only goes to SharedPrefs.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        mission = Mission.getPrice;

        billingClient.startConnection(billingClientStateListener);

    }

    /* ======= BILLING CLIENT STATE ======= */

    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // A setup result other than OK does nothing, so the mission is not run and no callback
            // fires.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // The BillingClient is ready.
                handleMission();

            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Try to restart the connection.
            try {
                // Reconnects with the same listener, so a later OK setup runs handleMission again
                // with the current mission; an exception from this retry is swallowed.
                billingClient.startConnection(billingClientStateListener);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Creates a random UUID only while the stored id is empty and logs it as a new user; after
     * that, each call finds the id and does nothing.
     */
    public void checkGuid(){

        SharedPrefs prefs = new SharedPrefs(context);
        String id = prefs.getString("GUID_ID");
        if(id.isEmpty()){
            String newId;
            newId = UUID.randomUUID().toString();
            prefs.setString("GUID_ID", newId);
            new Logg().send_text("New_user", newId);
        }

    }

    public void buyFullVersion(GoogleDelegate delegate) {

        // The attempt is logged before the connection starts, whether or not a purchase follows.
        new Logg().send("buy_premium");

        this.delegate = delegate;

        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // After setup, this mission leads to makePurchase.
        mission = Mission.buyFullVersion;

        billingClient.startConnection(billingClientStateListener);


    }

    /**
     * Queries Play for the premium product and stores the first result's one-time-offer price
     * string through setFormatedPrice.
     */
    private void getFormatedPrice(){

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(PREMIUM_SKU)
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                public void onProductDetailsResponse(BillingResult billingResult,
                     List<ProductDetails> productDetailsList) {
                    // Store the formatted price of the first returned product

                    if (productDetailsList != null && !productDetailsList.isEmpty()) {

                        String responseCode = billingResult.toString();
                        String description = productDetailsList.get(0).getDescription();
                        // Only the first product's price is used; the query asks for the single id
                        // PREMIUM_SKU.
                        String formatedPrice = productDetailsList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice();

                        setFormatedPrice(formatedPrice);

                    } else {
                        // On a null or empty list the price already stored stays unchanged.
                        Log.e("Billing", "Inga produktdetaljer mottagna! Avbryter.");
                    }

                }

            }
        );

    }

    /* ======= PRIVATE METHODS ======= */

    private void handleMission() {

        // Dispatches on the mission set by the last entry point called on this handler.
        if (mission == Mission.buyFullVersion) {

            makePurchase();

        } else if (mission == Mission.queryPurchases) {

            PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // check billingResult and process the returned purchase list

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // Only an OK result with a list updates the flag; any other code leaves
                        // the stored flag as it was.
                        if (purchases != null) {

                            checkPurchases(purchases);

                        }

                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {

                    } else {

                        billingResult.getResponseCode();

                    }
                }
            };

            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    purchasesResponseListener
            );

            // Runs right after the async query is started, not inside its callback.
            endConnection();

        } else if (mission == Mission.getPrice){

            /* PRODUCT DETAILS */
            getFormatedPrice();

        }
    }

    /**
     * Stores the price as Play formats it for display, so readers can show it without formatting
     * it again.
     */
    private void setFormatedPrice(String formatedPrice){
        /*
         Sets shared prefs formatedPrice.*/
        SharedPrefs prefs = new SharedPrefs(context);
        prefs.setString("FORMATED_PRICE", formatedPrice);

    }

    /**
     * Clears the premium flag, then sets it again only if a PURCHASED purchase lists PREMIUM_SKU,
     * so an empty list revokes premium. Example: a PENDING purchase of "premium" plus a PURCHASED
     * purchase of "premium" leaves the flag true, with one delegate call for the second. The
     * delegate is called once for each matching product entry.
     */
    private void checkPurchases(List<Purchase> purchases) {


        SharedPrefs prefs = new SharedPrefs(context);
        Logg logg = new Logg();

        // The reset comes first, so the stored flag matches the latest list instead of earlier
        // results.
        prefs.setBoolean(PREMIUM_SKU, false);

        if (!purchases.isEmpty()) {

            for (int i = 0; i < purchases.size(); i++) {

                Purchase purchase = purchases.get(i);

                // Pending or other states do not grant premium and are not acknowledged.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                    // Only purchases not yet acknowledged are acknowledged here; the callback
                    // ignores the result.
                    if (!purchase.isAcknowledged()) {
                        logg.send("iab_do_ack");
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {

                        });
                    }

                    List<String> mySkuList = purchase.getProducts();

                    if (mySkuList.size() > 0) {

                        for (int j = 0; j < mySkuList.size(); j++) {

                            // Compares each product id exactly against PREMIUM_SKU.
                            if (mySkuList.get(j).contentEquals(PREMIUM_SKU)) {

                                prefs.setBoolean(PREMIUM_SKU, true);

                                if (delegate != null) {
                                    delegate.premiumVerified();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the premium product, then launches the Play purchase screen for the first result;
     * on a null or empty list nothing is shown and no callback fires. The outcome of the purchase
     * arrives at purchasesUpdatedListener.
     */
    private void makePurchase() {

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PREMIUM_SKU)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {

                        if (productDetailsList != null && !productDetailsList.isEmpty()) {

                            ImmutableList productDetailsParamsList =
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetailsList.get(0))
                                                    .build()
                                    );

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

                            // The purchase screen needs an Activity, so this cast fails if the
                            // handler was built with another kind of Context.
                            billingClient.launchBillingFlow((Activity)context, billingFlowParams);
                        }


                    }

                }

        );

    }

    /**
     * Closes the current client; every entry point builds a new one before connecting.
     */
    private void endConnection() {
        billingClient.endConnection();
    }



}
