/*
 * Holds one validation message as a value. Two messages are equal, and hash alike, when their id,
 * property and parameter list all match, with the parameters in order.
 */
package cpdt.domain.common;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A validation message: its id, the property it concerns and the values its text is filled with.
 */
public class Message {
    private final String messageId;
    private final String propertyAssociation;
    private final List<String> parameters;

    public Message(String messageId, String propertyAssociation, String... parameters) {
        this.messageId = messageId;
        this.propertyAssociation = propertyAssociation;
        // Arrays.asList wraps the varargs array as a fixed-size list, so adding to the list from
        // getParameters throws UnsupportedOperationException; with no parameters the list is
        // empty.
        this.parameters = Arrays.asList(parameters);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPropertyAssociation() {
        return propertyAssociation;
    }

    public List<String> getParameters() {
        return parameters;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        return Objects.equals(messageId, other.messageId)
                && Objects.equals(propertyAssociation, other.propertyAssociation)
                && parameters.equals(other.parameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId, propertyAssociation, parameters);
    }

    @Override
    public String toString() {
        // Example: id M1622 on depositSpecification.date with no parameters prints "M1622
        // depositSpecification.date", with no trailing list.
        return messageId + " " + propertyAssociation + (parameters.isEmpty() ? "" : " " + parameters);
    }
}
