/*
 * Wraps a contract id; equal by id, printed as the bare id.
 */
package cpdt.domain.common;

public record ContractId(String id) {
    @Override
    public String toString() {
        return id;
    }
}
