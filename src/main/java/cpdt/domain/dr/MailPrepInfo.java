/*
 * Groups the container, brick-pile and consolidation parts of mail preparation with its validation
 * messages. All four start null, so a new MailPrepInfo has no part at all. A caller must create
 * and set a part before filling it through its getter, as the example does with the container
 * part.
 */
package cpdt.domain.dr;

import cpdt.domain.common.Message;

import java.util.List;

public class MailPrepInfo {
    private ContainerMailPrepInfo containerInfo;
    private BrickPileMailPrepInfo brickPileInfo;
    private ConsolidationMailPrepInfo consolidationInfo;
    private List<Message> messages;

    public ContainerMailPrepInfo getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ContainerMailPrepInfo containerInfo) {
        this.containerInfo = containerInfo;
    }

    public BrickPileMailPrepInfo getBrickPileInfo() {
        return brickPileInfo;
    }

    public void setBrickPileInfo(BrickPileMailPrepInfo brickPileInfo) {
        this.brickPileInfo = brickPileInfo;
    }

    public ConsolidationMailPrepInfo getConsolidationInfo() {
        return consolidationInfo;
    }

    public void setConsolidationInfo(ConsolidationMailPrepInfo consolidationInfo) {
        this.consolidationInfo = consolidationInfo;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
