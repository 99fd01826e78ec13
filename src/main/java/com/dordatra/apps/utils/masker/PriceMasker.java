/*
 * Formats a whole amount with dots between thousands groups, behind the "Rp " prefix.
 */
package com.dordatra.apps.utils.masker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** Rupiah amounts as shown to the user, e.g. 150000 gives "Rp 150.000". */
public class PriceMasker {

    public static String rawPretty(long amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        // The "0" digit gives 0 as "Rp 0". Grouping by three makes 1234567 read "Rp 1.234.567".
        return "Rp " + new DecimalFormat("#,##0", symbols).format(amount);
    }
}
