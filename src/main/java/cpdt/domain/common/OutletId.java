/*
 * Wraps an outlet id; equal by id, and printed as the bare id, which is the text
 * DepositSpecification sorts on.
 */
package cpdt.domain.common;

public record OutletId(String id) {
    @Override
    public String toString() {
        return id;
    }
}
