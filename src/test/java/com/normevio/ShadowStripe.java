/*
 * Answers the Stripe SDK's synchronous card and bank calls, and its 3-D Secure step, from
 * PaymentProvider. A card or IBAN is passed to PaymentProvider, and a null id becomes the SDK's
 * own exception. A non-null id is built into the SDK's model through its JSON parsers. The 3-D
 * Secure step starts a page for request 50000, authenticates at once and posts the page's result
 * to the main looper. When the screen hands that result to onPaymentResult, the payment intent is
 * rebuilt from the client secret and its status is reported to the callback.
 */
package com.normevio;

import com.normevio.stubserver.PaymentProvider;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.StripeError;
import com.stripe.android.exception.CardException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.BankAccountTokenParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Token;
import com.stripe.android.model.parsers.PaymentIntentJsonParser;
import com.stripe.android.model.parsers.PaymentMethodJsonParser;
import com.stripe.android.model.parsers.TokenJsonParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Stand-in, under Robolectric, for the Stripe SDK's calls to Stripe's servers, which can't be had
 * here: payment methods and bank tokens come from com.normevio.stubserver.PaymentProvider, which
 * refuses them unless a test lets it accept.
 */
@Implements(Stripe.class)
public class ShadowStripe {

    @Implementation
    protected PaymentMethod createPaymentMethodSynchronous(PaymentMethodCreateParams params, String idempotencyKey,
                                                           String account) throws Exception {
        // The card fields are read from the same param map the SDK would send: number, exp_month,
        // exp_year and cvc.
        Map<?, ?> card = (Map<?, ?>) params.toParamMap().get("card");
        String id = PaymentProvider.createCard((String) card.get("number"), (Integer) card.get("exp_month"),
                (Integer) card.get("exp_year"), (String) card.get("cvc"));
        if (id == null) {
            // A refusal raises a CardException with the card_declined code and the generic_decline
            // decline code, so the app meets a decline in the same form a server refusal takes.
            throw new CardException(new StripeError("card_error", "Votre carte a été refusée.", "card_declined",
                    null, "generic_decline", null, null), null);
        }
        // The created time is in Unix seconds, as the SDK's JSON expects.
        return new PaymentMethodJsonParser().parse(new JSONObject().put("id", id).put("object", "payment_method")
                .put("type", "card").put("livemode", false).put("created", System.currentTimeMillis() / 1000));
    }

    @Implementation
    protected Token createBankAccountTokenSynchronous(BankAccountTokenParams params, String idempotencyKey,
                                                      String account) throws Exception {
        Map<String, Object> bank = params.getTypeDataParams();
        String id = PaymentProvider.createBankToken((String) bank.get("account_number"), (String) bank.get("country"),
                (String) bank.get("currency"));
        if (id == null) {
            // A refused IBAN raises an invalid_iban InvalidRequestException with status 400 that
            // points at the account_number parameter.
            throw new InvalidRequestException(new StripeError("invalid_request_error", "IBAN refusé.", "invalid_iban",
                    "account_number", null, null, null), null, 400, "IBAN refusé.", null);
        }
        return new TokenJsonParser().parse(token(id, bank));
    }

    /**
     * The bank's authentication page (3-D Secure): the card holder authenticates, and the page hands
     * its result back to the screen, as Stripe's own page does (request 50000).
     */
    @Implementation
    protected void handleNextActionForPayment(Activity activity, String clientSecret, String account) {
        Intent page = new Intent("com.stripe.android.AUTHENTICATE").putExtra("client_secret", clientSecret);
        // The page is started before the result is sent, so receiveResult can find request 50000
        // through this started intent. The result is posted rather than given at once, so it
        // arrives on the main looper after this call returns.
        activity.startActivityForResult(page, 50000);
        boolean done = PaymentProvider.authenticate(clientSecret);
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(activity).receiveResult(page,
                done ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().putExtra("client_secret", clientSecret)));
    }

    @Implementation
    protected boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<? super PaymentIntentResult> callback)
            throws JSONException {
        String secret = data.getStringExtra("client_secret");
        // Any other request code, or a result without a secret, returns false so that other
        // handlers can take it.
        if (requestCode != 50000 || secret == null) return false;
        // The payment intent id is the part of the secret before "_secret_": pi_123_secret_abc
        // gives pi_123.
        String id = secret.substring(0, secret.indexOf("_secret_"));
        boolean done = PaymentProvider.authenticated(id);
        PaymentIntent intent = new PaymentIntentJsonParser().parse(new JSONObject().put("id", id)
                .put("object", "payment_intent").put("client_secret", secret).put("livemode", false)
                .put("created", System.currentTimeMillis() / 1000).put("currency", "eur")
                .put("status", done ? "succeeded" : "requires_action"));
        // Outcome 1 goes with succeeded and 3 with requires_action. The callback always gets
        // onSuccess, so a cancelled page is reported through the status and never through onError.
        callback.onSuccess(new PaymentIntentResult(intent, done ? 1 : 3, null));
        return true;
    }

    private static JSONObject token(String id, Map<String, Object> bank) throws JSONException {
        String iban = (String) bank.get("account_number");
        JSONObject account = new JSONObject().put("id", "ba_" + id).put("object", "bank_account")
                .put("country", bank.get("country")).put("currency", bank.get("currency"))
                .put("last4", iban.substring(iban.length() - 4)).put("status", "new");
        return new JSONObject().put("id", id).put("object", "token").put("type", "bank_account")
                .put("livemode", false).put("used", false).put("created", System.currentTimeMillis() / 1000)
                .put("bank_account", account);
    }
}
