package cpdt.example;

import cpdt.domain.common.ContainerTypeCode;
import cpdt.domain.common.ContractId;
import cpdt.domain.common.MailingAddress;
import cpdt.domain.common.Outlet;
import cpdt.domain.common.OutletId;
import cpdt.domain.common.RegionCode;
import cpdt.domain.dr.ContainerMailPrepInfo;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.DepositDateType;
import cpdt.domain.dr.MailPrepInfo;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.ua.deliverygroup.DeliveryGroup;
import cpdt.entityinitialization.dr.impl.UADeliveryRequestInitializer;
import cpdt.rule.engine.validation.MailingValidationRuleRunner;
import cpdt.stubs.InMemoryCalendarSource;
import cpdt.stubs.InMemoryContainerTypeSource;
import cpdt.stubs.InMemoryDeliveryGroupSource;
import cpdt.stubs.InMemoryOutletSource;
import cpdt.stubs.InMemorySizeClassCodeSource;
import cpdt.ua.normalization.dr.UaDeliveryRequestNormalizer;
import cpdt.ua.normalization.dr.UaUnneededDrFieldsNormalizer;
import cpdt.ua.rules.UAValidationRuleEngineImpl;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * Joins the UA rules with the in-memory lookups from stubs/ and runs every job on one request.
 */
public class UaExample {

    public static void main(String[] args) {
        InMemoryDeliveryGroupSource deliveryGroups = new InMemoryDeliveryGroupSource();
        InMemoryCalendarSource calendar = new InMemoryCalendarSource();
        InMemoryOutletSource outlets = new InMemoryOutletSource();
        InMemorySizeClassCodeSource sizeClasses = new InMemorySizeClassCodeSource();
        InMemoryContainerTypeSource containerTypes = new InMemoryContainerTypeSource();

        UAValidationRuleEngineImpl engine = new UAValidationRuleEngineImpl(
                new MailingValidationRuleRunner(), deliveryGroups);
        engine.setCalendarSource(calendar);
        engine.setOutletSource(outlets);
        engine.setSizeClassCodeSource(sizeClasses);
        engine.setContainerTypeSource(containerTypes);
        UaDeliveryRequestNormalizer normalizer = new UaDeliveryRequestNormalizer();
        normalizer.setDeliveryGroupSource(deliveryGroups);

        OutletId outletId = new OutletId("OUT-1");
        ContractId contractId = new ContractId("C-100");
        Date firstDeposit = workingDay(3);
        Date holiday = workingDay(4);
        calendar.addHolidays(RegionCode.getInstance("ON"), holiday);
        Outlet outlet = new Outlet();
        outlet.setOutletId(outletId);
        outlet.setTypeCode("DEPOT");
        outlet.setMailingAddress(new MailingAddress());
        outlet.getMailingAddress().setProvState("ON");
        outlets.addOutlet(outlet);
        sizeClasses.addSizeClassCodes(MailingConst.UA_PRODUCT_ID, contractId, "S", "M");
        containerTypes.addContainerTypeCodes(MailingConst.UA_CATEGORY, new ContainerTypeCode("BAG"));

        DeliveryRequest dr = new UADeliveryRequestInitializer().initialize();
        dr.setId(1L);
        dr.getSettlementDetails().setContractId(contractId);
        dr.getDeliverySpecList().add(spec("Spring flyer", "S", outletId, firstDeposit));
        dr.getDeliverySpecList().add(spec("Spring flyer, French", "XL", outletId, holiday));

        DeliveryGroup group = new DeliveryGroup();
        group.setDepositDate(firstDeposit);
        group.setDepositOutlet(outletId);
        group.setOriginalPieceCount(1000);
        group.setTotalPieces(1200);
        group.setContainerTypeCode(new ContainerTypeCode("BOX"));
        deliveryGroups.add(dr.getId(), null, group);

        normalizer.normalize(dr);
        new UaUnneededDrFieldsNormalizer().normalize(dr);
        System.out.println("Induction type: " + dr.getInductionSpec().getMailingInductionTypeCode()
                + ", mailing date: " + dr.getSettlementDetails().getMailingDate());
        for (DeliverySpecification ds : dr.getDeliverySpecList()) {
            System.out.println("Spec " + ds.getReference().getDescription() + ": product "
                    + ds.getProductId() + ", deposit number " + ds.getDepositSpecification().getDepositNumber()
                    + ", version specific " + ds.isVersionSpecific());
        }

        System.out.println("Request valid: " + engine.validate(dr) + " " + dr.getMessages());
        System.out.println("Request mandatory properties: " + engine.getMandatoryProperties(dr));
        System.out.println("Delivery group valid: " + engine.validate(dr, group) + " " + group.getMessages());

        MailPrepInfo mailPrepInfo = new MailPrepInfo();
        mailPrepInfo.setContainerInfo(new ContainerMailPrepInfo());
        mailPrepInfo.getContainerInfo().setPiecesPerBundle(500);
        mailPrepInfo.getContainerInfo().setFixedContainerCount(4);
        mailPrepInfo.getContainerInfo().setContainerType(new ContainerTypeCode("BAG"));
        System.out.println("Mail prep info valid for the group: " + engine.validate(mailPrepInfo, group)
                + " " + mailPrepInfo.getMessages());
        System.out.println("Mail prep info valid for the specs: "
                + engine.validate(mailPrepInfo, dr.getDeliverySpecList()) + " " + mailPrepInfo.getMessages());
        System.out.println("Mail prep info mandatory properties: "
                + engine.getMandatoryProperties(new MailPrepInfo(), group));
    }

    private static DeliverySpecification spec(String description, String sizeClassCode, OutletId outletId,
            Date depositDate) {
        DeliverySpecification ds = new DeliverySpecification();
        ds.getReference().setDescription(description);
        ds.setSizeClassCode(sizeClassCode);
        ds.getDepositSpecification().setOutletId(outletId);
        ds.getDepositSpecification().setDate(depositDate);
        ds.getDepositSpecification().setDepositDateType(DepositDateType.DEPOSIT_DATE);
        return ds;
    }

    /** The n-th weekday after today. */
    private static Date workingDay(int n) {
        LocalDate day = LocalDate.now();
        while (n > 0) {
            day = day.plusDays(1);
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                n--;
            }
        }
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
