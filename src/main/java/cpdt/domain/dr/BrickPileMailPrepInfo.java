/*
 * Holds brick-pile mail preparation settings: a flag, the minimum, maximum and fixed count of
 * bundles per Ms, and an Ms type. The flag is a primitive and reads false until set. The counts
 * are Integer, so each stays null until set, and unboxing an unset count throws
 * NullPointerException.
 */
package cpdt.domain.dr;

public class BrickPileMailPrepInfo {
    private boolean useBrickPilingWhenAllowed;
    private Integer minBundlesPerMs;
    private Integer maxBundlesPerMs;
    private Integer fixedMsCount;
    private String msType;

    public boolean isUseBrickPilingWhenAllowed() {
        return useBrickPilingWhenAllowed;
    }

    public void setUseBrickPilingWhenAllowed(boolean useBrickPilingWhenAllowed) {
        this.useBrickPilingWhenAllowed = useBrickPilingWhenAllowed;
    }

    public Integer getMinBundlesPerMs() {
        return minBundlesPerMs;
    }

    public void setMinBundlesPerMs(Integer minBundlesPerMs) {
        this.minBundlesPerMs = minBundlesPerMs;
    }

    public Integer getMaxBundlesPerMs() {
        return maxBundlesPerMs;
    }

    public void setMaxBundlesPerMs(Integer maxBundlesPerMs) {
        this.maxBundlesPerMs = maxBundlesPerMs;
    }

    public Integer getFixedMsCount() {
        return fixedMsCount;
    }

    public void setFixedMsCount(Integer fixedMsCount) {
        this.fixedMsCount = fixedMsCount;
    }

    public String getMsType() {
        return msType;
    }

    public void setMsType(String msType) {
        this.msType = msType;
    }
}
