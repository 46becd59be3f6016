package cpdt.domain.dr;

/**
 * A new request has no status until one is set.
 */
public enum DeliveryRequestStatus {
    NEW,
    DRAFT,
    SUBMITTED
}
