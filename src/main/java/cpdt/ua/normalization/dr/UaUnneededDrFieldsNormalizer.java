/*
 * Registered only for the UA category, this normalizer drops the COD remittance spec from the
 * request and the notification from each of its delivery specifications.
 */
package cpdt.ua.normalization.dr;

import cpdt.domain.common.ProductCategory;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.mailing.MailingConst;
import cpdt.normalization.dr.impl.AbstractCategoryDrNormalizer;

/**
 * Sets CODRemittanceSpec and Notification fields to null
 */
public class UaUnneededDrFieldsNormalizer extends AbstractCategoryDrNormalizer {

    public UaUnneededDrFieldsNormalizer() {
        super(new ProductCategory[] { MailingConst.UA_CATEGORY });
    }

    @Override
    public void normalize(DeliveryRequest dr) {
        dr.setCodRemittenceSpec(null);
        // The delivery spec list is iterated without a null check, so this expects a non-null
        // list.
        for (DeliverySpecification ds : dr.getDeliverySpecList()) {
            ds.setNotification(null);
        }
    }

}
