/*
 * A DecimalFormat that always uses '.' as decimal separator and ',' for grouping, whatever the
 * default locale.
 */
package com.ef.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CommonDecimalFormat extends DecimalFormat {


    public CommonDecimalFormat() {
        super();
        init(new DecimalFormatSymbols());

    }

    public CommonDecimalFormat(String pattern) {
        super(pattern);
        init(new DecimalFormatSymbols());
    }

    public CommonDecimalFormat(String pattern, DecimalFormatSymbols symbols) {
        super(pattern, symbols);
        init(symbols);
    }


    /**
     * DecimalFormat keeps its own copy of the symbols, so the edited symbols must be set again to
     * take effect.
     */
    private void init(DecimalFormatSymbols symbols) {
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        setDecimalFormatSymbols(symbols);
    }


}
