// Stand-in for the holiday calendar server (CalendarSource): holds the holidays of each region in
// memory.
package cpdt.stubs;

import cpdt.domain.BusinessException;
import cpdt.domain.calendar.CalendarSource;
import cpdt.domain.common.RegionCode;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InMemoryCalendarSource implements CalendarSource {
    private final Map<RegionCode, Set<LocalDate>> holidays = new HashMap<>();

    /** Gives the region a calendar, with the given days as holidays. */
    public void addHolidays(RegionCode regionCode, Date... days) {
        Set<LocalDate> regionHolidays = holidays.computeIfAbsent(regionCode, rc -> new HashSet<>());
        for (Date day : days) {
            regionHolidays.add(toLocalDate(day));
        }
    }

    /** @throws BusinessException with id "7191" for a region that has no calendar */
    @Override
    public boolean isHoliday(Date date, RegionCode regionCode) {
        Set<LocalDate> regionHolidays = holidays.get(regionCode);
        if (regionHolidays == null) {
            throw new BusinessException("7191");
        }
        return regionHolidays.contains(toLocalDate(date));
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
