/*
 * Exercises the public helpers of UAValidationUtil against a UaExample fixture: container counts,
 * the earliest deposit date, holiday or invalid-outlet checks and the deposit-date span. JUnit
 * makes a new instance for each test, so delivery groups added in one test do not carry over to
 * another.
 */
package cpdt.rule.util;

import cpdt.domain.BusinessException;
import cpdt.domain.calendar.CalendarSource;
import cpdt.domain.common.OutletId;
import cpdt.domain.common.RegionCode;
import cpdt.domain.dr.ContainerMailPrepInfo;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.MailPrepInfo;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;
import cpdt.example.UaExample;

import org.junit.jupiter.api.Test;

import static cpdt.example.UaExample.*;
import static org.junit.jupiter.api.Assertions.*;

class UAValidationUtilTest {
    private final UaExample example = new UaExample();

    @Test
    void publicHelpers() {
        // At 500 pieces per bundle, 1001 pieces allow three fixed containers but not four.
        assertTrue(containersValid(1001, 500, 3));
        assertFalse(containersValid(1001, 500, 4));

        DeliveryRequest dr = example.newRequest(spec("Flyer", "S", OUTLET, workingDay(1)));
        DeliveryGroup group = new DeliveryGroup();
        group.setDepositDate(workingDay(3));
        example.deliveryGroups.add(dr.getId(), null, group);
        // The request's own working day 1 comes before the group's working day 3, so it stays the
        // earliest.
        assertEquals(workingDay(1), UAValidationUtil.getUAEarliestDepositDate(dr, example.deliveryGroups));

        // HOLIDAY counts as a holiday at OUTLET, while working day 1 is not a holiday in ONTARIO.
        assertTrue(UAValidationUtil.isHolidayOrInvalid(example.calendar, example.outlets, HOLIDAY, OUTLET));
        assertFalse(UAValidationUtil.isHolidayOrInvalid(example.calendar, workingDay(1), ONTARIO));

        // True flags a date outside the span: working day 12 lies past UA_BUSINESS_DAY_SPAN of 10
        // working days from day 1, while day 3 lies within it.
        assertTrue(UAValidationUtil.validateDepositDateSpan(dr, example.deliveryGroups, example.calendar,
                example.outlets.getOutletById(OUTLET), workingDay(12)));
        assertFalse(UAValidationUtil.validateDepositDateSpan(dr, example.deliveryGroups, example.calendar,
                example.outlets.getOutletById(OUTLET), workingDay(3)));
    }

    @Test
    void containerCountLimits() {
        // Zero containers fail even for 1000 pieces; 100 pieces at 500 per bundle allow one
        // container but not two, and 0 pieces still allow one.
        assertFalse(containersValid(1000, 500, 0));
        assertTrue(containersValid(100, 500, 1));
        assertFalse(containersValid(100, 500, 2));
        assertTrue(containersValid(0, 500, 1));
    }

    @Test
    void earliestDepositDateTakesDeliveryGroupDateWhenEarlier() {
        DeliveryRequest dr = example.newRequest(spec("Flyer", "S", OUTLET, workingDay(3)));
        DeliveryGroup group = new DeliveryGroup();
        group.setDepositDate(workingDay(2));
        example.deliveryGroups.add(dr.getId(), null, group);
        // The group's working day 2 comes before the request's day 3, so the group's date wins.
        assertEquals(workingDay(2), UAValidationUtil.getUAEarliestDepositDate(dr, example.deliveryGroups));
    }

    @Test
    void calendarErrorsAndInvalidOutlet() {
        assertFalse(UAValidationUtil.isHolidayOrInvalid(example.calendar, HOLIDAY, RegionCode.getInstance("QC")));
        // A calendar that always throws shows that the outlet overload passes the
        // BusinessException on instead of returning a result.
        CalendarSource failing = (date, region) -> {
            throw new BusinessException("9999");
        };
        assertThrows(BusinessException.class,
                () -> UAValidationUtil.isHolidayOrInvalid(failing, example.outlets, HOLIDAY, OUTLET));
        // An outlet unknown to the outlet source makes even a working day count as invalid.
        assertTrue(UAValidationUtil.isHolidayOrInvalid(example.calendar, example.outlets, workingDay(1),
                new OutletId("UNKNOWN")));
    }

    /**
     * Sets only pieces per bundle, fixed container count and total pieces, and leaves all other
     * fields of both objects unset.
     */
    private static boolean containersValid(int totalPieces, int piecesPerBundle, int fixedContainerCount) {
        MailPrepInfo info = new MailPrepInfo();
        info.setContainerInfo(new ContainerMailPrepInfo());
        info.getContainerInfo().setPiecesPerBundle(piecesPerBundle);
        info.getContainerInfo().setFixedContainerCount(fixedContainerCount);
        DeliveryGroup group = new DeliveryGroup();
        group.setTotalPieces(totalPieces);
        return UAValidationUtil.numberOfContainersValid(info, group);
    }
}
