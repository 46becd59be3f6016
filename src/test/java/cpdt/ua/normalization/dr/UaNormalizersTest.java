/*
 * Checks the UA initializer and normalizers: the category and status of a new request, the
 * defaults and derived fields the fixture's normalizer fills, and the fields cleared as unneeded.
 * It also checks how the specs' outlets, dates and descriptions set the mailing induction type,
 * the deposit numbers and the version-specific flag. Each test builds its own requests, and some
 * add delivery groups to the fixture before normalizing.
 */
package cpdt.ua.normalization.dr;

import cpdt.domain.common.MailingInductionTypeCode;
import cpdt.domain.common.OutletId;
import cpdt.domain.dr.CodRemittenceSpec;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliveryRequestStatus;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.DepositDateType;
import cpdt.domain.dr.Destination;
import cpdt.domain.dr.GeoFilter;
import cpdt.domain.dr.Notification;
import cpdt.domain.dr.TargetArea;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;
import cpdt.entityinitialization.dr.impl.UADeliveryRequestInitializer;
import cpdt.example.UaExample;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static cpdt.domain.common.MailingInductionTypeCode.*;
import static cpdt.example.UaExample.OUTLET;
import static cpdt.example.UaExample.spec;
import static cpdt.example.UaExample.workingDay;
import static org.junit.jupiter.api.Assertions.*;

class UaNormalizersTest {
    private final UaExample example = new UaExample();

    @Test
    void initializeCreatesNewUaRequest() {
        DeliveryRequest dr = new UADeliveryRequestInitializer().initialize();
        assertEquals(MailingConst.UA_CATEGORY, dr.getProductCategory());
        assertEquals(DeliveryRequestStatus.NEW, dr.getStatus());
    }

    @Test
    void normalizeFillsDefaultsAndDerivedFields() {
        DeliverySpecification later = spec("Flyer", "S", OUTLET, workingDay(6));
        // With DELIVERY_START_DATE the geo filter's specific-start-date flag is expected to be set
        // below.
        later.getDepositSpecification().setDepositDateType(DepositDateType.DELIVERY_START_DATE);
        later.setDestination(new Destination());
        later.getDestination().setTargetArea(new TargetArea());
        later.getDestination().getTargetArea().setGeoFilter(new GeoFilter());
        // A different description and an earlier date than the first spec; unlike two identical
        // specs, both end up version-specific.
        DeliverySpecification earlier = spec("Flyer, French", "S", OUTLET, workingDay(3));
        DeliveryRequest dr = example.newRequest(later, earlier);
        DeliveryGroup group = new DeliveryGroup();
        group.setDepositDate(workingDay(2));
        // Working day 2 comes before both specs' dates, so it becomes the earliest deposit date
        // and the mailing date.
        example.deliveryGroups.add(dr.getId(), null, group);

        example.normalizer.normalize(dr);

        assertEquals(MailingConst.UA_PRODUCT_ID, later.getProductId());
        // With a delivery group and differing specs the type is PARTIAL_MAILING_DETAIL_KNOWN, not
        // the FULL_MAILING that two identical specs get further down.
        assertEquals(PARTIAL_MAILING_DETAIL_KNOWN, inductionType(dr));
        // Numbers follow the deposit date: the spec on day 6 gets 2 and the one on day 3 gets 1,
        // listed in spec order.
        assertEquals(List.of(2, 1), depositNumbers(dr));
        assertTrue(later.isVersionSpecific() && earlier.isVersionSpecific());
        GeoFilter geoFilter = later.getDestination().getTargetArea().getGeoFilter();
        // The search date is the spec's own deposit date and the origin is its outlet as a string;
        // with an outlet set, directToDI stays false.
        assertEquals(workingDay(6), geoFilter.getSearchDate());
        assertEquals(OUTLET.toString(), geoFilter.getOrigin());
        assertFalse(geoFilter.isDirectToDI());
        assertTrue(geoFilter.isSpecificStartDate());
        // Takes the group's working day 2, the earliest of all dates.
        assertEquals(workingDay(2), dr.getSettlementDetails().getMailingDate());
    }

    @Test
    void unneededFieldsAreCleared() {
        DeliveryRequest dr = example.newRequest(spec("Flyer", "S", OUTLET, workingDay(1)));
        dr.setCodRemittenceSpec(new CodRemittenceSpec());
        dr.getDeliverySpecList().get(0).setNotification(new Notification());

        // Run on its own, outside the fixture's normalizer, it clears the COD remittance spec and
        // the spec's notification.
        new UaUnneededDrFieldsNormalizer().normalize(dr);

        assertNull(dr.getCodRemittenceSpec());
        assertNull(dr.getDeliverySpecList().get(0).getNotification());
    }

    @Test
    void inductionTypePrecedenceAndDepositNumbers() {
        Date day = workingDay(2);
        OutletId otherOutlet = new OutletId("OUT-2");
        DeliveryRequest submitted = example.newRequest(spec("Flyer", "S", OUTLET, day));
        submitted.setStatus(DeliveryRequestStatus.SUBMITTED);
        // With status SUBMITTED, the type recorded for the request in the delivery group source,
        // DIRECT_TO_DI, is kept.
        example.deliveryGroups.add(submitted.getId(), DIRECT_TO_DI);
        example.normalizer.normalize(submitted);
        assertEquals(DIRECT_TO_DI, inductionType(submitted));

        // When no spec has an outlet the type is DIRECT_TO_DI and the deposit numbers stay 0.
        DeliveryRequest directToDi = normalized(spec("Flyer", "S", null, day), spec("Flyer", "S", null, day));
        assertEquals(DIRECT_TO_DI, inductionType(directToDi));
        assertEquals(List.of(0, 0), depositNumbers(directToDi));
        // One spec without an outlet beside OUTLET, or two different outlets, give DOWNSTREAM.
        assertEquals(DOWNSTREAM, inductionType(normalized(spec("Flyer", "S", null, day), spec("Flyer", "S", OUTLET, day))));
        assertEquals(DOWNSTREAM, inductionType(normalized(spec("Flyer", "S", otherOutlet, day), spec("Flyer", "S", OUTLET, day))));

        // Two identical specs at one outlet and date give FULL_MAILING, deposit numbers 0 and no
        // version-specific flag.
        DeliveryRequest full = normalized(spec("Flyer", "S", OUTLET, day), spec("Flyer", "S", OUTLET, day));
        assertEquals(FULL_MAILING, inductionType(full));
        assertEquals(List.of(0, 0), depositNumbers(full));
        assertFalse(full.getDeliverySpecList().get(0).isVersionSpecific());
    }

    /**
     * Builds a request from the fixture and normalizes it in place.
     */
    private DeliveryRequest normalized(DeliverySpecification... specs) {
        DeliveryRequest dr = example.newRequest(specs);
        example.normalizer.normalize(dr);
        return dr;
    }

    private static MailingInductionTypeCode inductionType(DeliveryRequest dr) {
        return dr.getInductionSpec().getMailingInductionTypeCode();
    }

    /**
     * Returns the deposit numbers in spec list order.
     */
    private static List<Integer> depositNumbers(DeliveryRequest dr) {
        return dr.getDeliverySpecList().stream()
                .map(ds -> ds.getDepositSpecification().getDepositNumber()).collect(Collectors.toList());
    }
}
