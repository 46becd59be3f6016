/*
 * Holds one delivery request: its id, status, category, specs, induction and settlement parts, and
 * validation messages. The spec list, induction spec and settlement details start as fresh
 * objects, so callers can fill them through the getters without null checks. The id, status,
 * category, remittance spec and messages start null. getEarliestDepositDate scans the deposit
 * dates of the specs.
 */
package cpdt.domain.dr;

import cpdt.domain.common.Message;
import cpdt.domain.common.ProductCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DeliveryRequest {
    private Long id;
    private DeliveryRequestStatus status;
    private ProductCategory productCategory;
    /**
     * Returned by reference, so callers add specs straight into it, as the example does.
     */
    private List<DeliverySpecification> deliverySpecList = new ArrayList<>();
    private InductionSpec inductionSpec = new InductionSpec();
    private SettlementDetails settlementDetails = new SettlementDetails();
    private CodRemittenceSpec codRemittenceSpec;
    private List<Message> messages;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DeliveryRequestStatus getStatus() {
        return status;
    }

    public void setStatus(DeliveryRequestStatus status) {
        this.status = status;
    }

    public ProductCategory getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(ProductCategory productCategory) {
        this.productCategory = productCategory;
    }

    public List<DeliverySpecification> getDeliverySpecList() {
        return deliverySpecList;
    }

    public void setDeliverySpecList(List<DeliverySpecification> deliverySpecList) {
        this.deliverySpecList = deliverySpecList;
    }

    public InductionSpec getInductionSpec() {
        return inductionSpec;
    }

    public void setInductionSpec(InductionSpec inductionSpec) {
        this.inductionSpec = inductionSpec;
    }

    public SettlementDetails getSettlementDetails() {
        return settlementDetails;
    }

    public void setSettlementDetails(SettlementDetails settlementDetails) {
        this.settlementDetails = settlementDetails;
    }

    public CodRemittenceSpec getCodRemittenceSpec() {
        return codRemittenceSpec;
    }

    public void setCodRemittenceSpec(CodRemittenceSpec codRemittenceSpec) {
        this.codRemittenceSpec = codRemittenceSpec;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * The earliest date among the deposit specifications of this request; null when none has one.
     */
    public Date getEarliestDepositDate() {
        // Null dates are skipped. Example: specs dated three and four weekdays ahead give the
        // earlier of the two, while an empty list or only null dates give null. Each spec must
        // hold a deposit specification, since it is read without a check.
        return deliverySpecList.stream()
                .map(ds -> ds.getDepositSpecification().getDate())
                .filter(Objects::nonNull)
                .min(Date::compareTo)
                .orElse(null);
    }
}
