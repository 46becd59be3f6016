/*
 * Holds a deposit's date, outlet, date type and number, and orders deposits by date, then by
 * outlet id. depositNumber is a primitive, so it reads 0 until set.
 */
package cpdt.domain.dr;

import cpdt.domain.common.OutletId;

import java.util.Comparator;
import java.util.Date;

public class DepositSpecification implements Comparable<DepositSpecification> {
    /**
     * nullsFirst puts undated deposits ahead of dated ones. A tie on date is broken by the outlet
     * id's text, with deposits that name no outlet first. Example: on one date, outlets OUT-2 and
     * OUT-10 sort OUT-10 first, since the ids compare as strings.
     */
    private static final Comparator<DepositSpecification> NATURAL_ORDER = Comparator
            .comparing(DepositSpecification::getDate, Comparator.nullsFirst(Comparator.<Date>naturalOrder()))
            .thenComparing(ds -> ds.getOutletId() == null ? null : ds.getOutletId().toString(),
                    Comparator.nullsFirst(Comparator.<String>naturalOrder()));

    private Date date;
    private OutletId outletId;
    private DepositDateType depositDateType;
    private int depositNumber;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public OutletId getOutletId() {
        return outletId;
    }

    public void setOutletId(OutletId outletId) {
        this.outletId = outletId;
    }

    public DepositDateType getDepositDateType() {
        return depositDateType;
    }

    public void setDepositDateType(DepositDateType depositDateType) {
        this.depositDateType = depositDateType;
    }

    public int getDepositNumber() {
        return depositNumber;
    }

    public void setDepositNumber(int depositNumber) {
        this.depositNumber = depositNumber;
    }

    /** A deposit that names no outlet goes straight to the delivery installation. */
    public boolean isDirectToDI() {
        return outletId == null;
    }

    /** Ordered by date, then outlet id, nulls first. */
    @Override
    public int compareTo(DepositSpecification other) {
        return NATURAL_ORDER.compare(this, other);
    }
}
