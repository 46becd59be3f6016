package cpdt.domain.ua.validation;

import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.MailPrepInfo;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;

import java.util.List;
import java.util.Set;

/**
 * Checks container, consolidation and brick-pile prep, either for one delivery group or for a
 * request's specs.
 */
public interface MailPrepInfoValidator {

    /** Stores the messages on the mail prep info; true when there are none. */
    boolean validate(MailPrepInfo mailPrepInfo, DeliveryGroup deliveryGroup);

    /** Stores the messages on the mail prep info; true when there are none. */
    boolean validate(MailPrepInfo mailPrepInfo, List<DeliverySpecification> deliverySpecs);

    /**
     * Paths are relative to the mail prep info, such as containerInfo.piecesPerBundle, and carry
     * no spec index.
     */
    Set<String> getMandatoryProperties(MailPrepInfo mailPrepInfo, DeliveryGroup deliveryGroup);

    Set<String> getMandatoryProperties(MailPrepInfo mailPrepInfo, List<DeliverySpecification> deliverySpecifications);
}
