/*
 * Holds an item's physical characteristics, which are created with the item, so the weight can be
 * set through the getter at once.
 */
package cpdt.domain.dr;

public class ItemSpecification {
    private PhysicalCharacteristics physicalCharacteristics = new PhysicalCharacteristics();

    public PhysicalCharacteristics getPhysicalCharacteristics() {
        return physicalCharacteristics;
    }

    public void setPhysicalCharacteristics(PhysicalCharacteristics physicalCharacteristics) {
        this.physicalCharacteristics = physicalCharacteristics;
    }
}
