/*
 * Runs a category's rules over a request, returning the raised messages.
 */
package cpdt.rule.engine;

import cpdt.domain.common.Message;
import cpdt.domain.dr.DeliveryRequest;

import java.util.List;

public interface MailingDRRuleEngine {

    List<Message> validate(DeliveryRequest deliveryRequest, RuleContext ruleContext);
}
