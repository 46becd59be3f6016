package cpdt.domain.ua;

import cpdt.domain.common.MailingInductionTypeCode;

import java.util.Date;

/**
 * The delivery groups that the order system holds for each delivery request.
 */
public interface DeliveryGroupSource {

    /** The earliest deposit date among the request's delivery groups; null when it has none. */
    Date getEarliestDateDepositDate(Long drId);

    /** The mailing induction type recorded for the request; null when there is none. */
    MailingInductionTypeCode getMailingInductionType(Long drId);
}
