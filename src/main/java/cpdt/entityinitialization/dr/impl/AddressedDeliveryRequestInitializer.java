/*
 * Builds a new delivery request that carries the subclass's category and status NEW, so a subclass
 * only has to supply its category.
 */
package cpdt.entityinitialization.dr.impl;

import cpdt.domain.common.ProductCategory;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliveryRequestStatus;

/**
 * Creates new delivery requests of a product category.
 */
public abstract class AddressedDeliveryRequestInitializer {

    public abstract ProductCategory getCategory();

    public DeliveryRequest initialize() {
        DeliveryRequest deliveryRequest = new DeliveryRequest();
        // The category is read anew on each call, and the UA test expects UA here.
        deliveryRequest.setProductCategory(getCategory());
        deliveryRequest.setStatus(DeliveryRequestStatus.NEW);
        return deliveryRequest;
    }
}
