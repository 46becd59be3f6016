/*
 * Holds one spec of a request: product, type, size class, reference, item specifications,
 * destination, deposit specification, version flag, notification and messages. The reference,
 * single item specification, item specification list and deposit specification start as fresh
 * objects. So their fields can be set through the getters at once, as the example's spec builder
 * does. The product id, type, size class, destination, notification and messages start null, and
 * versionSpecific starts false.
 */
package cpdt.domain.dr;

import cpdt.domain.common.Message;

import java.util.ArrayList;
import java.util.List;

public class DeliverySpecification {
    private String productId;
    private DeliverySpecificationType type;
    private String sizeClassCode;
    private Reference reference = new Reference();
    /**
     * The single item specification and the list below are separate fields; nothing here links
     * them.
     */
    private ItemSpecification itemSpecification = new ItemSpecification();
    private List<ItemSpecification> itemSpecificationList = new ArrayList<>();
    private Destination destination;
    /**
     * Non-null on a new spec; getEarliestDepositDate and the deposit date rule read it without a
     * check, so it must not be set to null.
     */
    private DepositSpecification depositSpecification = new DepositSpecification();
    private boolean versionSpecific;
    private Notification notification;
    private List<Message> messages;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public DeliverySpecificationType getType() {
        return type;
    }

    public void setType(DeliverySpecificationType type) {
        this.type = type;
    }

    public String getSizeClassCode() {
        return sizeClassCode;
    }

    public void setSizeClassCode(String sizeClassCode) {
        this.sizeClassCode = sizeClassCode;
    }

    public Reference getReference() {
        return reference;
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    public ItemSpecification getItemSpecification() {
        return itemSpecification;
    }

    public void setItemSpecification(ItemSpecification itemSpecification) {
        this.itemSpecification = itemSpecification;
    }

    public List<ItemSpecification> getItemSpecificationList() {
        return itemSpecificationList;
    }

    public void setItemSpecificationList(List<ItemSpecification> itemSpecificationList) {
        this.itemSpecificationList = itemSpecificationList;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public DepositSpecification getDepositSpecification() {
        return depositSpecification;
    }

    public void setDepositSpecification(DepositSpecification depositSpecification) {
        this.depositSpecification = depositSpecification;
    }

    public boolean isVersionSpecific() {
        return versionSpecific;
    }

    public void setVersionSpecific(boolean versionSpecific) {
        this.versionSpecific = versionSpecific;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
