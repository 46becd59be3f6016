// Stand-in for the outlet server (OutletSource): holds outlets by id in memory; an outlet is the
// same on every date.
package cpdt.stubs;

import cpdt.domain.BusinessException;
import cpdt.domain.common.Outlet;
import cpdt.domain.common.OutletId;
import cpdt.domain.outlet.OutletSource;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InMemoryOutletSource implements OutletSource {
    private final Map<OutletId, Outlet> outlets = new HashMap<>();

    public void addOutlet(Outlet outlet) {
        outlets.put(outlet.getOutletId(), outlet);
    }

    @Override
    public Outlet getOutletById(OutletId outletId) {
        Outlet outlet = outlets.get(outletId);
        if (outlet == null) {
            throw new BusinessException("unknownOutlet");
        }
        return outlet;
    }

    @Override
    public Outlet getOutletById(OutletId outletId, Date date) {
        return getOutletById(outletId);
    }
}
