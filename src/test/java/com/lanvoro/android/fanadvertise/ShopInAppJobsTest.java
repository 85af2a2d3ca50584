/*
 * Robolectric tests for the points shop (category browsing, exchanging votes for points, buying
 * and deleting coupons) and for the in-app ticket boxes (buying, resending, opening, retrying,
 * listing and refunds). Each test sets up the backend's JSON state directly, drives the screens by
 * clicks, and checks both what the screens show and the state the backend holds afterward. The
 * controller and open helpers follow each screen to the next by taking the last started intent and
 * building that activity, pausing the source first as Android does. The billing client's
 * approveNextPurchase call decides whether the next purchase answers as paid. Direct
 * FADNetworkManager calls through fetch seed purchases and coupons without going through the
 * screens.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInAppActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInAppAllPurchaseProductListActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInAppPurchaseActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInAppRefundActivity;
import com.lanvoro.android.fanadvertise.Activity.Shopping.ShoppingActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.backend.FADBackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import retrofit2.Callback;

/** The points shop and the in-app ticket boxes, through the billing stand-in and the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.ShadowAdvertisingIdClient.class,
        instrumentedPackages = "com.google.android.gms.ads.identifier")
public class ShopInAppJobsTest extends AppTestSupport {


    /**
     * The application context, used for string resources and the clipboard service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // ---- J: the points shop (nothing in the app starts it: started by its intent)

    /** The shop lists every product, a category shows its own; opening a product needs a login. */
    @Test
    public void browseShopByCategory() {
        // Without a category chosen, all six products appear together.
        ShoppingActivity shop = openShop().get();
        assertTrue(texts(shop.getWindow().getDecorView()).containsAll(List.of("Americano", "Latte",
                "Gift card 10,000", "Cake voucher", "Movie ticket", "Data coupon 1GB")));

        // Category positions are child indexes in the category list, so position 1 selects the
        // cafe items and position 5 the data coupon.
        tapCategory(shop, 1);
        waitUntil(() -> {
            List<String> cafe = texts(shop.getWindow().getDecorView());
            return cafe.containsAll(List.of("Americano", "4,500 P", "Latte", "5,000 P")) && !cafe.contains("Movie ticket");
        });
        System.out.println("Shop, cafe: " + texts(shop.getWindow().getDecorView()));
        tapCategory(shop, 5);
        waitUntil(() -> texts(shop.getWindow().getDecorView()).contains("Data coupon 1GB"));
        assertFalse(texts(shop.getWindow().getDecorView()).contains("Americano"));

        // Opening a product while logged out shows the login alert and starts no detail screen.
        cell(shop, "Data coupon 1GB").performClick();
        assertEquals(app.getString(R.string.common_login_check_alert_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    /** Votes become points; a count of 0 is refused on the screen, one past the balance by the backend. */
    @Test
    public void exchangeVotesForShopPoints() {
        logIn("fan1");
        ActivityController<ShoppingActivity> shop = openShop();
        shop.get().findViewById(R.id.store_shopping_change_button).performClick();
        Activity change = open(shop);
        // The user starts with 100 votes. This screen shows the count in its own unit text.
        assertTrue(texts(change.getWindow().getDecorView()).contains("100 표"));
        EditText count = change.findViewById(R.id.shopping_change_cnt_edit_view);

        // A count of 0 is refused on the screen itself, with a toast and no backend call.
        count.setText("0");
        change.findViewById(R.id.shopping_change_action_button).performClick();
        assertEquals("표를 정확히 입력바랍니다.", ShadowToast.getTextOfLatestToast());
        // 500 is more than the 100 votes held, so the backend refuses it and the screen stays
        // open.
        count.setText("500");
        change.findViewById(R.id.shopping_change_action_button).performClick();
        waitUntil(() -> "You don't have enough votes.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // 30 is within the balance: votes fall from 100 to 70 and points rise from 0 to 30. The
        // screen finishes on success.
        count.setText("30");
        change.findViewById(R.id.shopping_change_action_button).performClick();
        waitUntil(change::isFinishing);
        assertEquals("교환 완료하였습니다.", ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.state().user("fan1");
        assertEquals("70", user.get("vote").getAsString());
        assertEquals("30", user.get("point").getAsString());
        // Resuming the shop reloads its balance, which now shows the 30 points.
        shop.resume();
        waitUntil(() -> texts(shop.get().getWindow().getDecorView()).contains("30 P"));
    }

    /** A gift item is bought with points after a confirm; a second one past the balance is refused. */
    @Test
    public void buyGiftItemWithPoints() {
        logIn("fan1");
        // With 5,000 points, one data coupon (3,000 points, as the 2,000 left after the purchase
        // shows) is affordable, but a second is not.
        backend.state().user("fan1").addProperty("point", "5000");
        ActivityController<ShoppingActivity> shop = openShop();
        cell(shop.get(), "Data coupon 1GB").performClick();
        Activity detail = open(shop);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("1GB of mobile data, usable for 30 days."));
        System.out.println("Shop item: " + texts(detail.getWindow().getDecorView()));

        buyAndConfirm(detail);
        waitUntil(() -> "구매 완료하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2000", backend.state().user("fan1").get("point").getAsString());
        // The coupon record names product G500, the ID behind the "Data coupon 1GB" item.
        assertEquals("G500", backend.state().find("coupons", "userid", "fan1").get("gifticonProductId").getAsString());

        // A second purchase with 2,000 points left is refused by the backend. Points and the
        // coupon count stay the same.
        buyAndConfirm(detail);
        waitUntil(() -> "You don't have enough points.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2000", backend.state().user("fan1").get("point").getAsString());
        assertEquals(1, backend.state().list("coupons").size());
    }

    /** The bought coupons list, one shows its PIN and barcode, and a used one is deleted. */
    @Test
    public void seeCouponsAndDeleteAUsedOne() {
        logIn("fan1");
        backend.state().user("fan1").addProperty("point", "10000");
        // Buys two coupons through the network manager's setStorePrice call, outside any screen,
        // so the history list has two entries.
        buyWithManager("G100");
        buyWithManager("G500");
        ActivityController<ShoppingActivity> shop = openShop();
        shop.get().findViewById(R.id.store_shopping_history).performClick();
        ActivityController<Activity> history = controller(shop);
        waitUntil(() -> texts(history.get().getWindow().getDecorView()).contains("Americano"));
        assertTrue(texts(history.get().getWindow().getDecorView()).contains("Data coupon 1GB"));

        // The backend state hands back its live JSON object, so the deleteyn check below sees the
        // change the delete makes.
        JsonObject coupon = backend.state().find("coupons", "gifticonProductId", "G100");
        rowOf(history.get().findViewById(R.id.shopping_history_recycle_view), R.id.store_history_cell_product_name, "Americano")
                .findViewById(R.id.store_history_cell_root_view).performClick();
        Activity detail = open(history);
        // The detail screen shows the coupon's PIN from the backend record, together with a
        // generated barcode image.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("핀번호 : " + coupon.get("epin").getAsString()));
        assertNotNull(((ImageView) detail.findViewById(R.id.store_history_detail_barcode_image)).getDrawable());

        detail.findViewById(R.id.store_history_detail_delete_button).performClick();
        // The delete needs confirming in a dialog whose button is found by its label.
        dialogButton(app.getString(R.string.common_delete_btn_title)).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("쿠폰을 삭제하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("y", coupon.get("deleteyn").getAsString());
        history.resume();
        // After the history screen resumes it reloads, and only the coupon that was not deleted
        // remains.
        waitUntil(() -> {
            List<String> left = texts(history.get().getWindow().getDecorView());
            return left.contains("Data coupon 1GB") && !left.contains("Americano");
        });
    }

    // ---- K: in-app ticket boxes (main screen -> the user box's ticket button)

    /** A paid purchase the backend never got (it was down) is sent again when the ticket-box screen opens. */
    @Test
    public void ticketBoxScreenSendsUnfinishedPurchasesAgain() throws Exception {
        logIn("fan1");
        ActivityController<SaveUpInAppActivity> boxes = openTicketBoxes();
        List<String> shown = texts(boxes.get().getWindow().getDecorView());
        System.out.println("Ticket boxes: " + shown);
        assertTrue(shown.containsAll(List.of("fan1", "100 votes", "Ticket boxes left: 0")));
        boxes.get().findViewById(R.id.saveup_in_app_purchase_button).performClick();
        SaveUpInAppPurchaseActivity purchase = open(boxes);

        // The user record is kept before the backend stops, because the restarted backend begins
        // with fresh state and needs it added back.
        JsonObject user = backend.state().user("fan1");
        backend.stop();
        // With the backend down and the purchase approved, the payment succeeds but recording it
        // fails, and the loading cover hides again.
        BillingClient.approveNextPurchase(purchase);
        tapProduct(purchase, 0);
        View loading = purchase.findViewById(R.id.save_up_in_app_purchase_loading_cover);
        settle();
        waitUntil(() -> loading.getVisibility() == View.GONE);
        backend = FADBackendServer.start(FADBackendServer.DEFAULT_PORT);
        backend.state().list("users").add(user);
        // The restarted backend has no ticket boxes yet, so any box that appears later can only
        // come from the app sending the purchase again.
        assertEquals(0, backend.state().list("ticketboxes").size());

        purchase.findViewById(R.id.save_up_in_app_purchase_top_actin_bar_back_btn).performClick();
        assertTrue(purchase.isFinishing());
        // Resuming the ticket-box screen sends the unfinished purchase again, which makes the box
        // appear as ready to use.
        boxes.resume();
        waitUntil(() -> texts(boxes.get().getWindow().getDecorView()).contains("Ticket boxes left: 1"));
        assertTrue(texts(boxes.get().getWindow().getDecorView()).containsAll(List.of("Ticket box 3,000", "Use")));
        assertEquals("ready", backend.state().find("ticketboxes", "productid", "ticketbox_3000").get("btn_type").getAsString());
    }

    /** The billing stand-in answers unpaid, so nothing is recorded; a paid purchase becomes a ticket box. */
    @Test
    public void buyTicketBox() {
        logIn("fan1");
        ActivityController<SaveUpInAppActivity> boxes = openTicketBoxes();
        boxes.get().findViewById(R.id.saveup_in_app_purchase_button).performClick();
        SaveUpInAppPurchaseActivity purchase = open(boxes);
        List<String> products = texts(purchase.getWindow().getDecorView());
        System.out.println("Ticket box products: " + products);
        // Products are listed by their store IDs, in the order the taps below rely on: index 0 is
        // 3,000 and index 1 is 30,000.
        assertTrue(products.containsAll(List.of("ticketbox_3000", "ticketbox_30000", "ticketbox_300000")));
        View loading = purchase.findViewById(R.id.save_up_in_app_purchase_loading_cover);

        // Without an approval the purchase answers unpaid: nothing reaches the backend and the
        // loading cover never shows.
        tapProduct(purchase, 0);
        settle();
        assertEquals(0, backend.state().list("ticketboxes").size());
        assertEquals(View.GONE, loading.getVisibility());

        BillingClient.approveNextPurchase(purchase);
        // An approved purchase shows the loading cover while it records. The toast announces the
        // new box, and the cover hides once recording is done.
        tapProduct(purchase, 1);
        waitUntil(() -> loading.getVisibility() == View.VISIBLE);
        waitUntil(() -> "Ticket box 30,000 is ready to open.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ready", backend.state().find("ticketboxes", "productid", "ticketbox_30000").get("btn_type").getAsString());
        waitUntil(() -> loading.getVisibility() == View.GONE);
        purchase.findViewById(R.id.save_up_in_app_purchase_top_actin_bar_back_btn).performClick();
        boxes.resume();
        waitUntil(() -> texts(boxes.get().getWindow().getDecorView()).contains("Ticket boxes left: 1"));
        assertEquals(1, backend.state().list("ticketboxes").size());
    }

    /** While the backend's in-app flag is off, a product tap shows its message and starts no purchase. */
    @Test
    public void ticketBoxPurchaseIsRefusedWhileInAppIsOff() {
        // The flag is switched off before login and before any screen opens, so the purchase
        // screen sees it from the start.
        backend.state().data.getAsJsonObject("settings").addProperty("inappyn", "n");
        logIn("fan1");
        ActivityController<SaveUpInAppActivity> boxes = openTicketBoxes();
        boxes.get().findViewById(R.id.saveup_in_app_purchase_button).performClick();
        SaveUpInAppPurchaseActivity purchase = open(boxes);
        tapProduct(purchase, 0);
        assertEquals("In-app purchases are paused.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        settle();
        assertEquals(0, backend.state().list("ticketboxes").size());
    }

    /** A bought box opens into votes; a failed one is retried (refused while in-app is off) and can then be opened. */
    @Test
    public void openBoughtTicketBoxOrRetryAFailedOne() {
        logIn("fan1");
        JsonObject settings = backend.state().data.getAsJsonObject("settings");
        // A purchase recorded while in-app is off is kept as a failed box, which the screen shows
        // with a Retry button.
        settings.addProperty("inappyn", "n");
        recordPurchase("token-1", "ticketbox_30000");
        settings.addProperty("inappyn", "y");
        recordPurchase("token-2", "ticketbox_3000");
        ActivityController<SaveUpInAppActivity> boxes = openTicketBoxes();
        ViewGroup rows = boxes.get().findViewById(R.id.saveup_in_app_not_use_cover_view);
        assertEquals("Retry", useButton(rows, "Ticket box 30,000").getText().toString());

        // Opening the 3,000 box adds its votes: 100 plus 3,000 gives 3,100. One box, the failed
        // one, is left.
        useButton(rows, "Ticket box 3,000").performClick();
        waitUntil(() -> texts(boxes.get().getWindow().getDecorView()).contains("3,100 votes"));
        assertEquals("3000 votes received.", ShadowToast.getTextOfLatestToast());
        assertEquals("3100", backend.state().user("fan1").get("vote").getAsString());
        assertTrue(texts(boxes.get().getWindow().getDecorView()).contains("Ticket boxes left: 1"));

        // A retry while in-app is off is refused with the paused message. After the flag is back
        // on, the same retry turns the box into a usable one.
        settings.addProperty("inappyn", "n");
        useButton(rows, "Ticket box 30,000").performClick();
        waitUntil(() -> "In-app purchases are paused.".equals(ShadowToast.getTextOfLatestToast()));
        settings.addProperty("inappyn", "y");
        useButton(rows, "Ticket box 30,000").performClick();
        waitUntil(() -> "Use".contentEquals(useButton(rows, "Ticket box 30,000").getText()));
        assertEquals("Ticket box 30,000 is ready to open.", ShadowToast.getTextOfLatestToast());
    }

    /** "more" lists every purchase, the opened ones too; the ticket-box screen only the unopened. */
    @Test
    public void allPurchasesListsOpenedBoxesToo() {
        logIn("fan1");
        recordPurchase("token-1", "ticketbox_3000");
        // Opens record number 1, the first box recorded here, so the list screens see one opened
        // box and one unopened.
        fetch((Callback<FADDefaultResultModel> done) -> new FADNetworkManager().usePurchaseProduct("1", done));
        recordPurchase("token-2", "ticketbox_30000");
        ActivityController<SaveUpInAppActivity> boxes = openTicketBoxes();
        // The ticket-box screen leaves out the opened 3,000 box. The full list below shows it with
        // a Used label.
        assertFalse(texts(boxes.get().getWindow().getDecorView()).contains("Ticket box 3,000"));

        boxes.get().findViewById(R.id.saveup_in_app_purchase_more_btn).performClick();
        SaveUpInAppAllPurchaseProductListActivity all = open(boxes);
        waitUntil(() -> texts(all.getWindow().getDecorView()).contains("Ticket box 3,000"));
        ViewGroup rows = all.findViewById(R.id.saveup_in_app_purchase_list_cover_view);
        System.out.println("All ticket boxes: " + texts(all.getWindow().getDecorView()));
        assertEquals("Used", useButton(rows, "Ticket box 3,000").getText().toString());
        assertEquals("Use", useButton(rows, "Ticket box 30,000").getText().toString());
        assertTrue(texts(all.getWindow().getDecorView()).contains("Ticket boxes left: 1"));
    }

    /** The refund screen lists the unopened boxes; a tap copies the purchase number; the mail goes to support. */
    @Test
    public void askForARefund() {
        logIn("fan1");
        recordPurchase("token-1", "ticketbox_3000");
        ActivityController<SaveUpInAppActivity> boxes = openTicketBoxes();
        boxes.get().findViewById(R.id.saveup_in_app_purchase_more_btn).performClick();
        ActivityController<Activity> all = controller(boxes);
        waitUntil(() -> texts(all.get().getWindow().getDecorView()).contains("Ticket box 3,000"));
        // The list's title description leads to the refund screen.
        all.get().findViewById(R.id.saveup_in_app_purchase_list_title_desc).performClick();
        SaveUpInAppRefundActivity refund = open(all);
        ViewGroup rows = refund.findViewById(R.id.save_up_in_app_purchase_refund_content_cover);
        waitUntil(() -> rows.getChildCount() == 1);

        // Refund rows share the name and button IDs of the other box lists, so the same lookup
        // finds the Copy button.
        TextView copy = useButton(rows, "Ticket box 3,000");
        assertEquals("Copy", copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied purchase number is the record's no field, looked up by its purchase token.
        assertEquals(backend.state().find("ticketboxes", "purchasetoken", "token-1").get("no").getAsString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.purchase_ticket_box_refund_clipboard_copy_complete), ShadowToast.getTextOfLatestToast());

        refund.findViewById(R.id.save_up_in_app_purchase_refund_email_desc).performClick();
        Intent mail = shadowOf(refund).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.drawer_menu_contact_email_str), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("20.1"));
    }

    // ---- helpers

    /** Starts the shop by its intent, as Android would, and waits for the products. */
    private ActivityController<ShoppingActivity> openShop() {
        // Builds the shop from its own newIntent and runs it through setup. Waiting for a known
        // product means its list has loaded before any test taps it.
        ActivityController<ShoppingActivity> shop = Robolectric.buildActivity(ShoppingActivity.class, ShoppingActivity.newIntent(app)).setup();
        waitUntil(() -> texts(shop.get().getWindow().getDecorView()).contains("Americano"));
        return shop;
    }

    /** Main screen, then the user box's ticket button (login and advertising ID), up to the filled ticket-box screen. */
    private ActivityController<SaveUpInAppActivity> openTicketBoxes() {
        // setup takes the main screen through create, start and resume. The wait covers the
        // asynchronous work before the user box's vote button exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.main_user_vote_button) != null);
        // The notice popup the main screen opens by itself, after its version and popup calls (unless one was closed).
        if (!MainActivity.IS_POPUP_CLOSE) started(main, NoticePopupActivity.class);
        // Drains every other intent the main screen started on its own, so the next one seen is
        // the ticket-box screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the other popups the main screen opens by itself
        }
        main.findViewById(R.id.main_user_vote_button).performClick();
        // The button's work (login check and advertising ID) is asynchronous, so the ticket-box
        // intent shows up only after polling.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<SaveUpInAppActivity> boxes = controller(main);
        // The screen has finished loading once its remaining-boxes line is shown.
        waitUntil(() -> texts(boxes.get().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Ticket boxes left")));
        return boxes;
    }

    /** The activity the given one started last, as Android starts it; the given one pauses meanwhile. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> controller(Activity from) {
        // Takes the most recently started intent and removes it. If nothing was started, the
        // intent is null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component name, so this works only for
            // explicit intents to this app's activities.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the new activity through create, start and resume, with the intent as its
            // starting intent.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> ActivityController<T> controller(ActivityController<?> from) {
        // Pausing the source first gives the same order as Android when one screen opens another.
        // Tests later resume the source to trigger its reload.
        from.pause();
        return controller(from.get());
    }

    private static <T extends Activity> T open(ActivityController<?> from) {
        return ShopInAppJobsTest.<T>controller(from).get();
    }

    private static void tapCategory(ShoppingActivity shop, int position) {
        ViewGroup categories = shop.findViewById(R.id.store_category_recycler_view);
        // getChildAt counts attached views, so the position is a layout position, not an adapter
        // position.
        categories.getChildAt(position).performClick();
    }

    private static View cell(ShoppingActivity shop, String product) {
        return rowOf(shop.findViewById(R.id.shopping_recycle_view), R.id.store_contents_cell_product_name, product)
                .findViewById(R.id.store_contents_cell);
    }

    /** The child of a list whose text view (id) shows the text. */
    private static View rowOf(ViewGroup list, int id, String text) {
        // Only views currently attached to the list are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            if (name != null && text.contentEquals(name.getText())) return list.getChildAt(i);
        }
        // Failing with the text sought makes a missing row show up clearly in the test output.
        throw new AssertionError("no row " + text);
    }

    private static TextView useButton(ViewGroup rows, String product) {
        return rowOf(rows, R.id.inapp_purchase_not_use_name_text, product).findViewById(R.id.inapp_purchase_not_use_use_btn);
    }

    private static void tapProduct(SaveUpInAppPurchaseActivity purchase, int index) {
        ViewGroup products = purchase.findViewById(R.id.save_up_in_app_purchase_product_cover);
        // Each product row carries its own purchase button. The index follows the product order on
        // screen.
        products.getChildAt(index).findViewById(R.id.save_up_in_app_item_purchase_btn).performClick();
    }

    private static void buyAndConfirm(Activity detail) {
        detail.findViewById(R.id.store_detail_bottom_price_button).performClick();
        // Takes the latest dialog, which is the confirmation opened by the price button, and
        // accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void buyWithManager(String productId) {
        fetch((Callback<FADShoppingListModel> done) -> new FADNetworkManager().setStorePrice(productId, done));
    }

    /** Sends a paid purchase to the backend as the app's billing helper does. */
    private void recordPurchase(String token, String productId) {
        // The token identifies the purchase in the backend record. Tests use it later to find the
        // record, for example its no field.
        fetch((Callback<FADDefaultResultModel> done) -> new FADNetworkManager().setPurchase(token, productId, done));
    }

}
