/*
 * Reads seven positional ActionScript arguments describing a purchase and forwards them unchanged
 * to the controller's revenue method. The controller's result is returned as an FREObject.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class RevenueFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            // productSku, amount, quantity and unitPrice have no null checks, so a null in
            // position 0, 1, 5 or 6 throws and the call returns null.
            String productSku = args[0].getAsString();
            double amount = args[1].getAsDouble();
            // Currency, order id and receipt accept null and pass through as Java null, not as
            // empty strings.
            String currency = args[2] == null ? null : args[2].getAsString();
            String orderId = args[3] == null ? null : args[3].getAsString();
            String receipt = args[4] == null ? null : args[4].getAsString();
            int quantity = args[5].getAsInt();
            // Nothing ties amount to quantity times unitPrice; amount 5.0 with quantity 2 and
            // unitPrice 2.0 is forwarded as given.
            double unitPrice = args[6].getAsDouble();
            
            return FREObject.newObject(((SingularContext)context).controller().revenue(productSku,
                                                                                       amount,
                                                                                       currency,
                                                                                       orderId,
                                                                                       receipt,
                                                                                       quantity,
                                                                                       unitPrice));
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
