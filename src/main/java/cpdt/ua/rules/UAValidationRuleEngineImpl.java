/*
 * Validates UA-category delivery requests, delivery groups and mail prep info, producing lists of
 * Message objects keyed by property paths. The delivery-request entry points hand this engine to
 * an injected MailingValidationRuleRunner; the context-aware validate adds per-specification
 * checks and then appends the superclass's mailing checks. Delivery group and mail prep validation
 * each run through a private validateInternal that replaces everything with one
 * unexpected-validation message if any exception is thrown. The public wrappers then deduplicate
 * the messages and store them on the validated object. Mandatory-property lookups rerun mail prep
 * validation in the MPI_MANDATORY context and keep only the property paths of the messages.
 */
package cpdt.ua.rules;

import cpdt.addressed.rule.util.MailingValidationUtil;
import cpdt.addressed.rules.AllMailingValidationRuleEngineImpl;
import cpdt.domain.common.ContainerTypeCode;
import cpdt.domain.common.ContractId;
import cpdt.domain.common.Message;
import cpdt.domain.common.Outlet;
import cpdt.domain.common.OutletId;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.RegionCode;
import cpdt.domain.dr.BrickPileMailPrepInfo;
import cpdt.domain.dr.ConsolidationMailPrepInfo;
import cpdt.domain.dr.ContainerMailPrepInfo;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.DeliverySpecificationType;
import cpdt.domain.dr.DepositSpecification;
import cpdt.domain.dr.MailPrepInfo;
import cpdt.domain.dr.TargetArea;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.ua.DeliveryGroupSource;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;
import cpdt.domain.ua.di.DeliveryInstallationId;
import cpdt.domain.ua.validation.DeliveryGroupValidator;
import cpdt.domain.ua.validation.MailPrepInfoValidator;
import cpdt.domain.validation.DeliveryRequestValidator;
import cpdt.rule.engine.MailingDRRuleEngine;
import cpdt.rule.engine.RuleContext;
import cpdt.rule.engine.validation.MailingValidationRuleRunner;
import cpdt.rule.util.ApplicationMessages;
import cpdt.rule.util.RuleUtils;
import cpdt.rule.util.UAValidationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static cpdt.rule.util.ApplicationMessages.*;

/**
 * Rule engine for the UA product category. The sizeClassCodeSource, outletSource, calendarSource
 * and containerTypeSource it reads are not declared here, so they come from
 * AllMailingValidationRuleEngineImpl.
 */
public class UAValidationRuleEngineImpl extends AllMailingValidationRuleEngineImpl
        implements DeliveryRequestValidator, DeliveryGroupValidator, MailPrepInfoValidator, MailingDRRuleEngine {

    private static final Logger logger = LoggerFactory.getLogger(UAValidationRuleEngineImpl.class);

    /**
     * Property association given to the single VALIDATION_UNEXPECTED message that replaces all
     * results when a validateInternal run throws.
     */
    public static final String DELIVERY_REQUEST = "deliveryRequest";

    // Import types skip the target area checks.
    private final Set<DeliverySpecificationType> IMPORT_TYPES = Stream.of(
            DeliverySpecificationType.UAIMPORT1,
            DeliverySpecificationType.UAIMPORT2,
            DeliverySpecificationType.UAIMPORT3,
            DeliverySpecificationType.UAIMPORT4
        ).collect(Collectors.toSet());

    /**
     * Fraction of the original piece count a delivery group may grow by before countOverLimit
     * flags it; for example 2000 original pieces allow 200 extra.
     */
    public static final double LIMIT_OVER_MULITPLIER = 0.10;      //10%

    /**
     * Runner that drives delivery-request validation; this engine passes itself to it so the
     * runner can apply the UA rules.
     */
    private final MailingValidationRuleRunner mailingValidationRuleEngine;
    /**
     * Used to compute the earliest UA deposit date and the deposit-date span, and exposed through
     * getDeliveryGroupSource.
     */
    private final DeliveryGroupSource deliveryGroupSource;

    public UAValidationRuleEngineImpl(MailingValidationRuleRunner mailingValidationRuleEngine,
                                      DeliveryGroupSource deliveryGroupSource) {
        this.mailingValidationRuleEngine = mailingValidationRuleEngine;
        this.deliveryGroupSource = deliveryGroupSource;
    }

    /**
     * Returns the runner's boolean verdict for the request, with this engine supplying the rules.
     */
    public boolean validate(DeliveryRequest deliveryRequest) {
        return mailingValidationRuleEngine.validate(this, deliveryRequest);
    }

    /**
     * Asks the runner for the request's mandatory property paths, again passing this engine as the
     * rule set.
     */
    public Set<String> getMandatoryProperties(DeliveryRequest deliveryRequest) {
        return mailingValidationRuleEngine.getMandatoryProperties(this, deliveryRequest);
    }

    /**
     * Per-specification checks run only in the DR_MANDATORY context; in any other context each
     * spec passes an empty list to handleDSMessages, and only the superclass's messages are added.
     */
    @Override
    public List<Message> validate(DeliveryRequest deliveryRequest, RuleContext ruleContext) {
        List<Message> msgs = new ArrayList<>();
        // The contract id scopes the size class lookup below. This path has no try block, so a
        // request without settlement details throws instead of producing a message.
        ContractId contractId = deliveryRequest.getSettlementDetails().getContractId();
        List<DeliverySpecification> deliverySpecList = deliveryRequest.getDeliverySpecList();

        // The loop uses an index because handleDSMessages needs each specification's position in
        // the list.
        for (int dsIndex = 0; dsIndex < deliveryRequest.getDeliverySpecList().size(); dsIndex++) {
            DeliverySpecification ds = deliverySpecList.get(dsIndex);
            // Messages are collected per specification so that RuleUtils can attribute them to
            // this spec before they join msgs.
            List<Message> currentDSMsgs = new ArrayList<>();
            DepositSpecification depoSpec = ds.getDepositSpecification();
            Date depositDate = depoSpec.getDate();
            // A spec with no destination gets a null target area. Any non-import spec with items
            // then fails both target area checks below.
            TargetArea targetArea = ds.getDestination() == null ? null : ds.getDestination().getTargetArea();

            if(ruleContext == RuleContext.DR_MANDATORY) {
                if(depositDate == null) {
                    RuleUtils.addMessage(M7023, "depositSpecification.date", currentDSMsgs);
                }

                if(ds.getSizeClassCode() == null) {
                    RuleUtils.addMessage(M1698, "sizeClassCode", currentDSMsgs);
                }

                // Runs only when both size class and product are present, so a missing code is
                // reported once by M1698 and not again as invalid.
                if(ds.getSizeClassCode() != null && ds.getProductId() != null &&
                        !sizeClassCodeSource.getSizeClassCodes(ds.getProductId(), contractId)
                                .contains(ds.getSizeClassCode())
                ) {
                    // Not a valid sizeClassCode
                    RuleUtils.addMessage(M8200, "sizeClassCode", currentDSMsgs);
                }

                // Blank covers null, empty and whitespace-only descriptions, and each of these
                // yields M2508.
                if(StringUtils.isBlank(ds.getReference().getDescription())) {
                    RuleUtils.addMessage(M2508, "reference.description", currentDSMsgs);
                }

                // A target area is required only for specs that carry items and are not an import
                // type; for example, a UAIMPORT2 spec with items skips both checks.
                if(!ds.getItemSpecificationList().isEmpty() && !IMPORT_TYPES.contains(ds.getType())) {
                    if(targetArea == null ||
                            targetArea.getGeoFilter() == null ||
                            targetArea.getGeoFilter().getDwellingTypes() == null ||
                            targetArea.getGeoFilter().getDwellingTypes().isEmpty()
                    ) {
                        RuleUtils.addMessage(M2516, "destination.targetArea.geoFilter.dwellingTypes",
                                currentDSMsgs);
                    }

                    // A missing target area, a missing geoSpec or an empty geonode key list each
                    // produce the same single M7018.
                    if(targetArea == null || targetArea.getGeoSpec() == null ||
                            targetArea.getGeoSpec().getGeonodeKeys().isEmpty()
                    ) {
                        RuleUtils.addMessage(M7018, "destination.targetArea.geoSpec.geonodeKeys",
                                currentDSMsgs);
                    }
                }

                if (depoSpec.getDepositDateType() == null) {
                    RuleUtils.addMessage(M7175, "depositSpecification.depositDateType", currentDSMsgs);
                }
            }

            // Hands this spec's messages, its index and the context to RuleUtils, which decides
            // how they are merged into the request-level list.
            RuleUtils.handleDSMessages(currentDSMsgs, ds, dsIndex, msgs, ruleContext);
        }

        // Add all the Mailing messages to the DR msgs list.
        msgs.addAll(super.validate(deliveryRequest, ruleContext));
        return msgs;
    }

    /**
     * Same constant used in this class to look up the business-day span and the valid container
     * types.
     */
    public ProductCategory getProductCategory() {
        return MailingConst.UA_CATEGORY;
    }

    /**
     * Returns true only when no messages remain after duplicates are removed. The messages are
     * stored on the group whether or not it passes.
     */
    public boolean validate(DeliveryRequest deliveryRequest, DeliveryGroup deliveryGroup) {
        logger.debug("Beginning DG Validation Run ...");
        List<Message> dgMsgs = validateInternal(deliveryRequest, deliveryGroup);
        dgMsgs = RuleUtils.removeDuplicatesFromMessages(dgMsgs);

        deliveryGroup.setMessages(dgMsgs);
        return dgMsgs.isEmpty();
    }

    /**
     * Any exception discards messages already collected and returns a single VALIDATION_UNEXPECTED
     * message associated with DELIVERY_REQUEST.
     */
    private List<Message> validateInternal(DeliveryRequest deliveryRequest, DeliveryGroup deliveryGroup) {
        List<Message> msgs = new ArrayList<>();

        try {
            Date dgDepoDate = deliveryGroup.getDepositDate();
            Date dgDeliveryStartDate = deliveryGroup.getDeliveryStartDate();
            OutletId dgOutletId = deliveryGroup.getDepositOutlet();
            ContainerTypeCode dgContainerTypeCode = deliveryGroup.getContainerTypeCode();
            boolean isNps = deliveryGroup.isNps();

            // The outlet is looked up only when the group names one. A null outlet disables the
            // deposit-date span check.
            Outlet dgOutlet = null;
            if (dgOutletId != null) {
                dgOutlet = outletSource.getOutletById(dgOutletId);
            }

            // Null when the group has no delivery installation, which turns off both
            // province-based holiday checks below.
            RegionCode dgDIProv = null;
            DeliveryInstallationId dgDI = deliveryGroup.getDeliveryInstallation();
            if (dgDI != null) {
                dgDIProv = dgDI.getProvince();
            }

            // Calculate earliest deposit date
            Date earliestDepoDate = UAValidationUtil.getUAEarliestDepositDate(
                    deliveryRequest, deliveryGroupSource);

            // Check deposit date is within tolerance of min deposit date;
            // if not, issue error.
            if(dgDepoDate != null &&
               dgOutlet != null && dgOutlet.getTypeCode() != null &&
               UAValidationUtil.validateDepositDateSpan(
                    deliveryRequest, deliveryGroupSource, calendarSource, dgOutlet, dgDepoDate)
                ) {
                // The error is raised when validateDepositDateSpan returns true. The sign of the
                // inclusive working-day count picks the message: a negative count gives M7191,
                // zero or more gives M1291 with the UA business-day span as its argument.
                int workingDaysInRange = MailingValidationUtil.getWorkingDaysInRangeInclusive(
                    calendarSource, dgOutlet, earliestDepoDate, dgDepoDate);
                int businessDaySpan = MailingValidationUtil.getBusinessDaySpan(MailingConst.UA_CATEGORY);
                if (workingDaysInRange < 0)
                    RuleUtils.addMessage(M7191, "depositSpecification.date", msgs);
                else
                    RuleUtils.addMessage(M1291, "depositSpecification.date", msgs, Integer.toString(businessDaySpan));
            }

            // Compares the group's current total with its original count. For example, 500
            // originally and 620 now is 120 over, which exceeds both 100 and 50, so M1440 is added
            // with 500 as its argument.
            int originalPieceCount = deliveryGroup.getOriginalPieceCount();
            int totalPieces = deliveryGroup.getTotalPieces();
            if(countOverLimit(originalPieceCount, totalPieces))
                RuleUtils.addMessage(M1440, "DeliveryGroup", msgs, Integer.toString(originalPieceCount));

            // All dates should be today
            // or later
            if ((dgDepoDate != null && !MailingValidationUtil.dateGreaterThanEqualToday(dgDepoDate)) ||
                (dgDeliveryStartDate != null && !MailingValidationUtil.dateGreaterThanEqualToday(dgDeliveryStartDate))) {
                // A past date in either field is enough. Both cases report one M1622 against the
                // deposit date property.
                RuleUtils.addMessage(M1622, "depositSpecification.date", msgs);
            }

            // Check if the deliveryStartDate is a non-operational day (ie: a holiday),
            // but only in the case of a DI delivery group;
            // and non-NPS
            if (!isNps &&
                dgDeliveryStartDate != null && dgDIProv != null &&
                UAValidationUtil.isHolidayOrInvalid(calendarSource,
                        dgDeliveryStartDate,
                        dgDIProv)
            ){
                // Checked against the delivery installation's province calendar and skipped for
                // NPS groups or groups without a DI.
                RuleUtils.addMessage(M1336, "depositSpecification.date", msgs);
            }

            // Check if the deliveryDepoDate is a non-operational day (ie: a holiday for the
            // appropriate depot)
            if (dgDepoDate != null && (
                    (dgOutletId != null &&
                        UAValidationUtil.isHolidayOrInvalid(calendarSource,
                                outletSource,
                                dgDepoDate,
                                dgOutletId)
                    ) ||
                    (deliveryGroup.isDirectToDi() && dgDIProv != null &&
                        UAValidationUtil.isHolidayOrInvalid(calendarSource,
                                    dgDepoDate,
                                    dgDIProv)
                    )
            )) {
                // The deposit date is tested against the outlet's calendar when an outlet is set.
                // Failing that, it is tested against the DI province when the group goes direct to
                // the DI. Either hit yields a single M1337.
                RuleUtils.addMessage(M1337, "depositSpecification.date", msgs);
            }

            // Check if the container type is valid for the category
            if ( dgContainerTypeCode != null &&
                 containerTypeSource != null &&
                !containerTypeSource.getContainerTypeCodes(MailingConst.UA_CATEGORY).contains(dgContainerTypeCode)
            ) {
                // Skipped when no container type source is available. Otherwise the group's
                // container type must appear in the UA list.
                RuleUtils.addMessage(M3247, "DeliveryGroup", msgs);
            }
        } catch (Exception e) {
            logger.error("The delivery group is not in shape to be be validated", e);
            msgs.clear();
            msgs.add(new Message(ApplicationMessages.VALIDATION_UNEXPECTED.getMessageId(), DELIVERY_REQUEST));
        }

        return msgs;
    }

    /**
     * Runs mail prep validation in group mode, so the group-only bundle and container-count rules
     * apply. It stores the deduplicated messages and returns true only if none remain.
     */
    public boolean validate(MailPrepInfo mailPrepInfo, DeliveryGroup deliveryGroup) {
        List<Message> mailPrepInfoMsgs = validateInternal(mailPrepInfo, deliveryGroup, null, RuleContext.MPI_VALIDATION);
        mailPrepInfoMsgs = RuleUtils.removeDuplicatesFromMessages(mailPrepInfoMsgs);

        mailPrepInfo.setMessages(mailPrepInfoMsgs);
        return mailPrepInfoMsgs.isEmpty();
    }

    /**
     * Runs mail prep validation in specification-list mode, where the bundle rules are checked per
     * spec instead of against a group.
     */
    public boolean validate(MailPrepInfo mailPrepInfo, List<DeliverySpecification> deliverySpecs) {
        List<Message> mailPrepInfoMsgs = validateInternal(mailPrepInfo, null, deliverySpecs, RuleContext.MPI_VALIDATION);
        mailPrepInfoMsgs = RuleUtils.removeDuplicatesFromMessages(mailPrepInfoMsgs);

        mailPrepInfo.setMessages(mailPrepInfoMsgs);
        return mailPrepInfoMsgs.isEmpty();
    }

    /**
     * Callers pass either a delivery group or a spec list, with the other null. MPI_MANDATORY runs
     * only presence checks, while MPI_VALIDATION also runs the range and consistency checks.
     */
    private List<Message> validateInternal(MailPrepInfo mailPrepInfo,
                                           DeliveryGroup deliveryGroup,
                                           List<DeliverySpecification> deliverySpecs,
                                           RuleContext ruleContext) {
        List<Message> mailPrepInfoMsgs = new ArrayList<>();

        try {
            // Get all needed values from the mail prep info.
            ContainerMailPrepInfo containerInfo = mailPrepInfo.getContainerInfo();
            // These stay null when there is no container info. The presence checks then report
            // both M2511 and M2189, while the container type check is skipped.
            Integer piecesPerBundle = null;
            Integer bundlesPerContainer = null;
            Integer fixedContainerCount = null;
            BrickPileMailPrepInfo brickPileMailPrepInfo = mailPrepInfo.getBrickPileInfo();
            ConsolidationMailPrepInfo consolidationMailPrepInfo = mailPrepInfo.getConsolidationInfo();

            if(containerInfo != null) {
                piecesPerBundle = containerInfo.getPiecesPerBundle();
                bundlesPerContainer = containerInfo.getBundlesPerContainer();
                fixedContainerCount = containerInfo.getFixedContainerCount();
            }

            // The following bundle related rules only apply to the deliveryGroup related MPI.
            if(deliveryGroup != null) {
                // Each multipart must be assigned to a distribution bundle
                if(ruleContext == RuleContext.MPI_VALIDATION || ruleContext == RuleContext.MPI_MANDATORY) {
                    // Repeats the presence rules used for spec lists below, but for group mode
                    // where there is no spec type to exempt.
                    if (piecesPerBundle == null) {
                        RuleUtils.addMessage(M2511, "containerInfo.piecesPerBundle", mailPrepInfoMsgs);
                    }
                    // A fixed container count stands in for bundles per container, so only the
                    // absence of both is an error.
                    if (bundlesPerContainer == null && fixedContainerCount == null) {
                        RuleUtils.addMessage(M2189, "containerInfo.bundlesPerContainer", mailPrepInfoMsgs);
                    }
                    if (containerInfo != null && containerInfo.getContainerType() == null) {
                        RuleUtils.addMessage(M1331, "containerInfo.containerType", mailPrepInfoMsgs);
                    }
                }

                // validate how products are distributed into bundles and containers
                if(ruleContext == RuleContext.MPI_VALIDATION && !UAValidationUtil.numberOfContainersValid(mailPrepInfo, deliveryGroup)) {
                    // Checks the container distribution against the group only in the validation
                    // context, since it needs actual values rather than presence.
                    RuleUtils.addMessage(M1748, "DeliveryGroup", mailPrepInfoMsgs);
                }
            }

            // The following bundle related rules apply to every delivery spec except UAIMPORT4.
            if (deliverySpecs != null) {
                // Each eligible spec repeats the same checks, so several specs add identical
                // messages. The validate wrappers remove these duplicates, and the mandatory path
                // collapses them into a set. An empty list runs no checks.
                for (DeliverySpecification ds : deliverySpecs) {
                    // Each multipart must be assigned to a distribution bundle
                    if((ruleContext == RuleContext.MPI_VALIDATION || ruleContext == RuleContext.MPI_MANDATORY) &&
                       !DeliverySpecificationType.UAIMPORT4.equals(ds.getType())
                    ) {
                        if (piecesPerBundle == null) {
                            RuleUtils.addMessage(M2511, "containerInfo.piecesPerBundle", mailPrepInfoMsgs);
                        }
                        if (bundlesPerContainer == null && fixedContainerCount == null) {
                            RuleUtils.addMessage(M2189, "containerInfo.bundlesPerContainer", mailPrepInfoMsgs);
                        }
                        if (containerInfo != null && containerInfo.getContainerType() == null) {
                            RuleUtils.addMessage(M1331, "containerInfo.containerType", mailPrepInfoMsgs);
                        }
                    }
                }
            }

            // If the consolidation is going to be calculated, then ensure other fields are set
            if((ruleContext == RuleContext.MPI_VALIDATION || ruleContext == RuleContext.MPI_MANDATORY) &&
               consolidationMailPrepInfo != null && consolidationMailPrepInfo.isCalculateConsolidation()
            ) {
                // A fixed count replaces both the minimum and the maximum; the message type alone
                // is required regardless.
                if(consolidationMailPrepInfo.getMinContainersPerMs() == null
                   && consolidationMailPrepInfo.getFixedMsCount() == null
                ) {
                    RuleUtils.addMessage(M1342, "consolidationInfo.minContainersPerMs",
                            mailPrepInfoMsgs);
                }
                if(consolidationMailPrepInfo.getMaxContainersPerMs() == null
                   && consolidationMailPrepInfo.getFixedMsCount() == null
                ) {
                    RuleUtils.addMessage(M1342, "consolidationInfo.maxContainersPerMs",
                            mailPrepInfoMsgs);
                }
                if(consolidationMailPrepInfo.getMsType() == null) {
                    RuleUtils.addMessage(M1342, "consolidationInfo.msType",
                            mailPrepInfoMsgs);
                }
            }

            // Range and consistency checks only apply under full validation, not when collecting
            // mandatory properties.
            if(ruleContext == RuleContext.MPI_VALIDATION) {
                // The number of pieces that are put into a single bundle must be between 1 and 999
                if(piecesPerBundle != null && (piecesPerBundle > UAValidationUtil.PIECES_BUNDLE_LIMIT || piecesPerBundle <= 0)) {
                    RuleUtils.addMessage(M2510, "containerInfo.piecesPerBundle", mailPrepInfoMsgs);
                }

                // The number of bundles put into a single container must be greater than 0
                if(bundlesPerContainer != null && fixedContainerCount == null &&
                   bundlesPerContainer <= 0) {
                    RuleUtils.addMessage(M2190, "containerInfo.bundlesPerContainer", mailPrepInfoMsgs);
                }

                if (consolidationMailPrepInfo != null) {
                    Integer maxContainersPerMs = consolidationMailPrepInfo.getMaxContainersPerMs();
                    Integer minContainersPerMs = consolidationMailPrepInfo.getMinContainersPerMs();

                    // If not null, maxContainersPerMs must be >= minContainersPerMs
                    if (minContainersPerMs != null && maxContainersPerMs != null &&
                            maxContainersPerMs < minContainersPerMs)
                        RuleUtils.addMessage(M1343, "consolidationInfo.maxContainersPerMs", mailPrepInfoMsgs);

                    // minContainersPerMs must be greater than 0 unless a fixed count is given
                    if(consolidationMailPrepInfo.isCalculateConsolidation() &&
                            minContainersPerMs != null &&
                            minContainersPerMs <= 0 &&
                            consolidationMailPrepInfo.getFixedMsCount() == null
                    ) {
                        RuleUtils.addMessage(M1344, "consolidationInfo.minContainersPerMs", mailPrepInfoMsgs);
                    }
                }
                // Container type must be valid for the category
                if (containerInfo != null &&
                    containerInfo.getContainerType() != null &&
                    containerTypeSource != null &&
                   !containerTypeSource.getContainerTypeCodes(MailingConst.UA_CATEGORY).contains(containerInfo.getContainerType())
                ) {
                    RuleUtils.addMessage(M3247, "DeliveryGroup", mailPrepInfoMsgs);
                }
            }

            // If brick piling is used
            if(brickPileMailPrepInfo != null && brickPileMailPrepInfo.isUseBrickPilingWhenAllowed()) {
                Integer minBundlesPerMs = brickPileMailPrepInfo.getMinBundlesPerMs();
                Integer maxBundlesPerMs = brickPileMailPrepInfo.getMaxBundlesPerMs();
                Integer fixedMsCount = brickPileMailPrepInfo.getFixedMsCount();

                // Then make sure the brick pile fields are set
                if(ruleContext == RuleContext.MPI_VALIDATION || ruleContext == RuleContext.MPI_MANDATORY) {
                    // As with consolidation, a fixed count stands in for the minimum and maximum
                    // bundle counts, while msType is always required.
                    if (minBundlesPerMs == null && fixedMsCount == null) {
                        RuleUtils.addMessage(M7141, "brickPileInfo.minBundlesPerMs", mailPrepInfoMsgs);
                    }
                    if (maxBundlesPerMs == null && fixedMsCount == null) {
                        RuleUtils.addMessage(M7141, "brickPileInfo.maxBundlesPerMs", mailPrepInfoMsgs);
                    }
                    if(brickPileMailPrepInfo.getMsType() == null) {
                        RuleUtils.addMessage(M7141, "brickPileInfo.msType", mailPrepInfoMsgs);
                    }
                }

                // minBundlesPerMs must be greater than 0 and maxBundlesPerMs must be >= minBundlesPerMs
                if(ruleContext == RuleContext.MPI_VALIDATION) {
                    // For example, a minimum of 4 and a maximum of 2 gives M7185. A minimum of 0
                    // with no fixed count gives M7186.
                    if (minBundlesPerMs != null && maxBundlesPerMs != null &&
                            maxBundlesPerMs < minBundlesPerMs) {
                        RuleUtils.addMessage(M7185, "brickPileInfo.maxBundlesPerMs", mailPrepInfoMsgs);
                    }
                    if (minBundlesPerMs != null && minBundlesPerMs <= 0 && fixedMsCount == null) {
                        RuleUtils.addMessage(M7186, "brickPileInfo.minBundlesPerMs", mailPrepInfoMsgs);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("The mailPrepInfo is not in shape to be be validated", e);
            mailPrepInfoMsgs.clear();
            mailPrepInfoMsgs.add(new Message(ApplicationMessages.VALIDATION_UNEXPECTED.getMessageId(), DELIVERY_REQUEST));
        }

        return mailPrepInfoMsgs;
    }

    /**
     * Returns the property paths that mail prep validation flags for a list of specifications in
     * the MPI_MANDATORY context.
     */
    public Set<String> getMandatoryProperties(MailPrepInfo mailPrepInfo, List<DeliverySpecification> deliverySpecifications) {
        return getMandatoryPropertiesMPIInternal(mailPrepInfo, null, deliverySpecifications);
    }

    /**
     * Same as the list form but in group mode, so the group-only bundle rules also contribute
     * paths.
     */
    public Set<String> getMandatoryProperties(MailPrepInfo mailPrepInfo, DeliveryGroup deliveryGroup) {
        return getMandatoryPropertiesMPIInternal(mailPrepInfo, deliveryGroup, null);
    }

    private Set<String> getMandatoryPropertiesMPIInternal(MailPrepInfo mailPrepInfo, DeliveryGroup deliveryGroup,
                                                          List<DeliverySpecification> deliverySpecifications) {
        logger.debug("Beginning MailPrepInfo Mandatory Validation Run ...");
        List<Message> mailPrepInfoMsgs = validateInternal(mailPrepInfo, deliveryGroup, deliverySpecifications, RuleContext.MPI_MANDATORY);

        // Message ids are dropped and only property paths are kept, so each path appears once and
        // messages without a path are ignored. If validation threw, the set holds just
        // DELIVERY_REQUEST.
        Set<String> missingFields = mailPrepInfoMsgs.stream()
                .map(Message::getPropertyAssociation)
                .filter(Objects::nonNull).collect(Collectors.toSet());
        logger.debug("Done mailPrepInfo MandatoryValidation Run with results: {}", missingFields);
        return missingFields;
    }

    /**
     * Both conditions must hold: more than 100 extra pieces and more than 10% of the original. For
     * example, 2000 original and 2150 total is 150 over but not over 200, so this returns false.
     * With 0 original, 101 extra returns true.
     */
    private boolean countOverLimit(int originalPieceCount, int totalPieceCount) {
        boolean isCountOver = false;

        double limitAllowedOver = originalPieceCount * LIMIT_OVER_MULITPLIER;
        int countOver = totalPieceCount - originalPieceCount;
        if (countOver > 100 && countOver > limitAllowedOver) {
            isCountOver = true;
        }

        return isCountOver;
    }

    /**
     * Exposes the same source this engine uses for deposit-date calculations.
     */
    public DeliveryGroupSource getDeliveryGroupSource() {
        return deliveryGroupSource;
    }
}
