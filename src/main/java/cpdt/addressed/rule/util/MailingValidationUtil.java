package cpdt.addressed.rule.util;

import cpdt.domain.calendar.CalendarSource;
import cpdt.domain.common.Outlet;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.RegionCode;
import cpdt.domain.mailing.MailingConst;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * All date conversions here use the system default zone, so a Date maps to the same calendar day
 * both ways.
 */
public class MailingValidationUtil {

    /**
     * The days from start to end, both included, that are neither a weekend day nor a holiday in
     * the outlet's province. When end lies before start, the count over end..start, negated.
     */
    public static int getWorkingDaysInRangeInclusive(CalendarSource calendarSource, Outlet outlet,
            Date start, Date end) {
        LocalDate first = toLocalDate(start);
        LocalDate last = toLocalDate(end);
        // A reversed range is counted forwards and negated. Start Wednesday and end Monday, with
        // no holidays, gives -3.
        if (last.isBefore(first)) {
            return -getWorkingDaysInRangeInclusive(calendarSource, outlet, end, start);
        }
        // The outlet must have a mailing address; its province picks the holiday calendar.
        RegionCode region = RegionCode.getInstance(outlet.getMailingAddress().getProvState());
        int workingDays = 0;
        // Both ends are included, so start == end yields 1 or 0. That is how a single day is
        // tested.
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY
                    && !calendarSource.isHoliday(toDate(day), region)) {
                workingDays++;
            }
        }
        return workingDays;
    }

    /** The working days a deposit may lie after the earliest deposit date of its request. */
    public static int getBusinessDaySpan(ProductCategory productCategory) {
        // Every category but UA throws, null included.
        if (productCategory != MailingConst.UA_CATEGORY) {
            throw new IllegalArgumentException("No business day span for " + productCategory);
        }
        return MailingConst.UA_BUSINESS_DAY_SPAN;
    }

    public static boolean dateGreaterThanEqualToday(Date date) {
        // Only calendar days are compared, so any time today counts as today or later.
        return !toLocalDate(date).isBefore(LocalDate.now());
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
