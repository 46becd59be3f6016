/*
 * Pairs a destination's geographic filter with its geographic spec; the UA normalizer fills the
 * filter's search date, origin and flags.
 */
package cpdt.domain.dr;

public class TargetArea {
    private GeoFilter geoFilter;
    private GeoSpec geoSpec;

    public GeoFilter getGeoFilter() {
        return geoFilter;
    }

    public void setGeoFilter(GeoFilter geoFilter) {
        this.geoFilter = geoFilter;
    }

    public GeoSpec getGeoSpec() {
        return geoSpec;
    }

    public void setGeoSpec(GeoSpec geoSpec) {
        this.geoSpec = geoSpec;
    }
}
