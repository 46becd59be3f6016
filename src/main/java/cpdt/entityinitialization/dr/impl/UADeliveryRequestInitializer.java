/*
 * Reports MailingConst.UA_CATEGORY as the product category for this addressed delivery request
 * initializer.
 */
package cpdt.entityinitialization.dr.impl;

import cpdt.domain.common.ProductCategory;
import cpdt.domain.mailing.MailingConst;

public class UADeliveryRequestInitializer extends
		AddressedDeliveryRequestInitializer {

	@Override
	public ProductCategory getCategory() {
		return MailingConst.UA_CATEGORY;
	}
	
}
