package cpdt.rule.util;

/**
 * The messages that the rules raise. An M-code's id is its digits.
 */
public enum ApplicationMessages {
    M1291, M1331, M1336, M1337, M1342, M1343, M1344, M1440, M1622, M1698, M1748, M2189, M2190,
    M2508, M2510, M2511, M2516, M3247, M7018, M7023, M7141, M7175, M7185, M7186, M7191, M8200,
    VALIDATION_UNEXPECTED;

    public String getMessageId() {
        // M1291 gives "1291". VALIDATION_UNEXPECTED keeps its full name, as the test messages
        // show.
        return this == VALIDATION_UNEXPECTED ? name() : name().substring(1);
    }
}
