/*
 * Checks the deposit dates of a request's specs, but only in the DR_VALIDATION context, using the
 * calendar and outlet sources the setters inject. Each spec is checked on its own. Its messages go
 * into a fresh list, which is passed with the spec and its index to RuleUtils.handleDSMessages to
 * be merged into the returned list. For the working-day test, the spec's outlet is looked up for
 * the deposit date, then MailingValidationUtil counts the working days from that date to itself.
 */
package cpdt.addressed.rules;

import cpdt.addressed.rule.util.MailingValidationUtil;
import cpdt.domain.calendar.CalendarSource;
import cpdt.domain.common.Message;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.DepositSpecification;
import cpdt.domain.outlet.OutletSource;
import cpdt.domain.product.ContainerTypeSource;
import cpdt.domain.product.SizeClassCodeSource;
import cpdt.rule.engine.RuleContext;
import cpdt.rule.util.RuleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import static cpdt.rule.util.ApplicationMessages.M1337;
import static cpdt.rule.util.ApplicationMessages.M1622;

/**
 * The rules every mailing category shares; each category's engine adds its own on top.
 */
public class AllMailingValidationRuleEngineImpl {
    /**
     * Protected, filled by Spring setter injection or by direct setter calls; each stays null
     * until its setter runs.
     */
    protected SizeClassCodeSource sizeClassCodeSource;
    protected OutletSource outletSource;
    protected CalendarSource calendarSource;
    protected ContainerTypeSource containerTypeSource;

    @Autowired
    public void setSizeClassCodeSource(SizeClassCodeSource sizeClassCodeSource) {
        this.sizeClassCodeSource = sizeClassCodeSource;
    }

    @Autowired
    public void setOutletSource(OutletSource outletSource) {
        this.outletSource = outletSource;
    }

    @Autowired
    public void setCalendarSource(CalendarSource calendarSource) {
        this.calendarSource = calendarSource;
    }

    @Autowired
    public void setContainerTypeSource(ContainerTypeSource containerTypeSource) {
        this.containerTypeSource = containerTypeSource;
    }

    /**
     * In DR_VALIDATION a deposit date must be today or later, and a working day at the deposit
     * outlet where the spec names one. Nothing is checked in the other contexts.
     */
    public List<Message> validate(DeliveryRequest deliveryRequest, RuleContext ruleContext) {
        List<Message> msgs = new ArrayList<>();
        // Any other context, null included, returns an empty list without reading the request.
        if (ruleContext != RuleContext.DR_VALIDATION) {
            return msgs;
        }
        List<DeliverySpecification> deliverySpecList = deliveryRequest.getDeliverySpecList();
        for (int dsIndex = 0; dsIndex < deliverySpecList.size(); dsIndex++) {
            DeliverySpecification ds = deliverySpecList.get(dsIndex);
            List<Message> currentDSMsgs = new ArrayList<>();
            DepositSpecification depoSpec = ds.getDepositSpecification();
            Date depositDate = depoSpec.getDate();
            if (depositDate != null) {
                // Compares calendar days in the system zone, so a deposit dated earlier today
                // still passes.
                if (!MailingValidationUtil.dateGreaterThanEqualToday(depositDate)) {
                    RuleUtils.addMessage(M1622, "depositSpecification.date", currentDSMsgs);
                }
                // A one-day range counts 1 or 0, so 0 means the date is a Saturday, a Sunday or a
                // holiday in the outlet's province. The check is skipped when no outlet is named.
                // The util reads the province from the outlet's address, so the looked-up outlet
                // needs one.
                if (depoSpec.getOutletId() != null && MailingValidationUtil.getWorkingDaysInRangeInclusive(
                        calendarSource, outletSource.getOutletById(depoSpec.getOutletId(), depositDate),
                        depositDate, depositDate) == 0) {
                    RuleUtils.addMessage(M1337, "depositSpecification.date", currentDSMsgs);
                }
            }
            // Called for every spec, even one that got no messages, with its index in the
            // request's list.
            RuleUtils.handleDSMessages(currentDSMsgs, ds, dsIndex, msgs, ruleContext);
        }
        return msgs;
    }
}
