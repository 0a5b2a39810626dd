package com.nordarel.bankserver;

import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.Bank.Transaction;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-ups, electricity (NEA) and water (KhanePani, Hetauda Khanepani) bills, WorldLink/Vianet
 * packages, the bank's service charge and transaction receipts. The bills, customers and packages
 * the billers hold are kept here; a payment checks the mPIN and the amount against them, takes the
 * money through the bank and marks the bills paid.
 */
class TopUpRoutes {

    /** A top-up service: the numbers it takes and its amount limits, in rupees. */
    static class TopUpService {
        final String numberPattern;
        final BigDecimal min;
        final BigDecimal max;

        TopUpService(String numberPattern, String min, String max) {
            this.numberPattern = numberPattern;
            this.min = new BigDecimal(min);
            this.max = new BigDecimal(max);
        }
    }

    static class NeaBill {
        final String customerName;
        final List<String[]> unpaid = new ArrayList<>(); // {billDate, amount}

        NeaBill(String customerName) {
            this.customerName = customerName;
        }
    }

    static class WaterBill {
        final int month;
        final BigDecimal dues;
        final BigDecimal discount;
        final BigDecimal fine;

        WaterBill(int month, String dues, String discount, String fine) {
            this.month = month;
            this.dues = new BigDecimal(dues);
            this.discount = new BigDecimal(discount);
            this.fine = new BigDecimal(fine);
        }

        BigDecimal total() {
            return dues.subtract(discount).add(fine);
        }
    }

    static class KhanePaniCustomer {
        final String name;
        final String address;
        final String mobile;
        final List<WaterBill> unpaid = new ArrayList<>();

        KhanePaniCustomer(String name, String address, String mobile) {
            this.name = name;
            this.address = address;
            this.mobile = mobile;
        }
    }

    static class HetaudaCustomer {
        final String name;
        final String meterNumber;
        final String areaNumber;
        final String mobile;
        BigDecimal advance;
        final List<String[]> unpaid = new ArrayList<>(); // {date, conS, rebate, amount}

        HetaudaCustomer(String name, String meterNumber, String areaNumber, String mobile, String advance) {
            this.name = name;
            this.meterNumber = meterNumber;
            this.areaNumber = areaNumber;
            this.mobile = mobile;
            this.advance = new BigDecimal(advance);
        }
    }

    static class WlinkCustomer {
        final String service;
        final String name;
        final Map<String, String[]> packages = new LinkedHashMap<>(); // id -> {amount in paisa, text}

        WlinkCustomer(String service, String name) {
            this.service = service;
            this.name = name;
        }
    }

    private static final String MOBILE_NCELL = "^98[0-2][0-9]{7}$";
    private static final String MOBILE_NTC_PREPAID = "^98[46][0-9]{7}$";
    private static final String MOBILE_NTC_POSTPAID = "^985[0-9]{7}$";
    private static final String MOBILE_SMARTCELL = "^(96[12]|988)[0-9]{7}$";
    private static final String MOBILE_UTL = "^972[0-9]{7}$";
    private static final String MOBILE_CDMA = "^97[45][14][0-9]{6}$";
    private static final String LANDLINE = "^0[1-9][0-9]{6,7}$";
    private static final String ANY = "^.+$";

    final Map<String, TopUpService> topUpServices = new HashMap<>();
    final Map<String, String> subisuCustomers = new HashMap<>();
    final Map<String, WlinkCustomer> wlinkCustomers = new HashMap<>();
    final List<String[]> neaOffices = new ArrayList<>(); // {id, office, officeCode}
    final Map<String, NeaBill> neaBills = new HashMap<>(); // scNumber|officeCode|customerId
    final List<String[]> khanePaniCounters = new ArrayList<>(); // {id, name, value}
    final Map<String, KhanePaniCustomer> khanePaniCustomers = new HashMap<>(); // counter|customerCode
    final Map<String, HetaudaCustomer> hetaudaCustomers = new HashMap<>();

    private final Bank bank;

    TopUpRoutes(Bank bank) {
        this.bank = bank;
        topUpServices.put("ncell_prepaid_topup", new TopUpService(MOBILE_NCELL, "10", "5000"));
        topUpServices.put("ntc_prepaid_topup", new TopUpService(MOBILE_NTC_PREPAID, "10", "5000"));
        topUpServices.put("ntc_postpaid_topup", new TopUpService(MOBILE_NTC_POSTPAID, "10", "25000"));
        topUpServices.put("smartcell_topup", new TopUpService(MOBILE_SMARTCELL, "10", "5000"));
        topUpServices.put("smartcell_online_payment", new TopUpService(MOBILE_SMARTCELL, "10", "5000"));
        topUpServices.put("utl_online_topup", new TopUpService(MOBILE_UTL, "10", "5000"));
        topUpServices.put("cdma_online_topup", new TopUpService(MOBILE_CDMA, "10", "5000"));
        topUpServices.put("adslu_online_topup", new TopUpService(LANDLINE, "100", "10000"));
        topUpServices.put("adslv_online_topup", new TopUpService(LANDLINE, "100", "10000"));
        for (String tv : new String[]{"nettv_online_payment", "dishhome_online_payment", "dishhome_online_topup",
                "prabhutv_topup", "simtv_online_topup"}) {
            topUpServices.put(tv, new TopUpService(ANY, "100", "20000"));
        }
        for (String isp : new String[]{"royalnetwork_topup", "virtualnetwork_topup", "webnetwork_topup",
                "pokharainternet_topup", "eastlink_topup", "alisha_topup", "infonet_topup", "metrolink_topup",
                "nt_wimax_internet_topup", "nt_ftth_internet_topup"}) {
            topUpServices.put(isp, new TopUpService(ANY, "100", "50000"));
        }
        topUpServices.put("subisu_online_topup", new TopUpService("^9[678][0-9]{8}$", "100", "50000"));
        // Home's services that TopUpActivity pays through the generic payment screen.
        for (String payment : new String[]{"movie_ticket_booking", "credit_card_payment", "traffic_fine_payment",
                "government_revenue_payment", "prabhu_capital_demat", "nabil_capital_demat"}) {
            topUpServices.put(payment, new TopUpService(ANY, "100", "500000"));
        }
        subisuCustomers.put("SUB10001", "Ram Bahadur Thapa");
        subisuCustomers.put("SUB10002", "Sita Sharma");

        WlinkCustomer ram = new WlinkCustomer("worldlink_online_topup", "Ram Bahadur Thapa");
        ram.packages.put("WL-1M", new String[]{"120000", "1 Month 50 Mbps"});
        ram.packages.put("WL-3M", new String[]{"345000", "3 Months 50 Mbps"});
        wlinkCustomers.put("ramthapa", ram);
        WlinkCustomer sita = new WlinkCustomer("vianet_online_topup", "Sita Sharma");
        sita.packages.put("VN-1M", new String[]{"110000", "1 Month 40 Mbps"});
        wlinkCustomers.put("sitasharma", sita);

        neaOffices.add(new String[]{"1", "Kathmandu (Ratnapark)", "222"});
        neaOffices.add(new String[]{"2", "Lalitpur (Pulchowk)", "233"});
        neaOffices.add(new String[]{"3", "Bhaktapur", "247"});
        NeaBill ramBill = new NeaBill("Ram Bahadur Thapa");
        ramBill.unpaid.add(new String[]{"2080 Mangsir", "1250.00"});
        ramBill.unpaid.add(new String[]{"2080 Poush", "980.50"});
        neaBills.put("023.01.045|222|1001", ramBill);
        NeaBill sitaBill = new NeaBill("Sita Sharma");
        sitaBill.unpaid.add(new String[]{"2080 Poush", "540.00"});
        neaBills.put("012.07.112|233|2002", sitaBill);
        neaBills.put("045.02.003|247|3003", new NeaBill("Hari Prasad Shrestha"));

        khanePaniCounters.add(new String[]{"1", "Kamaladi", "KMD"});
        khanePaniCounters.add(new String[]{"2", "Baneshwor", "BNS"});
        khanePaniCounters.add(new String[]{"3", "Lalitpur", "LTP"});
        KhanePaniCustomer hari = new KhanePaniCustomer("Hari Prasad Shrestha", "Kamaladi-28, Kathmandu", "9841000001");
        hari.unpaid.add(new WaterBill(6, "450.00", "0.00", "25.00"));
        hari.unpaid.add(new WaterBill(7, "520.00", "0.00", "0.00"));
        khanePaniCustomers.put("KMD|1234-56", hari);
        KhanePaniCustomer gita = new KhanePaniCustomer("Gita Karki", "Baneshwor-10, Kathmandu", "9851000002");
        gita.unpaid.add(new WaterBill(7, "430.00", "13.00", "0.00"));
        khanePaniCustomers.put("BNS|2345-67", gita);

        HetaudaCustomer ramesh = new HetaudaCustomer("Ramesh Adhikari", "M-22871", "3", "9845000003", "100.00");
        ramesh.unpaid.add(new String[]{"2023-04-15", "12", "-20", "500"});
        ramesh.unpaid.add(new String[]{"2023-05-15", "15", "15", "600"});
        ramesh.unpaid.add(new String[]{"2023-06-15", "10", "0", "400"});
        hetaudaCustomers.put("HK-1001", ramesh);
        HetaudaCustomer laxmi = new HetaudaCustomer("Laxmi Thapa", "M-30112", "5", "9845000004", "0.00");
        for (int month = 1; month <= 12; month++) {
            laxmi.unpaid.add(new String[]{String.format("2022-%02d-10", month), "8", "0", "350"});
        }
        hetaudaCustomers.put("HK-1002", laxmi);
        hetaudaCustomers.put("HK-1003", new HetaudaCustomer("Bishnu Gurung", "M-41020", "1", "9845000005", "0.00"));
    }

    static void register(BankServer server) {
        Bank bank = server.bank();
        TopUpRoutes routes = new TopUpRoutes(bank);
        server.on("POST", "mbank/topup", request -> CoreRoutes.signedIn(bank, request, routes::topUp));
        server.on("POST", "mbank/topup/subisu", request -> CoreRoutes.signedIn(bank, request, routes::subisuPay));
        server.on("GET", "mbank/wlink/packages", request -> CoreRoutes.signedIn(bank, request, routes::wlinkPackages));
        server.on("POST", "mbank/wlink/pay", request -> CoreRoutes.signedIn(bank, request, routes::wlinkPay));
        server.on("GET", "mbank/nea/offices", request -> routes.neaOffices());
        server.on("GET", "mbank/nea/bill", request -> CoreRoutes.signedIn(bank, request, routes::neaBill));
        server.on("POST", "mbank/nea/pay", request -> CoreRoutes.signedIn(bank, request, routes::neaPay));
        server.on("GET", "mbank/serviceCharge", request -> CoreRoutes.signedIn(bank, request, routes::serviceCharge));
        server.on("GET", "mbank/khanepani/counters", request -> routes.khanePaniCounters());
        server.on("GET", "mbank/khanepani/bill", request -> CoreRoutes.signedIn(bank, request, routes::khanePaniBill));
        server.on("POST", "mbank/khanepani/pay", request -> CoreRoutes.signedIn(bank, request, routes::khanePaniPay));
        server.on("GET", "mbank/hetaudakhanepani/bill", request -> CoreRoutes.signedIn(bank, request, routes::hetaudaBill));
        server.on("POST", "mbank/hetaudakhanepani/pay", request -> CoreRoutes.signedIn(bank, request, routes::hetaudaPay));
        server.on("GET", "mbank/transaction/pdf", request -> CoreRoutes.signedIn(bank, request, routes::receiptLink));
        server.on("GET", "mbank/receipt", routes::receipt);
    }

    // ---- top-ups ----

    synchronized Reply topUp(Customer customer, Request r) {
        String serviceId = r.param("serviceIdentifier");
        String number = r.param("serviceTo");
        checkTopUp(serviceId, number, r.param("amount"));
        bank.checkMpin(customer, r.param("mpin"));
        Transaction transaction = bank.pay(customer, r.param("accountNumber"), r.param("amount"), serviceId, number,
                "Top up of " + number);
        PaymentKitRoutes.keepRequest(transaction, r);
        return topUpReply(transaction, "Top up of Rs. " + transaction.amount + " to " + number + " successful");
    }

    synchronized Reply subisuPay(Customer customer, Request r) {
        String customerId = r.param("customerId");
        String number = r.param("serviceTo");
        checkTopUp("subisu_online_topup", number, r.param("amount"));
        if (customerId == null || !subisuCustomers.containsKey(customerId)) {
            return Reply.fail("Subisu customer not found");
        }
        bank.checkMpin(customer, r.param("mpin"));
        Transaction transaction = bank.pay(customer, r.param("accountNumber"), r.param("amount"),
                r.param("serviceIdentifier"), customerId, "Subisu payment of " + customerId + " (" + number + ")");
        PaymentKitRoutes.keepRequest(transaction, r);
        return topUpReply(transaction, "Subisu payment of Rs. " + transaction.amount + " for "
                + subisuCustomers.get(customerId) + " successful");
    }

    private void checkTopUp(String serviceId, String number, String amount) {
        TopUpService service = serviceId == null ? null : topUpServices.get(serviceId);
        if (service == null) {
            throw new Bank.Refusal("Service not available");
        }
        if (number == null || !number.matches(service.numberPattern)) {
            throw new Bank.Refusal("Invalid number for this service");
        }
        BigDecimal value = Bank.amount(amount);
        if (value.compareTo(service.min) < 0 || value.compareTo(service.max) > 0) {
            throw new Bank.Refusal("Amount must be between " + service.min + " and " + service.max);
        }
    }

    private static Reply topUpReply(Transaction transaction, String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", "0");
        body.put("status", "SUCCESS");
        body.put("message", message);
        body.put("transactionIdentifier", transaction.id);
        body.put("date", transaction.date);
        return Reply.json(body);
    }

    // ---- WorldLink / Vianet ----

    synchronized Reply wlinkPackages(Customer customer, Request r) {
        WlinkCustomer wlink = wlinkCustomers.get(r.param("userName"));
        if (wlink == null || !wlink.service.equals(r.param("serviceIdentifier"))) {
            return Reply.fail("Customer not found");
        }
        List<Map<String, Object>> packages = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : wlink.packages.entrySet()) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", entry.getKey());
            row.put("amount", entry.getValue()[0]);
            row.put("text", entry.getValue()[1]);
            packages.add(row);
        }
        Map<String, String> hash = new HashMap<>();
        hash.put("customerName", wlink.name);
        hash.put("userName", r.param("userName"));
        Map<String, Object> details = new HashMap<>();
        details.put("packages", packages);
        details.put("hashResponse", hash);
        return Reply.ok("Packages", details);
    }

    /** The amount comes in paisa, as the package lists it. */
    synchronized Reply wlinkPay(Customer customer, Request r) {
        String userName = r.param("userName");
        WlinkCustomer wlink = wlinkCustomers.get(userName);
        if (wlink == null || !wlink.service.equals(r.param("serviceIdentifier"))) {
            return Reply.fail("Customer not found");
        }
        boolean known = false;
        for (String[] pack : wlink.packages.values()) {
            known |= Bank.amount(pack[0]).compareTo(Bank.amount(r.param("amount"))) == 0;
        }
        if (!known) {
            return Reply.fail("No package of this amount");
        }
        bank.checkMpin(customer, r.param("mpin"));
        String rupees = Bank.amount(r.param("amount")).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
        Transaction transaction = bank.pay(customer, r.param("accountNumber"), rupees, r.param("serviceIdentifier"),
                userName, "Internet renewal of " + userName);
        PaymentKitRoutes.keepRequest(transaction, r);
        Map<String, Object> body = new HashMap<>();
        body.put("status", "SUCCESS");
        body.put("message", "Renewal of " + wlink.name + " successful");
        body.put("transactionIdentifier", transaction.id);
        return Reply.json(body);
    }

    // ---- NEA ----

    synchronized Reply neaOffices() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] office : neaOffices) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", Long.parseLong(office[0]));
            row.put("office", office[1]);
            row.put("officeCode", office[2]);
            list.add(row);
        }
        return Reply.ok("Offices", list);
    }

    private static String neaKey(String scNumber, String officeCode, String customerId) {
        return scNumber + "|" + officeCode + "|" + customerId;
    }

    synchronized Reply neaBill(Customer customer, Request r) {
        String scNumber = r.param("scNumber");
        String customerId = r.param("customerId");
        NeaBill bill = neaBills.get(neaKey(scNumber, r.param("officeCode"), customerId));
        if (bill == null) {
            return Reply.fail("No customer with this SC no. and customer id at this office");
        }
        Map<String, Object> hash = new HashMap<>();
        hash.put("customerName", bill.customerName);
        hash.put("scNumber", scNumber);
        hash.put("customerId", customerId);
        List<Map<String, Object>> payments = new ArrayList<>();
        for (String[] unpaid : bill.unpaid) {
            Map<String, Object> row = new HashMap<>();
            row.put("billDate", unpaid[0]);
            row.put("amount", unpaid[1]);
            payments.add(row);
        }
        Map<String, Object> details = new HashMap<>();
        details.put("hashResponse", hash);
        details.put("payment", payments);
        return Reply.ok("Bill", details);
    }

    /** Pays every unpaid bill; the amount must be their total plus the service charge. */
    synchronized Reply neaPay(Customer customer, Request r) {
        String scNumber = r.param("scNo");
        String customerId = r.param("consumerId");
        NeaBill bill = neaBills.get(neaKey(scNumber, r.param("officeCode"), customerId));
        if (bill == null) {
            return Reply.fail("No customer with this SC no. and customer id at this office");
        }
        if (bill.unpaid.isEmpty()) {
            return Reply.fail("There is no pending bill");
        }
        BigDecimal due = BigDecimal.ZERO;
        for (String[] unpaid : bill.unpaid) {
            due = due.add(new BigDecimal(unpaid[1]));
        }
        BigDecimal expected = due.add(serviceCharge("nea_online_topup", due));
        if (Bank.amount(r.param("amount")).compareTo(expected) != 0) {
            return Reply.fail("The amount does not match the bill (Rs. " + expected + ")");
        }
        bank.checkMpin(customer, r.param("mpin"));
        Transaction transaction = bank.pay(customer, r.param("accountNumber"), expected.toPlainString(),
                r.param("serviceIdentifier"), scNumber, "Electricity bill of " + bill.customerName + ", customer id " + customerId);
        PaymentKitRoutes.keepRequest(transaction, r);
        bill.unpaid.clear();
        Map<String, Object> body = new HashMap<>();
        body.put("status", "SUCCESS");
        body.put("message", "Electricity bill of " + bill.customerName + " paid");
        body.put("amount", expected.toPlainString());
        body.put("transactionIdentifier", transaction.id);
        return Reply.json(body);
    }

    // ---- service charge ----

    /** The bank's charge on a bill payment: NEA by slab, nothing on other services. */
    static BigDecimal serviceCharge(String serviceId, BigDecimal amount) {
        if (!"nea_online_topup".equals(serviceId)) {
            return BigDecimal.ZERO;
        }
        if (amount.compareTo(new BigDecimal("1000")) <= 0) {
            return new BigDecimal("5.00");
        }
        return amount.compareTo(new BigDecimal("5000")) <= 0 ? new BigDecimal("10.00") : new BigDecimal("20.00");
    }

    Reply serviceCharge(Customer customer, Request r) {
        if (!Bank.CLIENT_ID.equals(r.param("clientId"))) {
            return Reply.fail("Unknown client");
        }
        return Reply.ok("Service charge", serviceCharge(r.param("serviceIdentifier"), Bank.amount(r.param("amount"))));
    }

    // ---- KhanePani ----

    synchronized Reply khanePaniCounters() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] counter : khanePaniCounters) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", Long.parseLong(counter[0]));
            row.put("name", counter[1]);
            row.put("value", counter[2]);
            list.add(row);
        }
        return Reply.ok("Counters", list);
    }

    private static final BigDecimal KHANEPANI_CHARGE = new BigDecimal("10.00");

    /** The bill of the month (1 = Baisakh) with the unpaid months before it as previous dues. */
    synchronized Reply khanePaniBill(Customer customer, Request r) {
        String customerCode = r.param("customerCode");
        KhanePaniCustomer water = khanePaniCustomers.get(r.param("counter") + "|" + customerCode);
        if (water == null) {
            return Reply.fail("No customer with this code at this counter");
        }
        int month = Integer.parseInt(r.param("month"));
        WaterBill current = null;
        BigDecimal previous = BigDecimal.ZERO;
        for (WaterBill bill : water.unpaid) {
            if (bill.month < month) {
                previous = previous.add(bill.total());
            } else if (bill.month == month) {
                current = bill;
            }
        }
        if (current == null) {
            return Reply.fail("There is no unpaid bill for this month");
        }
        Map<String, Object> details = new HashMap<>();
        details.put("customer_code", customerCode);
        details.put("customer_name", water.name);
        details.put("address", water.address);
        details.put("mobile_number", water.mobile);
        details.put("current_month_dues", current.dues.toPlainString());
        details.put("current_month_discount", current.discount.toPlainString());
        details.put("current_month_fine", current.fine.toPlainString());
        details.put("previous_dues", previous.toPlainString());
        details.put("total_dues", previous.add(current.total()).toPlainString());
        details.put("service_charge", KHANEPANI_CHARGE.toPlainString());
        return Reply.ok("Bill", details);
    }

    /** Pays the oldest unpaid months whose total plus the service charge is the amount. */
    synchronized Reply khanePaniPay(Customer customer, Request r) {
        String customerCode = r.param("customerCode");
        KhanePaniCustomer water = khanePaniCustomers.get(r.param("counter") + "|" + customerCode);
        if (water == null) {
            return Reply.fail("No customer with this code at this counter");
        }
        BigDecimal amount = Bank.amount(r.param("amount"));
        BigDecimal total = KHANEPANI_CHARGE;
        int months = 0;
        while (months < water.unpaid.size() && total.compareTo(amount) < 0) {
            total = total.add(water.unpaid.get(months++).total());
        }
        if (months == 0 || total.compareTo(amount) != 0) {
            return Reply.fail("The amount does not match the bill");
        }
        bank.checkMpin(customer, r.param("mpin"));
        Transaction transaction = bank.pay(customer, r.param("accountNumber"), total.toPlainString(),
                "khanepani_online_topup", customerCode, "Water bill of " + water.name);
        PaymentKitRoutes.keepRequest(transaction, r);
        water.unpaid.subList(0, months).clear();
        Map<String, Object> body = new HashMap<>();
        body.put("status", "SUCCESS");
        body.put("message", "Water bill of " + water.name + " paid for " + months + " month(s)");
        body.put("amount", total.toPlainString());
        body.put("transactionIdentifier", transaction.id);
        return Reply.json(body);
    }

    // ---- Hetauda Khanepani ----

    synchronized Reply hetaudaBill(Customer customer, Request r) {
        HetaudaCustomer water = hetaudaCustomers.get(r.param("customerId"));
        String mobile = r.param("mobile");
        if (water == null || (mobile != null && !mobile.isEmpty() && !mobile.equals(water.mobile))) {
            return Reply.fail("No customer with this code and mobile number");
        }
        List<Map<String, Object>> bills = new ArrayList<>();
        BigDecimal payable = BigDecimal.ZERO;
        for (String[] bill : water.unpaid) {
            BigDecimal total = new BigDecimal(bill[3]).add(new BigDecimal(bill[2]));
            payable = payable.add(total);
            Map<String, Object> row = new HashMap<>();
            row.put("date", bill[0]);
            row.put("conS", bill[1]);
            row.put("rebate", bill[2]);
            row.put("amount", bill[3]);
            row.put("total", total.toPlainString());
            bills.add(row);
        }
        Map<String, Object> detail = new HashMap<>();
        detail.put("customerName", water.name);
        detail.put("meterNumber", water.meterNumber);
        detail.put("areaNumber", water.areaNumber);
        detail.put("advanceAvailable", water.advance.toPlainString());
        detail.put("amountPayable", payable.subtract(water.advance).max(BigDecimal.ZERO).toPlainString());
        detail.put("opening", "0");
        detail.put("bills", bills);
        Map<String, Object> details = new HashMap<>();
        details.put("detail", detail);
        return Reply.ok("Bill", details);
    }

    /**
     * Pays the oldest billCount months up to tillDate: their amounts, fines and discounts less the
     * advance, which is used up.
     */
    synchronized Reply hetaudaPay(Customer customer, Request r) {
        String customerId = r.param("customerId");
        HetaudaCustomer water = hetaudaCustomers.get(customerId);
        if (water == null) {
            return Reply.fail("No customer with this code");
        }
        int count = Integer.parseInt(r.param("billCount"));
        if (count < 1 || count > water.unpaid.size() || !water.unpaid.get(count - 1)[0].equals(r.param("tillDate"))) {
            return Reply.fail("The bills to pay do not match the unpaid bills");
        }
        BigDecimal billsPayable = BigDecimal.ZERO;
        for (String[] bill : water.unpaid.subList(0, count)) {
            billsPayable = billsPayable.add(new BigDecimal(bill[3])).add(new BigDecimal(bill[2]));
        }
        BigDecimal payable = billsPayable.subtract(water.advance).setScale(2, RoundingMode.HALF_UP);
        if (payable.signum() <= 0) {
            return Reply.fail("The advance covers these bills");
        }
        if (Bank.amount(r.param("amount")).setScale(2, RoundingMode.HALF_UP).compareTo(payable) != 0) {
            return Reply.fail("The amount does not match the bills (Rs. " + payable + ")");
        }
        bank.checkMpin(customer, r.param("mpin"));
        Transaction transaction = bank.pay(customer, r.param("accountNumber"), payable.toPlainString(),
                "hetauda_kanipani", customerId, "Water bill of " + water.name + " till " + r.param("tillDate"));
        PaymentKitRoutes.keepRequest(transaction, r);
        water.unpaid.subList(0, count).clear();
        water.advance = BigDecimal.ZERO;
        Map<String, Object> body = new HashMap<>();
        body.put("status", "SUCCESS");
        body.put("message", "Rs. " + payable + " paid for " + count + " month(s) of " + water.name
                + ". Transaction id " + transaction.id);
        body.put("transactionIdentifier", transaction.id);
        return Reply.json(body);
    }

    // ---- receipts ----

    private final Map<String, Transaction> receipts = new HashMap<>();

    synchronized Reply receiptLink(Customer customer, Request r) {
        String id = r.param("transactionIdentifier");
        for (Transaction transaction : customer.transactions) {
            if (transaction.id.equals(id)) {
                receipts.put(id, transaction);
                Map<String, Object> detail = new HashMap<>();
                detail.put("URL", "mbank/receipt?transactionIdentifier=" + id);
                Map<String, Object> body = new HashMap<>();
                body.put("status", "SUCCESS");
                body.put("message", "Receipt");
                body.put("detail", detail);
                return Reply.json(body);
            }
        }
        return Reply.fail("Transaction not found");
    }

    /** The receipt of a transaction the customer asked for, as a one-page PDF. */
    synchronized Reply receipt(Request r) {
        Transaction transaction = receipts.get(r.param("transactionIdentifier"));
        if (transaction == null) {
            return Reply.status(404, Reply.error("Receipt not found"));
        }
        return Reply.pdf("Receipt " + transaction.id + "  " + transaction.date + "  " + transaction.serviceTo
                + "  Rs. " + transaction.amount + "  from " + transaction.accountNumber);
    }
}
