package cpdt.domain.ua.validation;

import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;

/**
 * Checks one delivery group in the context of its request.
 */
public interface DeliveryGroupValidator {

    /** Stores the group's messages on it; true when there are none. */
    boolean validate(DeliveryRequest deliveryRequest, DeliveryGroup deliveryGroup);
}
