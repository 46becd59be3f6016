/*
 * Wraps a region code; getInstance builds a new record on each call, and records with the same
 * code are equal.
 */
package cpdt.domain.common;

public record RegionCode(String code) {
    public static RegionCode getInstance(String code) {
        return new RegionCode(code);
    }
}
