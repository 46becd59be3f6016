/*
 * Holds consolidation mail preparation settings: whether to calculate consolidation, the minimum,
 * maximum and fixed count of containers per Ms, and an Ms type. The flag is a primitive that reads
 * false until set. The counts are Integer and stay null until set, so an unset count can be told
 * apart from a zero.
 */
package cpdt.domain.dr;

public class ConsolidationMailPrepInfo {
    private boolean calculateConsolidation;
    private Integer minContainersPerMs;
    private Integer maxContainersPerMs;
    private Integer fixedMsCount;
    private String msType;

    public boolean isCalculateConsolidation() {
        return calculateConsolidation;
    }

    public void setCalculateConsolidation(boolean calculateConsolidation) {
        this.calculateConsolidation = calculateConsolidation;
    }

    public Integer getMinContainersPerMs() {
        return minContainersPerMs;
    }

    public void setMinContainersPerMs(Integer minContainersPerMs) {
        this.minContainersPerMs = minContainersPerMs;
    }

    public Integer getMaxContainersPerMs() {
        return maxContainersPerMs;
    }

    public void setMaxContainersPerMs(Integer maxContainersPerMs) {
        this.maxContainersPerMs = maxContainersPerMs;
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
