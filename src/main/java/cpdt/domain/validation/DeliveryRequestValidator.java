package cpdt.domain.validation;

import cpdt.domain.common.ProductCategory;
import cpdt.domain.dr.DeliveryRequest;

import java.util.Set;

public interface DeliveryRequestValidator {

    /** Stores the request's messages on it; true when there are none. */
    boolean validate(DeliveryRequest deliveryRequest);

    /** The properties that are still missing, as indexed property paths. */
    Set<String> getMandatoryProperties(DeliveryRequest deliveryRequest);

    /**
     * The one category whose requests this validator handles.
     */
    ProductCategory getProductCategory();
}
