/*
 * Holds an item's weight as a BigDecimal, which stays null until set.
 */
package cpdt.domain.dr;

import java.math.BigDecimal;

public class PhysicalCharacteristics {
    private BigDecimal weight;

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
}
