/*
 * Static validation helpers for UA delivery requests, covering container counts, earliest deposit
 * dates, holidays and deposit date spans. getUAEarliestDepositDate merges the request's own date
 * with the delivery group lookup, and validateDepositDateSpan uses that merged date as the start
 * of its working-day range. The holiday checks share one error-handling rule for calendar lookups.
 * No state is held; every method works only on its arguments.
 */
package cpdt.rule.util;

import cpdt.addressed.rule.util.MailingValidationUtil;
import cpdt.domain.BusinessException;
import cpdt.domain.calendar.CalendarSource;
import cpdt.domain.common.MailingAddress;
import cpdt.domain.common.Outlet;
import cpdt.domain.common.OutletId;
import cpdt.domain.common.RegionCode;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.MailPrepInfo;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.outlet.OutletSource;
import cpdt.domain.ua.DeliveryGroupSource;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;

import java.util.Date;

public class UAValidationUtil {
	public static final int PIECES_BUNDLE_LIMIT = 999;

	/**
	 * Returns false when a fixed container count of zero is given. Otherwise it checks that the
	 * fixed count does not exceed the ceiling of total pieces over pieces per bundle. The check is
	 * skipped, leaving the result valid, when container info, pieces per bundle or the fixed count
	 * is missing, or pieces per bundle is not positive.
	 */
	public static boolean numberOfContainersValid(MailPrepInfo mailPrepInfo,
			DeliveryGroup dg) {
		boolean isValid = true;

		if (mailPrepInfo.getContainerInfo() != null
				&& mailPrepInfo.getContainerInfo().getFixedContainerCount() != null) {
			int fixedContainerCount = mailPrepInfo.getContainerInfo()
					.getFixedContainerCount();
			if (fixedContainerCount == 0) {
				return false;
			}
		}

		if (mailPrepInfo.getContainerInfo() != null
				&& mailPrepInfo.getContainerInfo().getPiecesPerBundle() != null) {
			// check what the max containers allowed are
			int totalPieces = dg.getTotalPieces();
			int piecesPerBundle = mailPrepInfo.getContainerInfo()
					.getPiecesPerBundle();
			int maxNumberContainersAllowed;
			if (piecesPerBundle > 0) {
				// Ceiling division, e.g. 1001 pieces at 500 per bundle gives 1001/500 = 2 with
				// residue 1, so 3 containers; a fixed count of 3 passes and 4 fails.
				int residue = totalPieces % piecesPerBundle;
				maxNumberContainersAllowed = totalPieces / piecesPerBundle;

				if (residue > 0) {
					maxNumberContainersAllowed = maxNumberContainersAllowed + 1;
				}

				// can't be 0 containers;
				if (maxNumberContainersAllowed == 0) {
					maxNumberContainersAllowed = 1;
				}

				if (mailPrepInfo.getContainerInfo().getFixedContainerCount() != null) {
					int fixedContainerCount = mailPrepInfo.getContainerInfo()
							.getFixedContainerCount();
					isValid = maxNumberContainersAllowed >= fixedContainerCount;
				}
			}
		}

		return isValid;
	}

	/**
	 * Returns the earlier of the request's own earliest deposit date and the delivery group's date
	 * for the request id. If only one is present, that one is returned; null comes back when both
	 * are missing or dr is null.
	 */
	public static Date getUAEarliestDepositDate(DeliveryRequest dr,
			DeliveryGroupSource deliveryGroupLookup) {
		Date dsDate = null;

		if (dr != null)
			dsDate = dr.getEarliestDepositDate();

		Date dgDate = null;

		if (deliveryGroupLookup != null && dr != null)
			dgDate = deliveryGroupLookup.getEarliestDateDepositDate(dr.getId());

		if (dsDate != null) {
			// otherwise the DS date is preferred
			if ((dgDate != null) && dgDate.compareTo(dsDate) < 0) {
				return dgDate;
			}
			return dsDate;
		}
		return dgDate;
	}

	/**
	 * Returns true when the outlet lookup throws, since an outlet that is not valid on the date
	 * counts as invalid.
	 */
	public static boolean isHolidayOrInvalid(
			CalendarSource calendarLookup, OutletSource outletLookup,
			Date date, OutletId outletId) {

		Outlet outlet;
		try {
			outlet = outletLookup.getOutletById(outletId, date);
		} catch (Exception ex) {
			return true;
		}
		// The holiday region is taken from the province or state of the outlet's mailing address.
		MailingAddress ma = outlet.getMailingAddress();
		String province = ma.getProvState();
		RegionCode rc = RegionCode.getInstance(province);
		boolean isHoliday = false;
		try {
			isHoliday =  calendarLookup.isHoliday(date, rc);
		}
		catch (BusinessException be) {
			// A BusinessException with id "7191" is treated as not a holiday; any other id is
			// rethrown to the caller.
			if (be.getId().equals("7191")) {
				isHoliday = false;
			}
			else {
				throw be;
			}
		}
		return isHoliday;
	}

	/**
	 * Same holiday check and "7191" handling as the outlet overload, but with the region supplied
	 * directly, so no outlet lookup can fail.
	 */
	public static boolean isHolidayOrInvalid(
			CalendarSource calendarLookup, Date date,
			RegionCode rc) {

		boolean isHoliday = false;
		try {
			isHoliday =  calendarLookup.isHoliday(date, rc);
		}
		catch (BusinessException be) {
			if (be.getId().equals("7191")) {
				isHoliday = false;
			}
			else {
				throw be;
			}
		}
		return isHoliday;
	}

	public static boolean validateDepositDateSpan(DeliveryRequest dr, DeliveryGroupSource deliveryGroupLookup, 
			CalendarSource calendarLookup, Outlet outlet, Date endDate) {
		
		Date startDate = getUAEarliestDepositDate(dr, deliveryGroupLookup);
		
		// True when the inclusive working-day count from the merged earliest deposit date to
		// endDate exceeds the UA business-day span, or when that count is negative. The count is
		// computed twice, once per comparison.
		return (MailingValidationUtil.getWorkingDaysInRangeInclusive(calendarLookup,
				outlet, startDate, endDate) > MailingValidationUtil
				.getBusinessDaySpan(MailingConst.UA_CATEGORY)) || MailingValidationUtil.getWorkingDaysInRangeInclusive(calendarLookup,
						outlet, startDate, endDate) < 0;
	}
}
