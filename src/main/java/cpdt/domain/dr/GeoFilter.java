/*
 * Holds the criteria of a geographic search: a search date, an origin, flags for direct-to-DI and
 * for a specific start date, and a list of dwelling types. Both flags read false until set. The
 * date, origin and list start null, so a list must be set before elements can be added to it.
 */
package cpdt.domain.dr;

import java.util.Date;
import java.util.List;

public class GeoFilter {
    private Date searchDate;
    private String origin;
    private boolean directToDI;
    private boolean specificStartDate;
    private List<String> dwellingTypes;

    public Date getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean isDirectToDI() {
        return directToDI;
    }

    public void setDirectToDI(boolean directToDI) {
        this.directToDI = directToDI;
    }

    public boolean isSpecificStartDate() {
        return specificStartDate;
    }

    public void setSpecificStartDate(boolean specificStartDate) {
        this.specificStartDate = specificStartDate;
    }

    public List<String> getDwellingTypes() {
        return dwellingTypes;
    }

    public void setDwellingTypes(List<String> dwellingTypes) {
        this.dwellingTypes = dwellingTypes;
    }
}
