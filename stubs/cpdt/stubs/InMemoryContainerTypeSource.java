// Stand-in for the product server's container type lookup (ContainerTypeSource): holds the
// container type codes of each product category in memory.
package cpdt.stubs;

import cpdt.domain.common.ContainerTypeCode;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.product.ContainerTypeSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMemoryContainerTypeSource implements ContainerTypeSource {
    private final Map<ProductCategory, List<ContainerTypeCode>> containerTypeCodes = new HashMap<>();

    public void addContainerTypeCodes(ProductCategory productCategory, ContainerTypeCode... codes) {
        containerTypeCodes.put(productCategory, List.of(codes));
    }

    @Override
    public List<ContainerTypeCode> getContainerTypeCodes(ProductCategory productCategory) {
        return containerTypeCodes.getOrDefault(productCategory, List.of());
    }
}
