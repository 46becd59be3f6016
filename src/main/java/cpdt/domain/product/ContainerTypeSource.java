package cpdt.domain.product;

import cpdt.domain.common.ContainerTypeCode;
import cpdt.domain.common.ProductCategory;

import java.util.List;

/**
 * The container types a product category may use.
 */
public interface ContainerTypeSource {

    List<ContainerTypeCode> getContainerTypeCodes(ProductCategory productCategory);
}
