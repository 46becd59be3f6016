/*
 * Holds the contract a delivery request settles under and its mailing date, which the UA
 * normalizer test expects to be the earliest deposit date.
 */
package cpdt.domain.dr;

import cpdt.domain.common.ContractId;

import java.util.Date;

public class SettlementDetails {
    private ContractId contractId;
    private Date mailingDate;

    public ContractId getContractId() {
        return contractId;
    }

    public void setContractId(ContractId contractId) {
        this.contractId = contractId;
    }

    public Date getMailingDate() {
        return mailingDate;
    }

    public void setMailingDate(Date mailingDate) {
        this.mailingDate = mailingDate;
    }
}
