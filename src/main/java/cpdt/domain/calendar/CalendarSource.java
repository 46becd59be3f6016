package cpdt.domain.calendar;

import cpdt.domain.common.RegionCode;

import java.util.Date;

/**
 * The holiday calendar of each region.
 */
public interface CalendarSource {

    /**
     * @throws cpdt.domain.BusinessException when the date cannot be looked up, with id "7191" when
     *         the region has no calendar
     */
    boolean isHoliday(Date date, RegionCode regionCode);
}
