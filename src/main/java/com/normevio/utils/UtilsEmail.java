package com.normevio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.PatternsCompat;

import com.normevio.R;

public class UtilsEmail {

    /**
     * Send mail if the user account is banned.
     *
     * @param context  application context
     * @param userMail {@link String} user email
     */
    public static void sendBannedAccountEmail(Context context, String userMail) {
        sendEmail(context, context.getString(R.string.auth_account_banned_email_Object),
                context.getString(R.string.auth_account_banned_email_text, userMail));
    }

    /**
     * Send mail if the user wants to remove his account.
     *
     * @param context  application context
     */
    public static void sendRemovedAccountEmail(Context context, String userEmail){
        sendEmail(context, context.getString(R.string.auth_account_removed_email_object),
                context.getString(R.string.auth_account_removed_email_text, userEmail));
    }

    /**
     * Method to check if an email is valid
     *
     * @param target {@link CharSequence} string to match
     * @return whether given {@link CharSequence} is a valid mail address
     */
    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the pattern is consulted.
        return !TextUtils.isEmpty(target) && PatternsCompat.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Opens a chooser addressed to the contact email from resources. object becomes the subject
     * and text the body.
     */
    public static void sendEmail(Context context, String object, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle mail.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.normevio_contact_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, object);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            Intent chooser = Intent.createChooser(emailIntent, context.getString(R.string.chooser_send_email));
            // NEW_TASK is required because context may be an application context rather than an
            // Activity.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, context.getString(R.string.chooser_send_email_error), Toast.LENGTH_LONG).show();
        }
    }
}
