/*
 * Lists the product categories; UA is the only constant.
 */
package cpdt.domain.common;

public enum ProductCategory {
    UA
}
