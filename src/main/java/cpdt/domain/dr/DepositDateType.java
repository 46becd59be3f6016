/*
 * Tells whether a deposit spec's date is a deposit date or a delivery start date.
 */
package cpdt.domain.dr;

public enum DepositDateType {
    DELIVERY_START_DATE,
    DEPOSIT_DATE
}
