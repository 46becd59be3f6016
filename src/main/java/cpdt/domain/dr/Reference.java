/*
 * Holds a spec's description text, which stays null until set.
 */
package cpdt.domain.dr;

public class Reference {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
