/*
 * Holds an outlet's id, type code and mailing address. The address starts null and must be set
 * before a province can be written to it. The deposit date rule reads that province to pick the
 * region whose holidays apply.
 */
package cpdt.domain.common;

public class Outlet {
    private OutletId outletId;
    private String typeCode;
    private MailingAddress mailingAddress;

    public OutletId getOutletId() {
        return outletId;
    }

    public void setOutletId(OutletId outletId) {
        this.outletId = outletId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public MailingAddress getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(MailingAddress mailingAddress) {
        this.mailingAddress = mailingAddress;
    }
}
