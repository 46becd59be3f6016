package cpdt.rule.engine.validation;

import cpdt.domain.common.Message;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.rule.engine.MailingDRRuleEngine;
import cpdt.rule.engine.RuleContext;
import cpdt.rule.util.RuleUtils;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Runs a category's rule engine over a delivery request.
 */
public class MailingValidationRuleRunner {

    /** Stores the engine's validation messages on the request; true when there are none. */
    public boolean validate(MailingDRRuleEngine ruleEngine, DeliveryRequest deliveryRequest) {
        // Duplicates are dropped only here. Mandatory results need no such step because they end
        // up in a set.
        List<Message> msgs = RuleUtils.removeDuplicatesFromMessages(
                ruleEngine.validate(deliveryRequest, RuleContext.DR_VALIDATION));
        // Replaces whatever messages the request held before.
        deliveryRequest.setMessages(msgs);
        return msgs.isEmpty();
    }

    /** The properties that the engine's mandatory rules report as missing. */
    public Set<String> getMandatoryProperties(MailingDRRuleEngine ruleEngine, DeliveryRequest deliveryRequest) {
        // Messages without a property association are dropped, so they never count as missing
        // properties.
        return ruleEngine.validate(deliveryRequest, RuleContext.DR_MANDATORY).stream()
                .map(Message::getPropertyAssociation)
                .filter(Objects::nonNull).collect(Collectors.toSet());
    }
}
