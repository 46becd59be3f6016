package cpdt.domain.mailing;

import cpdt.domain.common.ProductCategory;

public final class MailingConst {
    public static final ProductCategory UA_CATEGORY = ProductCategory.UA;
    /**
     * Normalization sets a UA delivery spec's product id to this.
     */
    public static final String UA_PRODUCT_ID = "UA";
    /** Working days a UA deposit may lie after the earliest deposit date of its request. */
    public static final int UA_BUSINESS_DAY_SPAN = 10;

    private MailingConst() {
    }
}
