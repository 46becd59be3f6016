/*
 * Fills in defaults and derived fields on UA delivery requests, changing the request and its
 * delivery specifications in place. normalize defaults missing product ids, then sets the mailing
 * induction type, deposit numbers, version-specific flags, geo filters and the settlement mailing
 * date, in that order. The induction type has to come before deposit numbering, because numbering
 * reads it. The injected delivery group source supplies the induction type for requests past NEW
 * or DRAFT. It also supplies the earliest deposit date used as the mailing date, so it must be set
 * before normalize runs.
 */
package cpdt.ua.normalization.dr;

import cpdt.domain.common.MailingInductionTypeCode;
import cpdt.domain.common.OutletId;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliveryRequestStatus;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.DepositDateType;
import cpdt.domain.dr.DepositSpecification;
import cpdt.domain.dr.Destination;
import cpdt.domain.dr.GeoFilter;
import cpdt.domain.dr.TargetArea;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.ua.DeliveryGroupSource;
import cpdt.normalization.dr.impl.AbstractCategoryDrNormalizer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UaDeliveryRequestNormalizer extends AbstractCategoryDrNormalizer {
    private DeliveryGroupSource deliveryGroupSource;

    /**
     * Registers this normalizer for the UA category only.
     */
    public UaDeliveryRequestNormalizer() {
        super(new ProductCategory[] { MailingConst.UA_CATEGORY });
    }

    @Autowired
    public void setDeliveryGroupSource(DeliveryGroupSource deliveryGroupSource) {
        this.deliveryGroupSource = deliveryGroupSource;
    }

    @Override
    public void normalize(DeliveryRequest deliveryRequest) {

        if (deliveryRequest.getDeliverySpecList() != null) {
            for (DeliverySpecification dSpec : deliveryRequest.getDeliverySpecList()) {
                if (dSpec.getProductId() == null) {
                    dSpec.setProductId(MailingConst.UA_PRODUCT_ID);
                }
            }
        }

        // Reordering these calls is not safe: assignDepositNumber reads the induction type code
        // that this call writes.
        assignMailingInductionType(deliveryRequest);
        assignDepositNumber(deliveryRequest);
        assignVersionSpecification(deliveryRequest);
        assignTargetAreaFilter(deliveryRequest);
        assignMailingDate(deliveryRequest);

    }

    /**
     * Copies each delivery spec's deposit date, origin outlet and start-date mode into its geo
     * filter. Specs without a destination, target area or geo filter are skipped. A spec that has
     * a geo filter is expected to have a deposit specification.
     */
    private void assignTargetAreaFilter(DeliveryRequest deliveryRequest) {

        if (deliveryRequest.getDeliverySpecList() == null)
            return;
        for (DeliverySpecification ds : deliveryRequest.getDeliverySpecList()) {
            Destination destination = ds.getDestination();
            if (destination != null) {
                TargetArea targetArea = destination.getTargetArea();
                if (targetArea != null) {
                    GeoFilter geoFilter = targetArea.getGeoFilter();
                    if (geoFilter != null) {
                        // set geofilter from deposit spec
                        DepositSpecification depositSpec = ds
                                .getDepositSpecification();
                        geoFilter.setSearchDate(depositSpec.getDate());
                        // With an outlet, the origin is the outlet id string and the filter is not
                        // direct to DI. Without one, the origin is cleared and the filter is
                        // marked direct to DI.
                        if (depositSpec.getOutletId() != null) {
                            geoFilter.setOrigin(depositSpec.getOutletId().toString());
                            geoFilter.setDirectToDI(false);
                        } else {
                            geoFilter.setOrigin(null);
                            geoFilter.setDirectToDI(true);
                        }
                        // The specific start date flag is true only for the DELIVERY_START_DATE
                        // deposit date type.
                        geoFilter.setSpecificStartDate(depositSpec.getDepositDateType() == DepositDateType.DELIVERY_START_DATE);
                    }
                }
            }
        }
    }

    /**
     * Numbers deposit specifications in their natural sort order. The list holds the same objects
     * the delivery specs reference, so setting numbers here updates the request.
     */
    private void assignDepositNumber(DeliveryRequest deliveryRequest) {

        MailingInductionTypeCode mailingType = null;
        if (deliveryRequest.getInductionSpec() != null)
            mailingType = deliveryRequest.getInductionSpec().getMailingInductionTypeCode();
        if (deliveryRequest.getDeliverySpecList() == null)
            return;

        List<DepositSpecification> depositSpecifications = new ArrayList<DepositSpecification>();
        for (DeliverySpecification delSpec : deliveryRequest.getDeliverySpecList()) {
            depositSpecifications.add(delSpec.getDepositSpecification());
        }

        // Sorting relies on DepositSpecification being Comparable; that ordering decides which
        // deposit gets which number.
        Collections.sort(depositSpecifications);

        int depositNumber = 1;

        for (DepositSpecification depSpec : depositSpecifications) {
            // For example, three deposits under PARTIAL_MAILING_DETAIL_KNOWN get 1, 2 and 3. Under
            // FULL_MAILING or DIRECT_TO_DI, each of them gets 0.
            if (mailingType == MailingInductionTypeCode.FULL_MAILING || mailingType == MailingInductionTypeCode.DIRECT_TO_DI) {
                // single deposit case - all deposits should have 0
                depSpec.setDepositNumber(0);
            } else {
                depSpec.setDepositNumber(depositNumber);
                depositNumber++;
            }
        }

    }

    /**
     * Past NEW or DRAFT, a non-null type from the delivery group source wins. Otherwise the type
     * is derived from the delivery specs' deposit outlets, dates and direct-to-DI flags.
     */
    private void assignMailingInductionType(DeliveryRequest deliveryRequest) {

        if (deliveryRequest.getInductionSpec() == null)
            return;
        if (!DeliveryRequestStatus.NEW.equals(deliveryRequest.getStatus())
                && !DeliveryRequestStatus.DRAFT.equals(deliveryRequest.getStatus())) {
            // past new/draft, the mailingInductionType comes from the
            // delivery group source when it has one
            MailingInductionTypeCode inductionTypeCode = this.deliveryGroupSource
                    .getMailingInductionType(deliveryRequest.getId());
            if (inductionTypeCode != null) {
                deliveryRequest.getInductionSpec()
                        .setMailingInductionTypeCode(inductionTypeCode);
                return;
            }
        }
        if (deliveryRequest.getDeliverySpecList() == null)
            return;
        List<OutletId> depositLocations = new ArrayList<OutletId>();
        List<Date> depositDates = new ArrayList<Date>();
        int directToDI = 0;
        int notDirectToDI = 0;

        for (DeliverySpecification spec : deliveryRequest.getDeliverySpecList()) {
            // Distinct outlets and dates are collected with list contains, so a null outlet id
            // counts as one distinct location.
            if (!depositLocations.contains(spec.getDepositSpecification().getOutletId())) {
                depositLocations.add(spec.getDepositSpecification().getOutletId());
            }

            if (!depositDates.contains(spec.getDepositSpecification().getDate())) {
                depositDates.add(spec.getDepositSpecification().getDate());
            }
            if (spec.getDepositSpecification().isDirectToDI()) {
                directToDI++;
            } else {
                notDirectToDI++;
            }
        }

        // deliver requests going to different depots is a downstream request
        MailingInductionTypeCode inductionTypeCode;
        // Checks run in this order. All specs direct to DI gives DIRECT_TO_DI, and a mix gives
        // DOWNSTREAM. If no spec is direct to DI, more than one outlet gives DOWNSTREAM. With a
        // single outlet, more than one date gives PARTIAL_MAILING_DETAIL_KNOWN. An empty spec list
        // falls through to FULL_MAILING.
        if (directToDI > 0 && notDirectToDI == 0) {
            inductionTypeCode = MailingInductionTypeCode.DIRECT_TO_DI;
        } else if (directToDI > 0 && notDirectToDI > 0) {
            inductionTypeCode = MailingInductionTypeCode.DOWNSTREAM;
        } else if (depositLocations.size() > 1) {
            inductionTypeCode = MailingInductionTypeCode.DOWNSTREAM;
        } else if (depositDates.size() > 1) {
            inductionTypeCode = MailingInductionTypeCode.PARTIAL_MAILING_DETAIL_KNOWN;
        } else {
            // other wise we have a full mailing
            inductionTypeCode = MailingInductionTypeCode.FULL_MAILING;
        }

        deliveryRequest.getInductionSpec()
                .setMailingInductionTypeCode(inductionTypeCode);

    }

    /**
     * Marks every delivery spec version-specific when the specs differ in piece description or
     * weight, and clears the flag otherwise.
     */
    private void assignVersionSpecification(DeliveryRequest deliveryRequest) {

        if (deliveryRequest.getDeliverySpecList() == null)
            return;
        List<String> mailingPieceTitles = new ArrayList<String>();
        List<BigDecimal> mailingPieceWeight = new ArrayList<BigDecimal>();
        for (DeliverySpecification spec : deliveryRequest.getDeliverySpecList()) {
            // Resetting first clears flags left over from an earlier run once the pieces become
            // uniform.
            spec.setVersionSpecific(false);
            if (!mailingPieceTitles.contains(spec.getReference().getDescription())) {
                mailingPieceTitles.add(spec.getReference().getDescription());
            }
            // Weights are compared with BigDecimal equals, which includes scale, so 1.0 and 1.00
            // count as two different weights.
            if (!mailingPieceWeight.contains(spec.getItemSpecification()
                    .getPhysicalCharacteristics().getWeight())) {
                mailingPieceWeight.add(spec.getItemSpecification()
                        .getPhysicalCharacteristics().getWeight());

            }
        }

        // For example, two specs with the same title but weights 10 and 12 give two weights, so
        // both specs become version-specific.
        if (mailingPieceTitles.size() > 1 || mailingPieceWeight.size() > 1) {
            for (DeliverySpecification spec : deliveryRequest.getDeliverySpecList()) {
                spec.setVersionSpecific(true);
            }
        }

    }

    private void assignMailingDate(DeliveryRequest deliveryRequest) {
        // The mailing date is replaced only when the delivery group source returns a date and
        // settlement details exist; otherwise it is left as it was.
        Date d = deliveryGroupSource.getEarliestDateDepositDate(deliveryRequest.getId());
        if ( d != null) {
            if ( deliveryRequest != null 
                    && deliveryRequest.getSettlementDetails() != null ) {
                deliveryRequest.getSettlementDetails().setMailingDate(d);
            }
        }
        
    }

}
