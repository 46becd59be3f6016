/*
 * Wraps a container type code; equal by id, printed as the bare id.
 */
package cpdt.domain.common;

public record ContainerTypeCode(String id) {
    @Override
    public String toString() {
        return id;
    }
}
