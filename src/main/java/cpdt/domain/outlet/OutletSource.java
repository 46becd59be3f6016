package cpdt.domain.outlet;

import cpdt.domain.common.Outlet;
import cpdt.domain.common.OutletId;

import java.util.Date;

/**
 * The outlets where mail is deposited.
 */
public interface OutletSource {

    /** @throws cpdt.domain.BusinessException when there is no such outlet */
    Outlet getOutletById(OutletId outletId);

    /** The outlet as it is on the given date; throws when there is no such outlet then. */
    Outlet getOutletById(OutletId outletId, Date date);
}
