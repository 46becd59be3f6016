/*
 * Lists the four UA import types a delivery specification can carry.
 */
package cpdt.domain.dr;

public enum DeliverySpecificationType {
    UAIMPORT1,
    UAIMPORT2,
    UAIMPORT3,
    UAIMPORT4
}
