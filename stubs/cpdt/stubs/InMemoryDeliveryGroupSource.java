// Stand-in for the order system's delivery-group lookup (DeliveryGroupSource): holds the groups and
// the induction type of each request in memory.
package cpdt.stubs;

import cpdt.domain.common.MailingInductionTypeCode;
import cpdt.domain.ua.DeliveryGroupSource;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InMemoryDeliveryGroupSource implements DeliveryGroupSource {
    private final Map<Long, List<DeliveryGroup>> deliveryGroups = new HashMap<>();
    private final Map<Long, MailingInductionTypeCode> inductionTypes = new HashMap<>();

    public void add(Long drId, MailingInductionTypeCode inductionType, DeliveryGroup... groups) {
        inductionTypes.put(drId, inductionType);
        deliveryGroups.computeIfAbsent(drId, id -> new ArrayList<>()).addAll(List.of(groups));
    }

    @Override
    public Date getEarliestDateDepositDate(Long drId) {
        return deliveryGroups.getOrDefault(drId, List.of()).stream()
                .map(DeliveryGroup::getDepositDate)
                .filter(Objects::nonNull)
                .min(Date::compareTo)
                .orElse(null);
    }

    @Override
    public MailingInductionTypeCode getMailingInductionType(Long drId) {
        return inductionTypes.get(drId);
    }
}
