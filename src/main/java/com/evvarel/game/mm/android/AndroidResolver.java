/*
 * Connects the game's platform-independent resolver calls to Android in-app billing through
 * IabHelper and to Google Play Games sign-in and achievements through the launcher's game helper.
 * A purchase starts in requestPurchase, which records a payload and launches the billing flow. The
 * launcher must pass its activity results to handleActivityResult so mPurchaseFinishedListener can
 * run and then consume the item. processPurchases instead consumes every item already owned. Both
 * paths end in mConsumeFinishedListener, which turns the SKU into a store index for
 * game.purchaseCurrencyResult. After dispose, mHelper is null, and the two result listeners check
 * for that.
 */
package com.evvarel.game.mm.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.evvarel.game.mm.android.google.utils.IabHelper;
import com.evvarel.game.mm.android.google.utils.IabResult;
import com.evvarel.game.mm.android.google.utils.Inventory;
import com.evvarel.game.mm.android.google.utils.Purchase;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.PlatformResolver;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;

import java.util.List;

public class AndroidResolver extends PlatformResolver {

    public CryptCardsGame game;
    private boolean signInResolved = false;
    private AndroidLauncher launcher;
    private Activity activity;
    private Context context;
    /**
     * Indexed directly by unlockAchievement's id argument.
     */
    private String[] achievementIds;

    // The helper object
    private IabHelper mHelper;

    // Provides purchase notification while this app is running
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

    // Listener that's called when we finish querying the items and subscriptions we own
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

    // Callback for when a consumption is finished
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

    public AndroidResolver(CryptCardsGame _game, Context _context, Activity _activity) {

        this.achievementIds = new String[]{"CgkI5Pjlr5cTEAIQAQ", "CgkI5Pjlr5cTEAIQAg", "CgkI5Pjlr5cTEAIQAw", "CgkI5Pjlr5cTEAIQBA", "CgkI5Pjlr5cTEAIQBQ", ""};

        game = _game;
        activity = _activity;
        context = _context;
        // The activity must be an AndroidLauncher, or this cast throws ClassCastException; the
        // launcher supplies the game helper used by every Play Games method below.
        launcher = (AndroidLauncher) activity;


        // GOOGLEKEY is a static constant, so it can be used here although it is declared further
        // down.
        mHelper = new IabHelper(context, GOOGLEKEY);

        //Initialising helper
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                // The setup result is only logged; no field records whether setup succeeded.
                Gdx.app.log("IAB", "IAB Setup Finished: " + result);

            }//OnIabSetupFinished
        });//IabHelper.OnIabSetupFinishedListener

        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                // The checks run in order and the first match wins, so a null purchase is reported
                // before the result is looked at. Every failure passes index -1 and empty strings
                // for token, signature, order id, key and JSON.
                if (purchase == null)
                    game.purchaseCurrencyResult(false, "Purchase is null.", -1, "", "", "", "", "");
                else if (mHelper == null)
                    game.purchaseCurrencyResult(false, "Purchase mHelper is null.", -1, "", "", "", "", "");
                else if (result.isFailure()) {
                    Gdx.app.log("IAB", "Purchase isFailure.");
                    game.purchaseCurrencyResult(false, "Purchase result isFailure.", -1, "", "", "", "", "");
                }//if
                else if (!verifyDeveloperPayload(purchase)) {
                    Gdx.app.log("IAB", "Purchase verification failed.");
                    game.purchaseCurrencyResult(false, "Purchase verification failed!", -1, "", "", "", "", "");
                }
                else
                {
                    Gdx.app.log("IAB", "Purchase successful.");
                    // A purchase that passes every check is not credited here; it is reported only
                    // after consumption finishes, in mConsumeFinishedListener.
                    consumePurchase(purchase);
                }//else

            }//onIabPurchaseFinished
        };//_mPurchaseFinishedListener


        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

                Gdx.app.log("IAB", "Query inventory finished.");

                // Returns silently after dispose or on a failed query, so the game receives no
                // result in those cases.
                if (mHelper == null) return;
                // Is it a failure?
                if (result.isFailure()) return;

                List<Purchase> purchaseList = inventory.getAllPurchases();

                // An empty inventory makes no consume calls. Each owned purchase is consumed in
                // turn, and each reports separately through mConsumeFinishedListener.
                for (int i = 0; i < inventory.getAllPurchases().size(); i++) {

                    Purchase purchase = purchaseList.get(i);

                    Gdx.app.log("IAB", "Purchased item: " + "SKU=" + purchase.getSku() + ", Type=" + purchase.getItemType() + ", State=" + purchase.getPurchaseState() + ", OrderId=" + purchase.getOrderId());

                    consumePurchase(purchase);
                }//for

            }//onQueryInventoryFinished

        };//mGotInventoryListener


        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {

                    // The index passed to the game is the SKU's position in Globals.STORE_ITEMS.
                    // For example, a SKU equal to STORE_ITEMS[2] reports index 2, which matches
                    // the itemId that requestPurchase used for that SKU.
                    if (purchase.getSku().equals(Globals.STORE_ITEMS[0])) {
                        Gdx.app.log("IAB", "Purchase of 100 Gems Consumed.");
                        game.purchaseCurrencyResult(true, "Successfully purchased 200 Gems!", 0, purchase.getToken(), purchase.getSignature(), purchase.getOrderId(), GOOGLEKEY, purchase.getOriginalJson());
                    } else if (purchase.getSku().equals(Globals.STORE_ITEMS[1])) {
                        Gdx.app.log("IAB", "Purchase of 250 Gems Consumed.");
                        game.purchaseCurrencyResult(true, "Successfully purchased 350 Gems!", 1, purchase.getToken(), purchase.getSignature(), purchase.getOrderId(), GOOGLEKEY, purchase.getOriginalJson());

                    } else if (purchase.getSku().equals(Globals.STORE_ITEMS[2])) {
                        Gdx.app.log("IAB", "Purchase of 400 Gems Consumed.");
                        game.purchaseCurrencyResult(true, "Successfully purchased 600 Gems!", 2, purchase.getToken(), purchase.getSignature(), purchase.getOrderId(), GOOGLEKEY, purchase.getOriginalJson());
                    } else if (purchase.getSku().equals(Globals.STORE_ITEMS[3])) {
                        Gdx.app.log("IAB", "Purchase of 800 Gems Consumed.");
                        game.purchaseCurrencyResult(true, "Successfully purchased 1000 Gems!", 3, purchase.getToken(), purchase.getSignature(), purchase.getOrderId(), GOOGLEKEY, purchase.getOriginalJson());
                    } else if (purchase.getSku().equals(Globals.STORE_ITEMS[4])) {
                        Gdx.app.log("IAB", "Purchase of 2000 Gems Consumed.");
                        game.purchaseCurrencyResult(true, "Successfully purchased 2000 Gems!", 4, purchase.getToken(), purchase.getSignature(), purchase.getOrderId(), GOOGLEKEY, purchase.getOriginalJson());
                    } else {
                        Gdx.app.log("IAB", "Purchase Failed! Unknown item.");
                        game.purchaseCurrencyResult(false, "Purchase Failed! Unknown item.", -1, purchase.getToken(), purchase.getSignature(), purchase.getOrderId(), GOOGLEKEY, purchase.getOriginalJson());
                    }// else

                } else {
                    Gdx.app.log("IAB", "Consume Failed!");
                    // A failed consume still passes the purchase's token, signature, order id and
                    // JSON, so the game can identify which purchase was not consumed.
                    game.purchaseCurrencyResult(false, "Consume failed!", -1, purchase.getToken(), purchase.getSignature(), purchase.getOrderId(), GOOGLEKEY, purchase.getOriginalJson());
                }//else

            }//onConsumeFinished
        };//_mConsumeFinishedListener
    }//constructor


    protected void consumePurchase(Purchase purchase) {
        Gdx.app.log("IAB", "Trying to consume: " + purchase.getOrderId());
        // Asynchronous; the outcome arrives later in mConsumeFinishedListener.
        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
    }

    protected boolean verifyDeveloperPayload(Purchase p) {
        // The comparison ignores case and holds only the payload of the most recent
        // requestPurchase, so a new request replaces the value that an earlier purchase would be
        // checked against.
        return p.getDeveloperPayload().equalsIgnoreCase(payLoadStr);
    }

    private String payLoadStr;

    @Override
    public void requestPurchase(int itemId, int itemCategory) {
        Gdx.app.log("IAB", "IAB Purchase Request: " + itemId);
        // The payload is the current time in milliseconds written as a decimal string; for
        // example, 12345 ms gives "12345".
        payLoadStr = getUniqueString();
        // itemId must be a valid index into Globals.STORE_ITEMS, and itemCategory is not used.
        // RC_REQUEST tags the flow so the helper can recognise the result passed through
        // handleActivityResult.
        mHelper.launchPurchaseFlow(activity, Globals.STORE_ITEMS[itemId], RC_REQUEST, mPurchaseFinishedListener, payLoadStr);
    }//requestPurchase

    @Override
    public void openURL(String uriString) {
        Uri marketUri = Uri.parse(uriString);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // The URI is opened with whatever app handles ACTION_VIEW for it.
        context.startActivity(marketIntent);
    }

    private String getUniqueString() {
        return "" + System.currentTimeMillis();
    }

    static final int RC_REQUEST = 10001; // request code for the purchase flow

    /**
     * Must be called from the launcher's activity-result handling, otherwise the purchase flow
     * never reaches mPurchaseFinishedListener.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }//handleActivityResult


    @Override
    public void processPurchases() {
        Gdx.app.log("IAB", "In processPurchase()");
        // The inventory query is started on the UI thread, whatever thread calls processPurchases.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }//run
        });//runOnUiThread

    }//processPurchases

    // The public key for in-app billing
    private static final String GOOGLEKEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public String getUserDisplayName() {
        // Always returns an empty string.
        return "";
    }

    @Override
    public String getPlatformId() {
        // Reads the ID of the player signed in through the game helper's API client, so it depends
        // on an active sign-in.
        return Games.Players.getCurrentPlayer(launcher.getGameHelper().getApiClient()).getPlayerId();
    }

    @Override
    public boolean isPlatformRunning() {
        // Reports the same sign-in state as getSignedInGPGS.
        return launcher.getGameHelper().isSignedIn();
    }

    @Override
    public String getPlatformName() {
        return Games.Players.getCurrentPlayer(launcher.getGameHelper().getApiClient()).getDisplayName();
    }

    @Override
    public boolean getSignedInGPGS() {
        return launcher.getGameHelper().isSignedIn();
    }

    @Override
    public void unlockAchievement(int id) {

        // id selects from achievementIds, so valid values run from 0 to 5.
        Games.Achievements.unlock(launcher.getGameHelper().getApiClient(), achievementIds[id]);
    }

    @Override
    public void loginGPGS() {
        // Sign-in is started on the UI thread. Any exception thrown while posting it is caught and
        // ignored.
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {

                    launcher.getGameHelper().beginUserInitiatedSignIn();
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void dispose() {
        // Nulling mHelper is what the result listeners' null checks detect after disposal.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    @Override
    public boolean isSignInResolved() {
        // Starts as false and changes only through setSignInResolved.
        return signInResolved;
    }

    @Override
    public void setSignInResolved(boolean res) {
        signInResolved = res;
    }

    @Override
    public void setAutoSignIn(boolean res) {

        // Stores the flag under the key "signedin" in the default shared preferences. commit
        // writes synchronously, and its success result is ignored.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("signedin", res);
        editor.commit();
    }
}
