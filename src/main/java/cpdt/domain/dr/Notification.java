/*
 * An empty type a DeliverySpecification can hold; it has no fields.
 */
package cpdt.domain.dr;

public class Notification {
}
