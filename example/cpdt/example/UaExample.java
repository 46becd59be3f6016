/*
 * Builds a UA validation engine and request normalizer over in-memory lookup sources, then runs
 * one two-spec request through normalization and each validation call, printing every result. The
 * constructor must run first. It passes the shared source objects to the engine and normalizer,
 * then seeds them with one Ontario outlet, one holiday, two size classes and one container type.
 * main registers a delivery group under the request's id in that same group source before
 * normalizing, so the group is in place for every later step. All dates come from workingDay, so
 * they move with the day the program runs.
 */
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
import java.util.List;

/**
 * Joins the UA rules with the in-memory lookups from stubs/ and runs every job on one request.
 */
public class UaExample {
    public static final OutletId OUTLET = new OutletId("OUT-1");
    public static final ContractId CONTRACT = new ContractId("C-100");
    public static final RegionCode ONTARIO = RegionCode.getInstance("ON");
    public static final ContainerTypeCode BAG = new ContainerTypeCode("BAG");
    /**
     * Four weekdays from today, one weekday after the first spec's deposit date in main; the
     * constructor makes it a holiday in Ontario and main puts the second spec's deposit on it.
     */
    public static final Date HOLIDAY = workingDay(4);

    /**
     * One delivery group source is shared: the engine gets it through its constructor and the
     * normalizer through a setter below, and main adds the example group to it.
     */
    public final InMemoryDeliveryGroupSource deliveryGroups = new InMemoryDeliveryGroupSource();
    public final InMemoryCalendarSource calendar = new InMemoryCalendarSource();
    public final InMemoryOutletSource outlets = new InMemoryOutletSource();
    public final InMemorySizeClassCodeSource sizeClasses = new InMemorySizeClassCodeSource();
    public final InMemoryContainerTypeSource containerTypes = new InMemoryContainerTypeSource();
    public final UAValidationRuleEngineImpl engine = new UAValidationRuleEngineImpl(
            new MailingValidationRuleRunner(), deliveryGroups);
    public final UaDeliveryRequestNormalizer normalizer = new UaDeliveryRequestNormalizer();

    /**
     * Joins the rules with the stand-ins, and gives these the example's outlet, holiday, size
     * classes and container types.
     */
    public UaExample() {
        // The sources are handed over before any data is put in them; since they are the same
        // objects, the outlet, holiday and codes added below are still seen by every later lookup.
        engine.setCalendarSource(calendar);
        engine.setOutletSource(outlets);
        engine.setSizeClassCodeSource(sizeClasses);
        engine.setContainerTypeSource(containerTypes);
        normalizer.setDeliveryGroupSource(deliveryGroups);

        // Keyed by region ON, the same code written below as the outlet's province, so a calendar
        // lookup built from that outlet's address asks for this region.
        calendar.addHolidays(ONTARIO, HOLIDAY);
        Outlet outlet = new Outlet();
        outlet.setOutletId(OUTLET);
        outlet.setTypeCode("DEPOT");
        // The address must be created before setProvState, because a new Outlet holds a null
        // address.
        outlet.setMailingAddress(new MailingAddress());
        outlet.getMailingAddress().setProvState(ONTARIO.code());
        outlets.addOutlet(outlet);
        // Only S and M are registered for the UA product under contract C-100; the second spec in
        // main uses XL.
        sizeClasses.addSizeClassCodes(MailingConst.UA_PRODUCT_ID, CONTRACT, "S", "M");
        // BAG is the only container type registered for the UA category; the group in main names
        // BOX, while the mail prep info names BAG.
        containerTypes.addContainerTypeCodes(MailingConst.UA_CATEGORY, BAG);
    }

    /** A new UA request with id 1 under the example's contract, holding the given specs. */
    public DeliveryRequest newRequest(DeliverySpecification... specs) {
        // Starts from what the initializer returns; the id set next is the key main uses when it
        // registers the delivery group.
        DeliveryRequest dr = new UADeliveryRequestInitializer().initialize();
        dr.setId(1L);
        dr.getSettlementDetails().setContractId(CONTRACT);
        // List.of throws NullPointerException on a null element, so a null spec fails here; specs
        // keep their argument order.
        dr.getDeliverySpecList().addAll(List.of(specs));
        return dr;
    }

    public static void main(String[] args) {
        UaExample example = new UaExample();
        UAValidationRuleEngineImpl engine = example.engine;
        // Three weekdays ahead, the weekday before HOLIDAY, so only the second spec deposits on
        // the holiday.
        Date firstDeposit = workingDay(3);
        // The second spec pairs a size class that is not registered, XL, with the holiday deposit
        // date, at the same outlet as the first.
        DeliveryRequest dr = example.newRequest(spec("Spring flyer", "S", OUTLET, firstDeposit),
                spec("Spring flyer, French", "XL", OUTLET, HOLIDAY));

        DeliveryGroup group = new DeliveryGroup();
        group.setDepositDate(firstDeposit);
        group.setDepositOutlet(OUTLET);
        // The original and total piece counts differ, 1000 against 1200, and the container type
        // BOX is not the registered BAG.
        group.setOriginalPieceCount(1000);
        group.setTotalPieces(1200);
        group.setContainerTypeCode(new ContainerTypeCode("BOX"));
        // Registered under the request's id 1 with a null second key before normalize runs, so it
        // is already in the shared source for both normalizers and all validations.
        example.deliveryGroups.add(dr.getId(), null, group);

        // Both normalizers change the request in place; the prints below show the induction type,
        // mailing date, product ids, deposit numbers and version flags as they leave them.
        example.normalizer.normalize(dr);
        new UaUnneededDrFieldsNormalizer().normalize(dr);
        System.out.println("Induction type: " + dr.getInductionSpec().getMailingInductionTypeCode()
                + ", mailing date: " + dr.getSettlementDetails().getMailingDate());
        for (DeliverySpecification ds : dr.getDeliverySpecList()) {
            System.out.println("Spec " + ds.getReference().getDescription() + ": product "
                    + ds.getProductId() + ", deposit number " + ds.getDepositSpecification().getDepositNumber()
                    + ", version specific " + ds.isVersionSpecific());
        }

        // String operands are evaluated left to right, so dr.getMessages() is read after validate
        // has run.
        System.out.println("Request valid: " + engine.validate(dr) + " " + dr.getMessages());
        System.out.println("Request mandatory properties: " + engine.getMandatoryProperties(dr));
        System.out.println("Delivery group valid: " + engine.validate(dr, group) + " " + group.getMessages());

        // 500 pieces per bundle, a fixed count of 4 containers and the registered BAG; bundles per
        // container stays null.
        MailPrepInfo mailPrepInfo = new MailPrepInfo();
        mailPrepInfo.setContainerInfo(new ContainerMailPrepInfo());
        mailPrepInfo.getContainerInfo().setPiecesPerBundle(500);
        mailPrepInfo.getContainerInfo().setFixedContainerCount(4);
        mailPrepInfo.getContainerInfo().setContainerType(BAG);
        System.out.println("Mail prep info valid for the group: " + engine.validate(mailPrepInfo, group)
                + " " + mailPrepInfo.getMessages());
        // The same MailPrepInfo is validated again, now against the specs, and its messages are
        // read once more after this call.
        System.out.println("Mail prep info valid for the specs: "
                + engine.validate(mailPrepInfo, dr.getDeliverySpecList()) + " " + mailPrepInfo.getMessages());
        // Asked with a new MailPrepInfo that has no container, brick pile or consolidation part.
        System.out.println("Mail prep info mandatory properties: "
                + engine.getMandatoryProperties(new MailPrepInfo(), group));
    }

    /**
     * Sets only the description, size class, deposit outlet and date; the date type is always
     * DEPOSIT_DATE and every other field keeps its default.
     */
    public static DeliverySpecification spec(String description, String sizeClassCode, OutletId outletId,
            Date depositDate) {
        DeliverySpecification ds = new DeliverySpecification();
        ds.getReference().setDescription(description);
        ds.setSizeClassCode(sizeClassCode);
        ds.getDepositSpecification().setOutletId(outletId);
        ds.getDepositSpecification().setDate(depositDate);
        ds.getDepositSpecification().setDepositDateType(DepositDateType.DEPOSIT_DATE);
        return ds;
    }

    /** The n-th weekday after today, or before it when n is negative. */
    public static Date workingDay(int n) {
        LocalDate day = LocalDate.now();
        // Steps one calendar day at a time in the direction of n's sign and counts only weekdays
        // until |n| are counted; holidays are not skipped. Example: on a Friday, n = 1 passes
        // Saturday and Sunday without counting, and Monday brings left to 0. With n = 0 the loop
        // never runs, so today is returned even on a weekend.
        for (int left = Math.abs(n); left > 0; ) {
            day = day.plusDays(Integer.signum(n));
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                left--;
            }
        }
        // Midnight at the start of the day in the system time zone, the same conversion
        // MailingValidationUtil uses to turn local days back into dates.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
