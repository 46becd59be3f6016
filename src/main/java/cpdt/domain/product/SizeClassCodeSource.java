package cpdt.domain.product;

import cpdt.domain.common.ContractId;

import java.util.List;

/**
 * The size classes a product may be mailed in under a contract.
 */
public interface SizeClassCodeSource {

    /**
     * The UA mandatory rules report sizeClassCode when a spec's code is not in this list.
     */
    List<String> getSizeClassCodes(String productId, ContractId contractId);
}
