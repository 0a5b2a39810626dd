package com.nordarel.bankserver;

import com.google.gson.JsonObject;
import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.Bank.Refusal;
import com.nordarel.bankserver.Bank.Transaction;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Change of mPIN, beneficiaries, QR payments, tickets and broker payments.
 *
 * <p>Seeded for the seeded customer: the bank's branches 1 "001" Head Office, 2 "002" New Road and
 * 3 "003" Pokhara; beneficiaries 101 Sita Sharma (00101000777777) and 102 Hari Karki
 * (00201000888888); the bank's own QR merchants CF1001 and CF1002 (see {@link #merchantQr}); the
 * QR-network merchants QP2001 and QP2002 (see {@link #qpayPayload}); a flight, a bus and a movie
 * ticket; the brokers B01, B02 and B03.
 */
public class SettingsRoutes {

    static final String BANK_NAME = "Central Finance";
    static final String QR_PAYMENT = "qr_payment";
    static final String BROKER_PAYMENT = "broker_payment";
    /** Limits of the QR transaction profile, in NPR. */
    static final BigDecimal QR_PER_TRANSACTION_LIMIT = new BigDecimal("25000");
    static final BigDecimal QR_DAILY_LIMIT = new BigDecimal("100000");
    /** The services whose transactions are tickets, by the ticket type the app asks for. */
    static final Map<String, String> TICKET_SERVICES = Map.of("Flight", "ARS", "Bus", "bus_sewa",
            "Movie", "movie_ticket_booking", "Hotel", "hotel_booking");

    record Branch(long id, String code, String name) {
    }

    record Merchant(String code, String name, String mobileNumber, String email) {
    }

    record QPayMerchant(String id, String name, String city, String color) {
    }

    record BrokerFirm(String code, String name) {
    }

    static class Beneficiary {
        long id;
        String name;
        String accountNumber;
        long bankBranchId;
    }

    /** The bank's branches, by id. */
    static final Map<Long, Branch> BRANCHES = index(List.of(new Branch(1, "001", "Head Office"),
            new Branch(2, "002", "New Road"), new Branch(3, "003", "Pokhara")), Branch::id);
    /** The bank's own QR merchants, by code. */
    static final Map<String, Merchant> MERCHANTS = index(List.of(
            new Merchant("CF1001", "Himalayan Java Coffee", "9801000001", "pay@himalayanjava.example"),
            new Merchant("CF1002", "Bhatbhateni Supermarket", "9801000002", "qr@bhatbhateni.example")), Merchant::code);
    /** Merchants of the QR network, by merchant id. */
    static final Map<String, QPayMerchant> QPAY_MERCHANTS = index(List.of(
            new QPayMerchant("QP2001", "Kathmandu Momo House", "Kathmandu", "#E64A19"),
            new QPayMerchant("QP2002", "Pokhara Lakeside Books", "Pokhara", "#00796B")), QPayMerchant::id);
    static final Map<String, BrokerFirm> BROKERS = index(List.of(new BrokerFirm("B01", "Sunrise Capital Securities"),
            new BrokerFirm("B02", "Naasa Securities"), new BrokerFirm("B03", "Imperial Securities")), BrokerFirm::code);

    private final BankServer server;
    private final Map<String, List<Beneficiary>> beneficiaries = new HashMap<>();
    private long nextBeneficiary = 103;
    private final Map<String, List<Transaction>> pastTickets = new HashMap<>();
    /** Every ticket whose PDF has been handed out, by transaction id. */
    private final Map<String, Transaction> ticketPdfs = new HashMap<>();

    private SettingsRoutes(BankServer server) {
        this.server = server;
        List<Beneficiary> seeded = new ArrayList<>();
        seeded.add(beneficiary(101, "Sita Sharma", "00101000777777", 1));
        seeded.add(beneficiary(102, "Hari Karki", "00201000888888", 2));
        beneficiaries.put(Bank.MOBILE, seeded);
        pastTickets.put(Bank.MOBILE, new ArrayList<>(List.of(
                new Transaction("TKT5001", Bank.SAVING_ACCOUNT, "ARS", "Kathmandu - Pokhara, Buddha Air U4 601", new BigDecimal("4500.00"), "Flight"),
                new Transaction("TKT5002", Bank.SAVING_ACCOUNT, "bus_sewa", "Kathmandu - Chitwan, Greenline Tours", new BigDecimal("1200.00"), "Bus"),
                new Transaction("TKT5003", Bank.CURRENT_ACCOUNT, "movie_ticket_booking", "QFX Civil Mall, Hall 2 Seat F7", new BigDecimal("500.00"), "Movie"))));
    }

    private static <K, V> Map<K, V> index(List<V> values, Function<V, K> key) {
        Map<K, V> map = new LinkedHashMap<>();
        values.forEach(value -> map.put(key.apply(value), value));
        return map;
    }

    static void register(BankServer server) {
        SettingsRoutes routes = new SettingsRoutes(server);
        routes.signedIn("POST", "mbank/changePin", routes::changePin);
        routes.signedIn("GET", "mbank/beneficiaries", (customer, r) -> routes.beneficiaryList(customer, r, "Beneficiaries"));
        routes.signedIn("POST", "mbank/beneficiaries", routes::addBeneficiary);
        routes.signedIn("PUT", "mbank/beneficiaries", routes::updateBeneficiary);
        routes.signedIn("DELETE", "mbank/beneficiaries", routes::deleteBeneficiary);
        routes.signedIn("POST", "mbank/qr/pay", routes::qrPay);
        routes.signedIn("POST", "mbank/qpay/verify", routes::qpayVerify);
        routes.signedIn("POST", "mbank/qpay/pay", routes::qpayPay);
        routes.signedIn("GET", "mbank/limits", routes::limits);
        routes.signedIn("GET", "mbank/tickets", routes::tickets);
        routes.signedIn("GET", "mbank/brokers", routes::brokerList);
        routes.signedIn("GET", "mbank/broker/charge", routes::brokerCharge);
        routes.signedIn("POST", "mbank/broker/pay", routes::brokerPay);
        for (QPayMerchant merchant : QPAY_MERCHANTS.values()) {
            Reply logo = Reply.png(Color.decode(merchant.color).getRGB(), 64, 64);
            server.on("GET", "mbank/qr/logo/" + merchant.id + ".png", r -> logo);
        }
        routes.pastTickets.values().forEach(tickets -> tickets.forEach(routes::servePdf));
    }

    private void signedIn(String method, String path, BiFunction<Customer, Request, Reply> call) {
        server.on(method, path, request -> CoreRoutes.signedIn(server.bank(), request, (customer, r) -> {
            synchronized (this) {
                return call.apply(customer, r);
            }
        }));
    }

    // ---- mPIN ----

    private Reply changePin(Customer customer, Request r) {
        server.bank().checkMpin(customer, r.param("oldPin"));
        String newPin = r.param("newPin");
        if (newPin == null || !newPin.matches("\\d{4}")) {
            throw new Refusal("The new mPIN must be 4 digits");
        }
        if (!newPin.equals(r.param("confirmPin"))) {
            throw new Refusal("New mPIN and confirm mPIN do not match");
        }
        if (newPin.equals(customer.mpin)) {
            throw new Refusal("The new mPIN must differ from the old one");
        }
        customer.mpin = newPin;
        return Reply.ok("mPIN changed successfully", null);
    }

    // ---- Beneficiaries ----

    private static Beneficiary beneficiary(long id, String name, String accountNumber, long branchId) {
        Beneficiary beneficiary = new Beneficiary();
        beneficiary.id = id;
        beneficiary.name = name;
        beneficiary.accountNumber = accountNumber;
        beneficiary.bankBranchId = branchId;
        return beneficiary;
    }

    private List<Beneficiary> beneficiariesOf(Customer customer, Request r) {
        if (!Bank.CLIENT_ID.equals(r.param("clientId"))) {
            throw new Refusal("Unknown client");
        }
        return beneficiaries.computeIfAbsent(customer.mobile, m -> new ArrayList<>());
    }

    private Reply beneficiaryList(Customer customer, Request r, String message) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Beneficiary beneficiary : beneficiariesOf(customer, r)) {
            Branch branch = BRANCHES.get(beneficiary.bankBranchId);
            Map<String, Object> row = new HashMap<>();
            row.put("id", beneficiary.id);
            row.put("name", beneficiary.name);
            row.put("accountNumber", beneficiary.accountNumber);
            row.put("bankName", BANK_NAME);
            row.put("bankBranchName", branch.name);
            row.put("bankBranchId", branch.id);
            list.add(row);
        }
        return Reply.ok(message, list);
    }

    /**
     * Checks the form's fields into the beneficiary; the form's account number is the one within
     * the branch, so the branch code goes in front of it.
     */
    private void fill(Beneficiary beneficiary, List<Beneficiary> others, JsonObject body) {
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString().trim() : "";
        String number = body.has("accountNumber") && !body.get("accountNumber").isJsonNull() ? body.get("accountNumber").getAsString().trim() : "";
        Branch branch = body.has("bankBranchId") ? BRANCHES.get(body.get("bankBranchId").getAsLong()) : null;
        if (name.isEmpty()) {
            throw new Refusal("Please provide the beneficiary's full name");
        }
        if (!number.matches("\\d{11}")) {
            throw new Refusal("The account number must be 11 digits");
        }
        if (branch == null) {
            throw new Refusal("Unknown branch");
        }
        String accountNumber = branch.code + number;
        for (Beneficiary other : others) {
            if (other != beneficiary && other.accountNumber.equals(accountNumber)) {
                throw new Refusal("This account is already a beneficiary");
            }
        }
        beneficiary.name = name;
        beneficiary.accountNumber = accountNumber;
        beneficiary.bankBranchId = branch.id;
    }

    private Beneficiary find(List<Beneficiary> list, String id) {
        for (Beneficiary beneficiary : list) {
            if (String.valueOf(beneficiary.id).equals(id)) {
                return beneficiary;
            }
        }
        throw new Refusal("Beneficiary not found");
    }

    private Reply addBeneficiary(Customer customer, Request r) {
        List<Beneficiary> list = beneficiariesOf(customer, r);
        Beneficiary beneficiary = new Beneficiary();
        fill(beneficiary, list, r.body());
        beneficiary.id = nextBeneficiary++;
        list.add(beneficiary);
        return beneficiaryList(customer, r, "Beneficiary added");
    }

    private Reply updateBeneficiary(Customer customer, Request r) {
        List<Beneficiary> list = beneficiariesOf(customer, r);
        JsonObject body = r.body();
        Beneficiary beneficiary = find(list, body.has("id") ? body.get("id").getAsString() : null);
        fill(beneficiary, list, body);
        return beneficiaryList(customer, r, "Beneficiary updated");
    }

    private Reply deleteBeneficiary(Customer customer, Request r) {
        List<Beneficiary> list = beneficiariesOf(customer, r);
        list.remove(find(list, r.param("id")));
        return beneficiaryList(customer, r, "Beneficiary deleted");
    }

    // ---- QR ----

    /** The payload of a merchant's own QR code as the app reads it: AES of its JSON, keyed by the client id. */
    public static String merchantQr(String code) throws Exception {
        Merchant merchant = MERCHANTS.get(code);
        JsonObject json = new JsonObject();
        json.addProperty("name", merchant.name);
        json.addProperty("code", merchant.code);
        json.addProperty("mobileNumber", merchant.mobileNumber);
        json.addProperty("email", merchant.email);
        byte[] key = (Bank.CLIENT_ID + Bank.CLIENT_ID).substring(0, 16).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** An EMV QR payload of the QR network: merchant id (26), name (59), city (60), amount (54) if given. */
    public static String qpayPayload(String merchantId, String amount) {
        QPayMerchant merchant = QPAY_MERCHANTS.get(merchantId);
        StringBuilder payload = new StringBuilder();
        tlv(payload, "00", "01");
        tlv(payload, "26", merchant.id);
        if (amount != null) {
            tlv(payload, "54", amount);
        }
        tlv(payload, "59", merchant.name);
        tlv(payload, "60", merchant.city);
        return payload.toString();
    }

    private static void tlv(StringBuilder out, String tag, String value) {
        out.append(tag).append(String.format("%02d", value.length())).append(value);
    }

    /** The top-level fields of an EMV QR payload, or null when it isn't one. */
    private static Map<String, String> emvFields(String payload) {
        Map<String, String> fields = new HashMap<>();
        try {
            for (int i = 0; i < payload.length(); ) {
                int length = Integer.parseInt(payload.substring(i + 2, i + 4));
                fields.put(payload.substring(i, i + 2), payload.substring(i + 4, i + 4 + length));
                i += 4 + length;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return fields;
    }

    /** The QR-network merchant that the payload names; refused as "M0001" otherwise. */
    private QPayMerchant qpayMerchant(String payload) {
        Map<String, String> fields = payload == null ? null : emvFields(payload);
        QPayMerchant merchant = fields == null ? null : QPAY_MERCHANTS.get(fields.get("26"));
        if (merchant == null) {
            throw new InvalidQr();
        }
        return merchant;
    }

    private static class InvalidQr extends RuntimeException {
    }

    private static Reply invalidQr() {
        Map<String, Object> body = new HashMap<>();
        body.put("code", "M0001");
        body.put("status", "failure");
        body.put("message", "Invalid QR code");
        return Reply.status(400, body);
    }

    /** Checks the QR profile's limits, then takes the payment. */
    private Transaction qrPayment(Customer customer, String accountNumber, String amount, String payee, String remarks) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (RuntimeException e) {
            throw new Refusal("Invalid amount");
        }
        if (value.compareTo(QR_PER_TRANSACTION_LIMIT) > 0) {
            throw new Refusal("The amount exceeds the per transaction limit of NPR " + QR_PER_TRANSACTION_LIMIT);
        }
        if (value.compareTo(remainingToday(customer, accountNumber)) > 0) {
            throw new Refusal("The amount exceeds what is left of today's QR limit");
        }
        return server.bank().pay(customer, accountNumber, amount, QR_PAYMENT, payee, remarks);
    }

    private BigDecimal remainingToday(Customer customer, String accountNumber) {
        BigDecimal used = BigDecimal.ZERO;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        for (Transaction transaction : customer.transactions) {
            if (QR_PAYMENT.equals(transaction.service) && transaction.accountNumber.equals(accountNumber) && transaction.date.equals(today)) {
                used = used.add(transaction.amount);
            }
        }
        return QR_DAILY_LIMIT.subtract(used).max(BigDecimal.ZERO);
    }

    private static Map<String, Object> transactionDetails(Transaction transaction) {
        Map<String, Object> details = new HashMap<>();
        details.put("transactionIdentifier", transaction.id);
        return details;
    }

    private Reply qrPay(Customer customer, Request r) {
        server.bank().checkMpin(customer, r.header("mPin"));
        JsonObject body = r.body();
        Merchant merchant = body.has("merchantCode") ? MERCHANTS.get(body.get("merchantCode").getAsString()) : null;
        if (merchant == null) {
            throw new Refusal("Merchant not found");
        }
        String amount = body.has("amount") ? body.get("amount").getAsString() : "";
        String remarks = body.has("remarks") ? body.get("remarks").getAsString() : "";
        Transaction transaction = qrPayment(customer, body.has("accountNumber") ? body.get("accountNumber").getAsString() : null,
                amount, merchant.name, remarks);
        return Reply.ok("NPR " + transaction.amount + " paid to " + merchant.name + ". Transaction id " + transaction.id,
                transactionDetails(transaction));
    }

    private Reply qpayVerify(Customer customer, Request r) {
        QPayMerchant merchant;
        try {
            merchant = qpayMerchant(r.param("payload"));
        } catch (InvalidQr e) {
            return invalidQr();
        }
        Map<String, Object> details = new HashMap<>();
        details.put("internalFundTransfer", false);
        details.put("bankTransfer", false);
        details.put("merchantName", merchant.name);
        details.put("merchantCity", merchant.city);
        details.put("imageUrl", List.of("mbank/qr/logo/" + merchant.id + ".png"));
        details.put("amount", emvFields(r.param("payload")).get("54"));
        return Reply.ok("QR verified", details);
    }

    private Reply qpayPay(Customer customer, Request r) {
        server.bank().checkMpin(customer, r.header("mPin"));
        QPayMerchant merchant;
        try {
            merchant = qpayMerchant(r.param("payload"));
        } catch (InvalidQr e) {
            return invalidQr();
        }
        String fixed = emvFields(r.param("payload")).get("54");
        if (fixed != null && (r.param("amount") == null || new BigDecimal(fixed).compareTo(new BigDecimal(r.param("amount"))) != 0)) {
            throw new Refusal("The amount differs from the QR code's amount");
        }
        Transaction transaction = qrPayment(customer, r.param("accountNumber"), r.param("amount"), merchant.name, r.param("remarks"));
        return Reply.ok("NPR " + transaction.amount + " paid to " + merchant.name + ". Transaction id " + transaction.id,
                transactionDetails(transaction));
    }

    private Reply limits(Customer customer, Request r) {
        if (!"QRProfile".equals(r.param("profile"))) {
            throw new Refusal("Unknown transaction profile");
        }
        Bank.Account account = customer.account(r.param("accountNumber"));
        if (account == null) {
            throw new Refusal("Invalid account");
        }
        Map<String, Object> details = new HashMap<>();
        details.put("accountNumber", account.number);
        details.put("availableBalance", account.balance.toPlainString());
        details.put("perTransactionLimit", QR_PER_TRANSACTION_LIMIT.toPlainString());
        details.put("dailyLimit", QR_DAILY_LIMIT.toPlainString());
        details.put("remainingDailyLimit", remainingToday(customer, account.number).toPlainString());
        return Reply.ok("Limits", details);
    }

    // ---- Tickets ----

    private Reply tickets(Customer customer, Request r) {
        server.bank().checkMpin(customer, r.header("mPin"));
        String service = TICKET_SERVICES.get(r.param("type"));
        if (service == null) {
            throw new Refusal("Unknown ticket type");
        }
        int page;
        int size;
        try {
            page = Math.max(1, Integer.parseInt(r.param("page")));
            size = r.param("amount") == null ? 10 : Math.max(1, Integer.parseInt(r.param("amount")));
        } catch (RuntimeException e) {
            throw new Refusal("Invalid page");
        }
        List<Transaction> tickets = new ArrayList<>();
        for (Transaction transaction : customer.transactions) {
            if (service.equals(transaction.service)) {
                tickets.add(0, transaction);
            }
        }
        for (Transaction transaction : pastTickets.getOrDefault(customer.mobile, List.of())) {
            if (service.equals(transaction.service)) {
                tickets.add(transaction);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Transaction ticket : tickets.subList(Math.min(tickets.size(), (page - 1) * size), Math.min(tickets.size(), page * size))) {
            servePdf(ticket);
            Map<String, Object> row = new HashMap<>();
            row.put("transactionIdentifier", ticket.id);
            row.put("date", ticket.date);
            row.put("service", ticket.service);
            row.put("serviceTo", ticket.serviceTo);
            row.put("amount", ticket.amount.toPlainString());
            row.put("pdfUrl", pdfPath(ticket));
            data.add(row);
        }
        Map<String, Object> details = new HashMap<>();
        details.put("currentPage", page);
        details.put("lastPage", Math.max(1, (tickets.size() + size - 1) / size));
        details.put("data", data);
        return Reply.ok("Tickets", details);
    }

    private static String pdfPath(Transaction ticket) {
        return "mbank/tickets/pdf/" + ticket.id + ".pdf";
    }

    private void servePdf(Transaction ticket) {
        if (ticketPdfs.put(ticket.id, ticket) == null) {
            server.on("GET", pdfPath(ticket), r -> ticketPdf(ticket));
        }
    }

    /** A one-page PDF with the ticket's lines. */
    private static Reply ticketPdf(Transaction ticket) {
        return Reply.pdf(BANK_NAME + " e-ticket", "Ticket: " + ticket.id, ticket.serviceTo,
                "Date: " + ticket.date, "Amount: NPR " + ticket.amount.toPlainString());
    }

    // ---- Brokers ----

    private Reply brokerList(Customer customer, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BrokerFirm broker : BROKERS.values()) {
            Map<String, Object> row = new HashMap<>();
            row.put("code", broker.code);
            row.put("name", broker.name);
            list.add(row);
        }
        return Reply.ok("Brokers", list);
    }

    private BrokerFirm broker(String code) {
        BrokerFirm broker = code == null ? null : BROKERS.get(code);
        if (broker == null) {
            throw new Refusal("Broker not found");
        }
        return broker;
    }

    /** NPR 10 up to NPR 10,000, then 0.25% rounded up. */
    static int brokerCharge(String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (RuntimeException e) {
            throw new Refusal("Invalid amount");
        }
        if (value.signum() <= 0) {
            throw new Refusal("Invalid amount");
        }
        if (value.compareTo(new BigDecimal("10000")) <= 0) {
            return 10;
        }
        return value.multiply(new BigDecimal("0.0025")).setScale(0, RoundingMode.CEILING).intValue();
    }

    private Reply brokerCharge(Customer customer, Request r) {
        broker(r.param("brokerCode"));
        return Reply.ok("Charge", brokerCharge(r.param("amount")));
    }

    private Reply brokerPay(Customer customer, Request r) {
        JsonObject body = r.body();
        server.bank().checkMpin(customer, body.has("mPin") ? body.get("mPin").getAsString() : null);
        BrokerFirm broker = broker(body.has("brokerCode") ? body.get("brokerCode").getAsString() : null);
        String amount = body.has("amount") ? body.get("amount").getAsString() : "";
        int charge = brokerCharge(amount);
        if (!body.has("charge") || !String.valueOf(charge).equals(body.get("charge").getAsString())) {
            throw new Refusal("The charge has changed; please try again");
        }
        String clientId = body.has("clientId") ? body.get("clientId").getAsString() : "";
        String clientName = body.has("clientName") ? body.get("clientName").getAsString() : "";
        Transaction transaction = server.bank().pay(customer, body.has("accountNumber") ? body.get("accountNumber").getAsString() : null,
                new BigDecimal(amount).add(BigDecimal.valueOf(charge)).toPlainString(), BROKER_PAYMENT,
                broker.name + " / " + clientId, body.has("remarks") ? body.get("remarks").getAsString() : "");
        Map<String, Object> detail = new HashMap<>();
        detail.put("transactionStatus", "SUCCESS");
        detail.put("transactionIdentifier", transaction.id);
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "0");
        reply.put("status", "success");
        reply.put("message", "Payment successful");
        reply.put("details", "NPR " + amount + " paid to " + broker.name + " for " + clientName + " (" + clientId
                + ") with a charge of NPR " + charge + ".");
        reply.put("detail", detail);
        return Reply.json(reply);
    }
}
