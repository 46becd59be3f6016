package cpdt.domain;

/**
 * A business rule failure, identified by its message id.
 */
public class BusinessException extends RuntimeException {
    /**
     * The id is also the exception's message text, so getMessage() equals getId().
     */
    private final String id;

    public BusinessException(String id) {
        super(id);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
