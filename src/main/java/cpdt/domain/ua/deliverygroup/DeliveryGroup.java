/*
 * Carries one delivery group of a UA request: piece counts, deposit and delivery start dates,
 * outlet or delivery installation, container type and two flags. The rule engine reads these
 * fields, and DeliveryGroupValidator.validate writes its findings into messages, where an empty
 * list means the group passed. The object holds no logic, so each rule depends on the caller
 * setting the fields it checks.
 */
package cpdt.domain.ua.deliverygroup;

import cpdt.domain.common.ContainerTypeCode;
import cpdt.domain.common.Message;
import cpdt.domain.common.OutletId;
import cpdt.domain.ua.di.DeliveryInstallationId;

import java.util.Date;
import java.util.List;

public class DeliveryGroup {
    /**
     * Compared with originalPieceCount in the engine tests: 1101 against 1000 raises 1440 with
     * 1000 as its parameter.
     */
    private int totalPieces;
    private int originalPieceCount;
    private Date depositDate;
    private Date deliveryStartDate;
    private OutletId depositOutlet;
    private ContainerTypeCode containerTypeCode;
    /**
     * When set, a holiday delivery start date no longer raises 1336 in the engine tests.
     */
    private boolean nps;
    private boolean directToDi;
    /**
     * Its province gives the region for holiday checks on groups that have no deposit outlet.
     */
    private DeliveryInstallationId deliveryInstallation;
    /**
     * Stays null until a validator stores its result here.
     */
    private List<Message> messages;

    public int getTotalPieces() {
        return totalPieces;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    public int getOriginalPieceCount() {
        return originalPieceCount;
    }

    public void setOriginalPieceCount(int originalPieceCount) {
        this.originalPieceCount = originalPieceCount;
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        this.depositDate = depositDate;
    }

    public Date getDeliveryStartDate() {
        return deliveryStartDate;
    }

    public void setDeliveryStartDate(Date deliveryStartDate) {
        this.deliveryStartDate = deliveryStartDate;
    }

    public OutletId getDepositOutlet() {
        return depositOutlet;
    }

    public void setDepositOutlet(OutletId depositOutlet) {
        this.depositOutlet = depositOutlet;
    }

    public ContainerTypeCode getContainerTypeCode() {
        return containerTypeCode;
    }

    public void setContainerTypeCode(ContainerTypeCode containerTypeCode) {
        this.containerTypeCode = containerTypeCode;
    }

    public boolean isNps() {
        return nps;
    }

    public void setNps(boolean nps) {
        this.nps = nps;
    }

    public boolean isDirectToDi() {
        return directToDi;
    }

    public void setDirectToDi(boolean directToDi) {
        this.directToDi = directToDi;
    }

    public DeliveryInstallationId getDeliveryInstallation() {
        return deliveryInstallation;
    }

    public void setDeliveryInstallation(DeliveryInstallationId deliveryInstallation) {
        this.deliveryInstallation = deliveryInstallation;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
