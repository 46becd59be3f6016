package cpdt.normalization.dr.impl;

import cpdt.domain.common.ProductCategory;
import cpdt.domain.dr.DeliveryRequest;

/**
 * A normalizer that applies to the delivery requests of the given product categories.
 */
public abstract class AbstractCategoryDrNormalizer {
    private final ProductCategory[] categories;

    protected AbstractCategoryDrNormalizer(ProductCategory[] categories) {
        // The same array is kept and returned by getCategories, so later changes to it show
        // through.
        this.categories = categories;
    }

    public ProductCategory[] getCategories() {
        return categories;
    }

    public abstract void normalize(DeliveryRequest deliveryRequest);
}
