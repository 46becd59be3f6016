/*
 * Drives UAValidationRuleEngineImpl through its request, delivery group and mail prep info entry
 * points, and checks the exact message lists or mandatory property sets. A printed message shows
 * its id, its property and any parameters in brackets. Request-level properties carry a
 * deliverySpecList index prefix, while each spec keeps an unprefixed copy. The group and
 * mailPrepInfo helpers start from 1000 pieces in BAG containers, so each test changes only what
 * its rule needs.
 */
package cpdt.ua.rules;

import cpdt.domain.common.ContainerTypeCode;
import cpdt.domain.common.OutletId;
import cpdt.domain.dr.BrickPileMailPrepInfo;
import cpdt.domain.dr.ConsolidationMailPrepInfo;
import cpdt.domain.dr.ContainerMailPrepInfo;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.DeliverySpecificationType;
import cpdt.domain.dr.ItemSpecification;
import cpdt.domain.dr.MailPrepInfo;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;
import cpdt.domain.ua.di.DeliveryInstallationId;
import cpdt.example.UaExample;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static cpdt.example.UaExample.*;
import static org.junit.jupiter.api.Assertions.*;

class UAValidationRuleEngineImplTest {
    private final UaExample example = new UaExample();
    /**
     * Taken from the fixture, so it works with the fixture's calendar, outlets and delivery
     * groups.
     */
    private final UAValidationRuleEngineImpl engine = example.engine;

    @Test
    void validateRequestRunsSharedRulesAndStoresMessages() {
        DeliverySpecification holidaySpec = spec("Flyer", "S", OUTLET, HOLIDAY);
        DeliveryRequest dr = example.newRequest(spec("Flyer", "S", OUTLET, workingDay(-1)), holidaySpec);

        // A date before working day 1 raises 1622 and a holiday raises 1337; the request gathers
        // both in spec order, with index prefixes.
        assertFalse(engine.validate(dr));
        assertEquals("[1622 deliverySpecList[0].depositSpecification.date, "
                + "1337 deliverySpecList[1].depositSpecification.date]", dr.getMessages().toString());
        // RuleUtils.handleDSMessages leaves the spec its own messages, unprefixed, in any context
        // other than DR_MANDATORY.
        assertEquals("[1337 depositSpecification.date]", holidaySpec.getMessages().toString());
    }

    @Test
    void mandatoryPropertiesOfRequestAreIndexed() {
        // A spec with one empty item and nothing else set; the first spec adds nothing, so only
        // index 1 appears.
        DeliverySpecification empty = new DeliverySpecification();
        empty.getItemSpecificationList().add(new ItemSpecification());
        DeliveryRequest dr = example.newRequest(spec("Flyer", "S", OUTLET, workingDay(1)), empty);

        // Returned as a set, so order and repeats do not matter here.
        assertEquals(Set.of("deliverySpecList[1].depositSpecification.date", "deliverySpecList[1].sizeClassCode",
                "deliverySpecList[1].reference.description",
                "deliverySpecList[1].destination.targetArea.geoFilter.dwellingTypes",
                "deliverySpecList[1].destination.targetArea.geoSpec.geonodeKeys",
                "deliverySpecList[1].depositSpecification.depositDateType"), engine.getMandatoryProperties(dr));
    }

    @Test
    void importTypesSkipTargetAreaAndUnknownSizeClassIsReported() {
        // UAIMPORT1 specs are not asked for target-area or reference fields, yet size class XL,
        // unlike S, is still reported.
        DeliverySpecification imported = spec("Flyer", "XL", OUTLET, workingDay(1));
        imported.setType(DeliverySpecificationType.UAIMPORT1);
        imported.setProductId(MailingConst.UA_PRODUCT_ID);
        imported.getItemSpecificationList().add(new ItemSpecification());

        assertEquals(Set.of("deliverySpecList[0].sizeClassCode"),
                engine.getMandatoryProperties(example.newRequest(imported)));
    }

    @Test
    void validateDeliveryGroup() {
        // A group on day 2 at OUTLET, after the request's day 1, with 1000 of 1000 pieces, raises
        // nothing and gets an empty list rather than null.
        DeliveryGroup group = group(workingDay(2), OUTLET);
        assertTrue(engine.validate(example.newRequest(spec("Flyer", "S", OUTLET, workingDay(1))), group));
        assertEquals(List.of(), group.getMessages());
    }

    @Test
    void deliveryGroupDepositDateRules() {
        // Day 12 lies past the 10-working-day span from the request's day 1, so 1291 carries 10 as
        // its parameter.
        assertEquals("[1291 depositSpecification.date [10]]", groupMessages(group(workingDay(12), OUTLET), workingDay(1)));
        // A group on day 2 beside a request on day 5 raises 7191, and a holiday at OUTLET raises
        // 1337.
        assertEquals("[7191 depositSpecification.date]", groupMessages(group(workingDay(2), OUTLET), workingDay(5)));
        assertEquals("[1337 depositSpecification.date]", groupMessages(group(HOLIDAY, OUTLET), workingDay(1)));
        // With no outlet, the date is checked through the installation's province and HOLIDAY
        // still raises 1337.
        DeliveryGroup directToDi = group(HOLIDAY, null);
        directToDi.setDirectToDi(true);
        directToDi.setDeliveryInstallation(new DeliveryInstallationId());
        directToDi.getDeliveryInstallation().setProvince(ONTARIO);
        assertEquals("[1337 depositSpecification.date]", groupMessages(directToDi, workingDay(1)));
    }

    @Test
    void deliveryGroupStartDatePiecesAndContainerRules() {
        // No deposit date or outlet; only the start date and the province are set, so the
        // start-date rule alone raises 1336.
        DeliveryGroup group = group(null, null);
        group.setDeliveryStartDate(HOLIDAY);
        group.setDeliveryInstallation(new DeliveryInstallationId());
        group.getDeliveryInstallation().setProvince(ONTARIO);
        assertEquals("[1336 depositSpecification.date]", groupMessages(group, workingDay(1)));
        // NPS groups skip the start-date holiday rule.
        group.setNps(true);
        assertEquals("[]", groupMessages(group, workingDay(1)));

        // 1101 pieces against the original 1000 raise 1440 with 1000 as the parameter.
        group.setTotalPieces(1101);
        assertEquals("[1440 DeliveryGroup [1000]]", groupMessages(group, workingDay(1)));
        // 2150 against 2000 passes the piece check, but the BOX container type raises 3247.
        group.setOriginalPieceCount(2000);
        group.setTotalPieces(2150);
        group.setContainerTypeCode(new ContainerTypeCode("BOX"));
        assertEquals("[3247 DeliveryGroup]", groupMessages(group, workingDay(1)));
    }

    @Test
    void failingLookupLeavesOnlyUnexpectedMessage() {
        // Outlet UNKNOWN makes the outlet lookup fail, and then VALIDATION_UNEXPECTED on
        // deliveryRequest is the only message, with no sign of the 5000-piece count.
        DeliveryGroup group = group(workingDay(2), new OutletId("UNKNOWN"));
        group.setTotalPieces(5000);
        assertEquals("[VALIDATION_UNEXPECTED deliveryRequest]", groupMessages(group, workingDay(1)));
    }

    @Test
    void validateMailPrepInfoForGroupAndForSpecs() {
        // 500 pieces per bundle and 2 bundles per container pass for 1000 pieces.
        MailPrepInfo valid = mailPrepInfo(500, 2, null);
        assertTrue(engine.validate(valid, group(null, null)));
        assertEquals(List.of(), valid.getMessages());

        MailPrepInfo empty = new MailPrepInfo();
        empty.setContainerInfo(new ContainerMailPrepInfo());
        // Empty container info against two specs reports pieces per bundle, bundles per container
        // and container type, in that order.
        assertFalse(engine.validate(empty, List.of(new DeliverySpecification(), new DeliverySpecification())));
        assertEquals("[2511 containerInfo.piecesPerBundle, 2189 containerInfo.bundlesPerContainer, "
                + "1331 containerInfo.containerType]", empty.getMessages().toString());
    }

    @Test
    void mandatoryPropertiesOfMailPrepInfo() {
        Set<String> bundleFields = Set.of("containerInfo.piecesPerBundle", "containerInfo.bundlesPerContainer");
        // Both overloads ask only for the two bundle fields, not for the container type.
        assertEquals(bundleFields, engine.getMandatoryProperties(new MailPrepInfo(), group(null, null)));
        assertEquals(bundleFields, engine.getMandatoryProperties(new MailPrepInfo(), List.of(new DeliverySpecification())));
    }

    @Test
    void bundleAndContainerRules() {
        // Compared with the passing 500 and 2, 1000 pieces per bundle draws 2510 and 0 bundles per
        // container draws 2190.
        assertEquals("[2510 containerInfo.piecesPerBundle, 2190 containerInfo.bundlesPerContainer]",
                mailPrepInfoMessages(mailPrepInfo(1000, 0, null)));
        // With a fixed count of 2, bundles per container may be null or 0; 3 containers for 1000
        // pieces at 500 per bundle raise 1748, while the helper test allowed 3 for 1001 pieces.
        assertEquals("[]", mailPrepInfoMessages(mailPrepInfo(500, null, 2)));
        assertEquals("[]", mailPrepInfoMessages(mailPrepInfo(500, 0, 2)));
        assertEquals("[1748 DeliveryGroup]", mailPrepInfoMessages(mailPrepInfo(500, null, 3)));

        DeliverySpecification import4 = new DeliverySpecification();
        import4.setType(DeliverySpecificationType.UAIMPORT4);
        // For a UAIMPORT4 spec even an empty MailPrepInfo passes.
        assertTrue(engine.validate(new MailPrepInfo(), List.of(import4)));
    }

    @Test
    void consolidationRules() {
        MailPrepInfo info = mailPrepInfo(500, 2, null);
        ConsolidationMailPrepInfo consolidation = new ConsolidationMailPrepInfo();
        consolidation.setCalculateConsolidation(true);
        info.setConsolidationInfo(consolidation);
        // With consolidation on, a missing min, max or MS type is each reported as 1342.
        assertEquals("[1342 consolidationInfo.minContainersPerMs, 1342 consolidationInfo.maxContainersPerMs, "
                + "1342 consolidationInfo.msType]", mailPrepInfoMessages(info));
        // A type, a fixed MS count and min 0 pass; without the fixed count, min 0 against max 2
        // raises 1344, and min 3 against max 2 raises 1343.
        consolidation.setMsType("PALLET");
        consolidation.setFixedMsCount(1);
        consolidation.setMinContainersPerMs(0);
        assertEquals("[]", mailPrepInfoMessages(info));
        consolidation.setFixedMsCount(null);
        consolidation.setMaxContainersPerMs(2);
        assertEquals("[1344 consolidationInfo.minContainersPerMs]", mailPrepInfoMessages(info));
        consolidation.setMinContainersPerMs(3);
        assertEquals("[1343 consolidationInfo.maxContainersPerMs]", mailPrepInfoMessages(info));
        // Range errors do not add mandatory properties, so the set is empty.
        assertEquals(Set.of(), engine.getMandatoryProperties(info, group(null, null)));
    }

    @Test
    void brickPileRules() {
        MailPrepInfo info = mailPrepInfo(500, 2, null);
        BrickPileMailPrepInfo brickPile = new BrickPileMailPrepInfo();
        brickPile.setUseBrickPilingWhenAllowed(true);
        info.setBrickPileInfo(brickPile);
        // With brick piling on, a missing min, max or MS type is each reported as 7141.
        assertEquals("[7141 brickPileInfo.minBundlesPerMs, 7141 brickPileInfo.maxBundlesPerMs, "
                + "7141 brickPileInfo.msType]", mailPrepInfoMessages(info));
        // A type, a fixed MS count and min 0 pass; without the fixed count, min 0 against max 2
        // raises 7186, and min 3 against max 2 raises 7185.
        brickPile.setMsType("PALLET");
        brickPile.setFixedMsCount(1);
        brickPile.setMinBundlesPerMs(0);
        assertEquals("[]", mailPrepInfoMessages(info));
        brickPile.setFixedMsCount(null);
        brickPile.setMaxBundlesPerMs(2);
        assertEquals("[7186 brickPileInfo.minBundlesPerMs]", mailPrepInfoMessages(info));
        brickPile.setMinBundlesPerMs(3);
        assertEquals("[7185 brickPileInfo.maxBundlesPerMs]", mailPrepInfoMessages(info));
        // As for consolidation, range errors leave the mandatory set empty.
        assertEquals(Set.of(), engine.getMandatoryProperties(info, group(null, null)));
    }

    /**
     * Validates the group against a one-spec request at OUTLET on the given date and returns the
     * group's messages as printed.
     */
    private String groupMessages(DeliveryGroup group, Date requestDepositDate) {
        engine.validate(example.newRequest(spec("Flyer", "S", OUTLET, requestDepositDate)), group);
        return group.getMessages().toString();
    }

    /**
     * Validates against the default 1000-piece BAG group.
     */
    private String mailPrepInfoMessages(MailPrepInfo info) {
        engine.validate(info, group(null, null));
        return info.getMessages().toString();
    }

    /**
     * 1000 original and total pieces in BAG; a null date or outlet leaves that field unset.
     */
    private static DeliveryGroup group(Date depositDate, OutletId outletId) {
        DeliveryGroup group = new DeliveryGroup();
        group.setDepositDate(depositDate);
        group.setDepositOutlet(outletId);
        group.setOriginalPieceCount(1000);
        group.setTotalPieces(1000);
        group.setContainerTypeCode(BAG);
        return group;
    }

    /**
     * A null argument leaves its field unset; the container type is always BAG.
     */
    private static MailPrepInfo mailPrepInfo(Integer piecesPerBundle, Integer bundlesPerContainer,
            Integer fixedContainerCount) {
        MailPrepInfo info = new MailPrepInfo();
        info.setContainerInfo(new ContainerMailPrepInfo());
        info.getContainerInfo().setPiecesPerBundle(piecesPerBundle);
        info.getContainerInfo().setBundlesPerContainer(bundlesPerContainer);
        info.getContainerInfo().setFixedContainerCount(fixedContainerCount);
        info.getContainerInfo().setContainerType(BAG);
        return info;
    }
}
