/*
 * Names a delivery installation by id and province; the province is the region used for holiday
 * checks of its groups.
 */
package cpdt.domain.ua.di;

import cpdt.domain.common.RegionCode;

public class DeliveryInstallationId {
    private String id;
    private RegionCode province;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RegionCode getProvince() {
        return province;
    }

    public void setProvince(RegionCode province) {
        this.province = province;
    }
}
