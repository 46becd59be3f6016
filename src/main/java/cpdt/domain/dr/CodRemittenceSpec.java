/*
 * An empty type a DeliveryRequest can hold; it has no fields.
 */
package cpdt.domain.dr;

public class CodRemittenceSpec {
}
