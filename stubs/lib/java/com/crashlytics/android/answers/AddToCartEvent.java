// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): an add-to-cart event (item fields + custom attributes).
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {

    public AddToCartEvent putItemPrice(BigDecimal itemPrice) {
        // The price is kept here as the BigDecimal given; Answers itself stores the item price
        // converted to micros.
        attributes.put("itemPrice", itemPrice);
        return this;
    }

    public AddToCartEvent putCurrency(Currency currency) {
        attributes.put("currency", currency);
        return this;
    }

    public AddToCartEvent putItemName(String itemName) {
        attributes.put("itemName", itemName);
        return this;
    }

    public AddToCartEvent putItemType(String itemType) {
        attributes.put("itemType", itemType);
        return this;
    }

    public AddToCartEvent putItemId(String itemId) {
        attributes.put("itemId", itemId);
        return this;
    }
}
