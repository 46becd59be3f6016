/*
 * Holds an address's province or state code, which stays null until set.
 */
package cpdt.domain.common;

public class MailingAddress {
    private String provState;

    public String getProvState() {
        return provState;
    }

    public void setProvState(String provState) {
        this.provState = provState;
    }
}
