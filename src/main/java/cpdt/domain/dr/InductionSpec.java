/*
 * Holds a request's induction type code, null until set; each new DeliveryRequest creates one, so
 * the code can be set without a null check.
 */
package cpdt.domain.dr;

import cpdt.domain.common.MailingInductionTypeCode;

public class InductionSpec {
    private MailingInductionTypeCode mailingInductionTypeCode;

    public MailingInductionTypeCode getMailingInductionTypeCode() {
        return mailingInductionTypeCode;
    }

    public void setMailingInductionTypeCode(MailingInductionTypeCode mailingInductionTypeCode) {
        this.mailingInductionTypeCode = mailingInductionTypeCode;
    }
}
