/*
 * Lists the induction type codes a request's InductionSpec can carry.
 */
package cpdt.domain.common;

public enum MailingInductionTypeCode {
    FULL_MAILING,
    PARTIAL_MAILING_DETAIL_KNOWN,
    DOWNSTREAM,
    DIRECT_TO_DI
}
