/*
 * Holds geonode keys in a list that starts empty, so keys can be added through the getter at once.
 */
package cpdt.domain.dr;

import java.util.ArrayList;
import java.util.List;

public class GeoSpec {
    private List<String> geonodeKeys = new ArrayList<>();

    public List<String> getGeonodeKeys() {
        return geonodeKeys;
    }

    public void setGeonodeKeys(List<String> geonodeKeys) {
        this.geonodeKeys = geonodeKeys;
    }
}
