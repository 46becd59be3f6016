// Stand-in for the product server's size class lookup (SizeClassCodeSource): holds the size class
// codes of each product and contract in memory.
package cpdt.stubs;

import cpdt.domain.common.ContractId;
import cpdt.domain.product.SizeClassCodeSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMemorySizeClassCodeSource implements SizeClassCodeSource {
    private final Map<List<Object>, List<String>> sizeClassCodes = new HashMap<>();

    public void addSizeClassCodes(String productId, ContractId contractId, String... codes) {
        sizeClassCodes.put(Arrays.asList(productId, contractId), List.of(codes));
    }

    @Override
    public List<String> getSizeClassCodes(String productId, ContractId contractId) {
        return sizeClassCodes.getOrDefault(Arrays.asList(productId, contractId), List.of());
    }
}
