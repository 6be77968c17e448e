/*
 * Formats euro amounts in the French locale and keeps a price EditText reformatted as the user
 * types. Cent values are divided by 100, and strings go through parsePrice, before all of them
 * reach formatAmount; parsePrice signals missing or unparsable text with -1. PriceTextWatcher
 * reduces the field to whole digits, reports the value to its listener, writes the formatted text
 * back and moves the cursor.
 */
package com.normevio.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.normevio.views.atoms.PriceInputView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class UtilsPrice {

    /**
     * Format a price (int value, having 2 digit for cents)
     *
     * @param price {@link Integer} price in cents
     * @return {@link String} formatted price with {@link java.util.Currency}
     */
    public static String formatPrice(int price) {
        // For example, 1250 cents becomes 12.5 and prints as 12,50 €, while 1200 becomes 12.0 and
        // prints as 12 €.
        return formatAmount((float) price / 100.0F, false);
    }

    /**
     * Method to format a price
     *
     * @param price                {@link Integer} price in cent
     * @param isCurrencyVisibility {@link Boolean} notify to return value without currency
     * @return {@link String} formatted price
     */
    public static String formatPriceOptionalSymbol(int price, boolean isCurrencyVisibility) {
        return formatAmount((float) price / 100.0F, isCurrencyVisibility);
    }

    /**
     * Method to format a price, in string format
     *
     * @param price {@link String} price
     * @return {@link String} formatted price with {@link java.util.Currency}
     */
    public static String formatPriceString(String price) {

        if (price != null && !price.isEmpty()) {
            // Starting at true makes unparsable text fall through to null, just like zero or
            // negative values: "12.5" gives 12,50 €, while "abc" and "0" give null.
            boolean negativePrice = true;
            try {
                negativePrice = Double.valueOf(price) <= 0;
            } catch (NumberFormatException ignored) {
                // Ignored error
            }

            if (!negativePrice) {
                float amount = parsePrice(price);
                return formatAmount(amount, false);
            }
        }

        return null;
    }


    /**
     * Method to format an amount
     *
     * @param amount               {@link Float} a price
     * @param isCurrencyVisibility {@link Boolean} notify to hide currency
     * @return {@link String} formatted price
     */
    public static String formatAmount(float amount, boolean isCurrencyVisibility) {
        try {
            // Zero and negative amounts return the fixed text 0 € whatever the flag.
            if (amount > 0) {
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.FRANCE);

                // Setting the maximum to 0 also lowers the currency format's minimum of 2, so 12.0
                // prints as 12 € rather than 12,00 €.
                if (amount - Math.floor(amount) > 0) {
                    format.setMaximumFractionDigits(2);
                } else {
                    format.setMaximumFractionDigits(0);
                }

                // With the flag set, the currency symbol is blanked, which leaves the non-breaking
                // space that preceded it at the end. That space is cut and the rest trimmed, so
                // 12.5 gives 12,50.
                if (isCurrencyVisibility) {
                    DecimalFormat df = (DecimalFormat) format;
                    DecimalFormatSymbols dfSyms = df.getDecimalFormatSymbols();
                    dfSyms.setCurrencySymbol("");
                    df.setDecimalFormatSymbols(dfSyms);
                    String result = format.format(amount);
                    if (result.endsWith("\u00A0")) {
                        result = result.substring(0, result.length() - 1);
                    }
                    return result.trim();
                }
                return format.format(amount);
            } else {
                return "0 €";
            }
        } catch (NumberFormatException ignored) {
            return String.valueOf(amount);
        }
    }

    /**
     * Parse {@link String} price to {@link Float}
     *
     * @param price {@link String} price to parse
     * @return {@link Float} parsed price
     */
    public static float parsePrice(String price) {
        try {
            if(price != null && !price.isEmpty()) {
                return Float.valueOf(price);
            }
        } catch (NumberFormatException ignored) {
        }
        // Null, empty or unparsable text all yield -1.
        return -1;
    }

    public static class PriceTextWatcher implements TextWatcher {
        public EditText editText;
        public String lastFormatted;
        public PriceListener priceListener;
        public boolean withDecimals;

        public PriceTextWatcher(EditText editText, PriceListener priceListener, boolean withDecimals){
            this.editText = editText;
            this.editText.addTextChangedListener(this);
            this.priceListener = priceListener;
            this.withDecimals = withDecimals;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An empty field instead reports 0. The listener is cast to PriceInputView in both
            // branches, so it must be one.
            if (editText.getText().length() != 0
                    && !editText.toString().equals(lastFormatted)) {
                // Removing the listener stops setText below from re-entering this method; it is
                // added back once the cursor is placed.
                editText.removeTextChangedListener(this);
                // Only the digits before the first comma or dot survive: "1 234,56 €" becomes
                // "1234", while "€" becomes empty, which Float.valueOf rejects and which clears
                // lastFormatted.
                String cleanedString = editText.getText().toString().split("[,.]+")[0].replaceAll("[\\D]", "");
                float parsedEditText;
                try {
                    parsedEditText = Float.valueOf(cleanedString);
                    if(priceListener != null){
                        ((PriceInputView)priceListener).updatePrice(parsedEditText);
                    }

                    // withDecimals is passed as the symbol-hiding flag, so when it is set no euro
                    // sign is shown.
                    lastFormatted = formatAmount(parsedEditText, withDecimals);
                    editText.setText(lastFormatted);
                } catch (NumberFormatException e) {
                    lastFormatted = null;
                }

                // The cursor starts after the inserted text and moves by one when the text has
                // exactly 4 characters with decimals or 6 without, depending on whether characters
                // were deleted and where the edit began. For example, without decimals, inserting
                // one character at start 2 of a 6-character text puts the cursor at 4.
                int i = start + count;
                if (withDecimals) {
                    if (before > 0 && s.length() == 4 && start <= 2) {
                        i -= 1;
                    } else if (s.length() == 4 && start < s.length() && start >= 1) {
                        i = i + 1;
                    }
                } else {
                    if (before > 0 && s.length() == 6 && start <= 4) {
                        i -= 1;
                    } else if (s.length() == 6 && start < s.length() - 2 && start >= 1) {
                        i = i + 1;
                    }
                }

                if (i < 0) {
                    i = 0;
                }
                // With no formatted text the cursor goes to 0. Otherwise it is capped at the text
                // length, or 2 short of it when the euro sign and its space end the text.
                if (lastFormatted == null || lastFormatted.isEmpty()) {
                    i = 0;
                } else {
                    if (withDecimals) {
                        if (i > lastFormatted.length()) {
                            i = lastFormatted.length();
                        }
                    } else {
                        if (i > lastFormatted.length() - 2) {
                            i = lastFormatted.length() - 2;
                        }
                    }
                }
                editText.setSelection(i);
                editText.addTextChangedListener(this);

            } else {
                ((PriceInputView)priceListener).updatePrice(0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        public interface PriceListener {
            void updatePrice(float priceAmount);
        }
    }

}
