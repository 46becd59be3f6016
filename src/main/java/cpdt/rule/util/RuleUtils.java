package cpdt.rule.util;

import cpdt.domain.common.Message;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.rule.engine.RuleContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class RuleUtils {

    public static void addMessage(ApplicationMessages message, String property, List<Message> msgs,
            String... params) {
        msgs.add(new Message(message.getMessageId(), property, params));
    }

    /**
     * Adds a delivery spec's messages to the request's, each property prefixed with the spec's
     * index; outside DR_MANDATORY the spec keeps its own messages too.
     */
    public static void handleDSMessages(List<Message> dsMsgs, DeliverySpecification ds, int index,
            List<Message> msgs, RuleContext ruleContext) {
        for (Message m : dsMsgs) {
            // New copies, so the spec's own paths stay unprefixed: depositSpecification.date
            // becomes deliverySpecList[1].depositSpecification.date only in msgs.
            msgs.add(new Message(m.getMessageId(),
                    "deliverySpecList[" + index + "]." + m.getPropertyAssociation(),
                    m.getParameters().toArray(new String[0])));
        }
        // In DR_MANDATORY, the spec's messages are left untouched.
        if (ruleContext != RuleContext.DR_MANDATORY) {
            ds.setMessages(dsMsgs);
        }
    }

    /** The same messages without repeats, in their first order. */
    public static List<Message> removeDuplicatesFromMessages(List<Message> msgs) {
        // Relies on Message equals and hashCode. LinkedHashSet keeps the order in which messages
        // were first seen.
        return new ArrayList<>(new LinkedHashSet<>(msgs));
    }
}
