/*
 * Holds a destination's target area, which stays null until set.
 */
package cpdt.domain.dr;

public class Destination {
    private TargetArea targetArea;

    public TargetArea getTargetArea() {
        return targetArea;
    }

    public void setTargetArea(TargetArea targetArea) {
        this.targetArea = targetArea;
    }
}
