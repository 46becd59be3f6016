/*
 * Holds container preparation settings: pieces per bundle, bundles per container, a fixed
 * container count and a container type code. All four start null. The example sets three of them,
 * 500 pieces per bundle, 4 containers and BAG, and leaves bundles per container null.
 */
package cpdt.domain.dr;

import cpdt.domain.common.ContainerTypeCode;

public class ContainerMailPrepInfo {
    private Integer piecesPerBundle;
    private Integer bundlesPerContainer;
    private Integer fixedContainerCount;
    private ContainerTypeCode containerType;

    public Integer getPiecesPerBundle() {
        return piecesPerBundle;
    }

    public void setPiecesPerBundle(Integer piecesPerBundle) {
        this.piecesPerBundle = piecesPerBundle;
    }

    public Integer getBundlesPerContainer() {
        return bundlesPerContainer;
    }

    public void setBundlesPerContainer(Integer bundlesPerContainer) {
        this.bundlesPerContainer = bundlesPerContainer;
    }

    public Integer getFixedContainerCount() {
        return fixedContainerCount;
    }

    public void setFixedContainerCount(Integer fixedContainerCount) {
        this.fixedContainerCount = fixedContainerCount;
    }

    public ContainerTypeCode getContainerType() {
        return containerType;
    }

    public void setContainerType(ContainerTypeCode containerType) {
        this.containerType = containerType;
    }
}
