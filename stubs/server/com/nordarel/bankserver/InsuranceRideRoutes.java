package com.nordarel.bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.Bank.Transaction;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Insurance policies and premiums, Tootle and Pathao rides.
 */
class InsuranceRideRoutes {

    /** A policy an insurer holds: what its inquiry shows, what it checks and the premium due. */
    static class Policy {
        final String service;
        final String number;
        final String dob;
        final String documentNo;
        final BigDecimal due;
        final Map<String, String> fields = new LinkedHashMap<>();
        String paidBy;

        Policy(String service, String number, String dob, String documentNo, String due) {
            this.service = service;
            this.number = number;
            this.dob = dob;
            this.documentNo = documentNo;
            this.due = new BigDecimal(due);
        }

        Policy with(String key, String value) {
            fields.put(key, value);
            return this;
        }
    }

    /** A Tootle account (customer or partner) that can be topped up. */
    static class TootleAccount {
        final String productIdentity;
        final String mobile;
        final String type;
        final String name;
        final String gender;
        BigDecimal balance = BigDecimal.ZERO;

        TootleAccount(String productIdentity, String mobile, String type, String name, String gender) {
            this.productIdentity = productIdentity;
            this.mobile = mobile;
            this.type = type;
            this.name = name;
            this.gender = gender;
        }
    }

    /** A Pathao account, found by its rider id or mobile number. */
    static class PathaoAccount {
        final String riderId;
        final String mobile;
        final String name;
        BigDecimal received = BigDecimal.ZERO;

        PathaoAccount(String riderId, String mobile, String name) {
            this.riderId = riderId;
            this.mobile = mobile;
            this.name = name;
        }
    }

    private final Map<String, Policy> policies = new HashMap<>();
    private final List<TootleAccount> tootleAccounts = new ArrayList<>();
    private final List<PathaoAccount> pathaoAccounts = new ArrayList<>();
    private final Map<String, String> insurers = new LinkedHashMap<>();
    private final Map<String, List<String>> categories = new HashMap<>();

    InsuranceRideRoutes() {
        add(new Policy("nepal_life_insurance", "NL20231001", "1985-04-12", null, "12750.00")
                .with("policyNo", "NL20231001").with("policyName", Bank.NAME).with("dueDate", "2025-06-15")
                .with("activateDate", "2019-06-15").with("paymentMode", "Yearly").with("agentCode", "AG-0457")
                .with("plan", "Endowment 20 years").with("premium", "12500.00").with("installments", "1")
                .with("interestOccured", "250.00").with("totalBalance", "12750.00").with("amount", "12750.00"));
        add(new Policy("prabhu_life_insurance", "PL55550123", "1990-01-15", null, "6200.00")
                .with("policyNo", "PL55550123").with("policyName", "Sita Thapa").with("dueDate", "2025-03-01")
                .with("activateDate", "2021-03-01").with("paymentMode", "Half yearly").with("agentCode", " ")
                .with("plan", "Child education plan").with("premium", "6200.00").with("installments", "1")
                .with("interestOccured", " ").with("totalBalance", "6200.00").with("amount", "6200.00"));
        add(new Policy("sagarmatha_insurance", "DN-0087421", null, null, "8475.00")
                .with("policyNo", "DN-0087421").with("policyName", Bank.NAME).with("totalPremium", "8475.00")
                .with("className", "Motor (private vehicle)").with("proformaNo", "PF-2025-1183")
                .with("sumInsuredAmount", "1500000.00").with("expiryDate", "2026-02-28"));
        add(new Policy("nlg_insurance", "NLG-PRF-3301", null, null, "3390.00")
                .with("policyNo", "NLG-PRF-3301").with("policyName", Bank.NAME).with("totalPremium", "3390.00")
                .with("className", "Fire (household)").with("proformaNo", "NLG-PRF-3301")
                .with("sumInsuredAmount", "2500000.00").with("expiryDate", "2026-01-14"));
        add(new Policy("prabhu_insurance_non_life", "PIL-MTR-7781", null, "DOC-44120", "15820.00")
                .with("policyNo", "PIL-MTR-7781").with("policyName", Bank.NAME)
                .with("address", "Baneshwor, Kathmandu").with("branchName", "New Baneshwor")
                .with("className", "Motor (two wheeler)").with("contact", Bank.MOBILE)
                .with("departmentName", "Motor").with("documentNo", "DOC-44120")
                .with("sumInsuredAmount", "1200000.00").with("totalPremium", "15820.00"));

        tootleAccounts.add(new TootleAccount("TTL-C-3301", "9801234567", "customer", "Sita Gurung", "Female"));
        tootleAccounts.add(new TootleAccount("TTL-P-7702", "9812345678", "partner", "Hari Shrestha", "Male"));
        pathaoAccounts.add(new PathaoAccount("PTH1001", "9841555666", "Bikash Rai"));

        insurers.put("sagarmatha", "Sagarmatha Insurance");
        insurers.put("neco", "NECO Insurance");
        insurers.put("everest", "Everest Insurance");
        insurers.put("nepal-insurance", "Nepal Insurance");
        for (String slug : insurers.keySet()) {
            categories.put(slug, Arrays.asList("Motor", "Fire", "Travel", "Health"));
        }
    }

    private void add(Policy policy) {
        policies.put(policy.service + "/" + policy.number, policy);
    }

    static void register(BankServer server) {
        InsuranceRideRoutes routes = new InsuranceRideRoutes();
        Bank bank = server.bank();
        server.on("GET", "mbank/insurance/policy", request -> CoreRoutes.signedIn(bank, request, routes::policy));
        server.on("POST", "mbank/insurance/pay", request -> CoreRoutes.signedIn(bank, request,
                (customer, r) -> routes.payPremium(bank, customer, r)));
        server.on("GET", "mbank/insurance/insurers", request -> CoreRoutes.signedIn(bank, request,
                (customer, r) -> Reply.ok("Insurers", routes.insurerList())));
        server.on("GET", "mbank/insurance/categories", request -> CoreRoutes.signedIn(bank, request, routes::categories));
        server.on("POST", "mbank/insurance/topup", request -> CoreRoutes.signedIn(bank, request,
                (customer, r) -> routes.topUpInsurance(bank, customer, r)));
        server.on("GET", "mbank/tootle/details", request -> CoreRoutes.signedIn(bank, request, routes::tootleDetails));
        server.on("POST", "mbank/tootle/pay", request -> CoreRoutes.signedIn(bank, request,
                (customer, r) -> routes.tootlePay(bank, customer, r)));
        server.on("GET", "mbank/pathao/validate", request -> CoreRoutes.signedIn(bank, request, routes::pathaoValidate));
        server.on("POST", "mbank/pathao/pay", request -> CoreRoutes.signedIn(bank, request,
                (customer, r) -> routes.pathaoPay(bank, customer, r)));
    }

    // ---- insurance premiums ----

    /** The policy of the given insurer and number, if the inquiry's own details match it. */
    private Policy findPolicy(Request request, String reference) {
        Policy policy = policies.get(request.param("serviceIdentifier") + "/" + request.param("policyNumber"));
        if (policy == null) {
            throw new Bank.Refusal("No policy " + request.param("policyNumber") + " found with this insurer");
        }
        if (policy.dob != null && !policy.dob.equals(reference)) {
            throw new Bank.Refusal("The date of birth does not match the policy");
        }
        if (policy.documentNo != null && !policy.documentNo.equals(reference)) {
            throw new Bank.Refusal("The document number does not match the policy");
        }
        if (policy.paidBy != null) {
            throw new Bank.Refusal("No premium is due on policy " + policy.number);
        }
        return policy;
    }

    private Reply policy(Customer customer, Request request) {
        String reference = request.param("dob") != null ? request.param("dob") : request.param("documentNo");
        Policy policy = findPolicy(request, reference);
        Map<String, Object> details = new HashMap<>();
        details.put("hashResponse", policy.fields);
        return Reply.ok("Policy details", details);
    }

    private Reply payPremium(Bank bank, Customer customer, Request request) {
        String reference = request.param("reference");
        if (reference == null) {
            reference = request.param("dob") != null ? request.param("dob") : request.param("documentNo");
        }
        Policy policy = findPolicy(request, reference);
        bank.checkMpin(customer, request.param("mpin"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("totalAmount"));
        } catch (RuntimeException e) {
            throw new Bank.Refusal("Invalid amount");
        }
        if (amount.compareTo(policy.due) != 0) {
            throw new Bank.Refusal("The amount does not match the premium due (Rs. " + policy.due.toPlainString() + ")");
        }
        Transaction transaction = bank.pay(customer, request.param("accountNumber"), request.param("totalAmount"),
                policy.service, policy.number, "Premium of policy " + policy.number);
        PaymentKitRoutes.keepRequest(transaction, request);
        policy.paidBy = transaction.id;
        Map<String, Object> body = new HashMap<>();
        body.put("code", "0");
        body.put("status", "success");
        body.put("message", "Premium of Rs. " + amount.toPlainString() + " paid for policy " + policy.number);
        body.put("transactionIdentifier", transaction.id);
        return Reply.json(body);
    }

    private List<Map<String, String>> insurerList() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> insurer : insurers.entrySet()) {
            Map<String, String> row = new HashMap<>();
            row.put("insuranceSlug", insurer.getKey());
            row.put("insuranceName", insurer.getValue());
            list.add(row);
        }
        return list;
    }

    private Reply categories(Customer customer, Request request) {
        List<String> list = categories.get(request.param("insuranceSlug"));
        if (list == null) {
            return Reply.fail("Unknown insurer");
        }
        return Reply.ok("Policy categories", list);
    }

    private Reply topUpInsurance(Bank bank, Customer customer, Request request) {
        String insurer = insurers.get(request.param("insuranceSlug"));
        if (insurer == null) {
            return Reply.fail("Unknown insurer");
        }
        if (!categories.get(request.param("insuranceSlug")).contains(request.param("policyCategory"))) {
            return Reply.fail(insurer + " has no policy category " + request.param("policyCategory"));
        }
        if (isBlank(request.param("policyNumber")) || isBlank(request.param("customerName"))) {
            return Reply.fail("Policy number and customer name are required");
        }
        bank.checkMpin(customer, request.param("mpin"));
        Transaction transaction = bank.pay(customer, request.param("accountNumber"), request.param("amount"),
                "insurance:" + request.param("insuranceSlug"), request.param("policyNumber"),
                request.param("policyType") + " " + request.param("policyCategory") + " premium");
        PaymentKitRoutes.keepRequest(transaction, request);
        Map<String, Object> details = new HashMap<>();
        details.put("resultMessage", insurer + " received Rs. " + transaction.amount.toPlainString() + " for policy "
                + transaction.serviceTo + " of " + request.param("customerName") + " (" + transaction.id + ")");
        details.put("transactionIdentifier", transaction.id);
        return Reply.ok("Insurance payment successful", details);
    }

    // ---- Tootle ----

    private TootleAccount tootleAccount(String mobile, String type, String productIdentity) {
        for (TootleAccount account : tootleAccounts) {
            if (account.mobile.equals(mobile)
                    && (type == null || account.type.equalsIgnoreCase(type))
                    && (productIdentity == null || account.productIdentity.equals(productIdentity))) {
                return account;
            }
        }
        return null;
    }

    private Reply tootleDetails(Customer customer, Request request) {
        TootleAccount account = tootleAccount(request.param("mobileNumber"), request.param("type"), null);
        if (account == null) {
            return Reply.fail("No Tootle " + request.param("type") + " account for " + request.param("mobileNumber"));
        }
        Map<String, String> details = new HashMap<>();
        details.put("product_identity", account.productIdentity);
        details.put("number", account.mobile);
        details.put("name", account.name);
        details.put("gender", account.gender);
        return Reply.ok("Tootle account found", details);
    }

    private Reply tootlePay(Bank bank, Customer customer, Request request) {
        JsonObject body = request.body();
        TootleAccount account = tootleAccount(text(body.get("mobile_number")), null, text(body.get("product_identity")));
        if (account == null) {
            return Reply.fail("No Tootle account for " + text(body.get("mobile_number")));
        }
        bank.checkMpin(customer, request.header("mpin"));
        Transaction transaction = bank.pay(customer, request.param("accountNumber"), request.param("amount"),
                request.param("serviceIdentifier"), account.mobile, "Tootle top-up of " + account.name);
        account.balance = account.balance.add(transaction.amount);
        request.params.put("mobile_number", account.mobile);
        request.params.put("product_identity", account.productIdentity);
        PaymentKitRoutes.keepRequest(transaction, request);
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "0");
        reply.put("status", "success");
        reply.put("message", "Rs. " + transaction.amount.toPlainString() + " loaded to the Tootle account of " + account.name);
        reply.put("serviceTo", account.mobile);
        reply.put("transactionIdentifier", transaction.id);
        return Reply.json(reply);
    }

    // ---- Pathao ----

    private PathaoAccount pathaoAccount(String idOrMobile) {
        for (PathaoAccount account : pathaoAccounts) {
            if (account.riderId.equalsIgnoreCase(String.valueOf(idOrMobile)) || account.mobile.equals(idOrMobile)) {
                return account;
            }
        }
        return null;
    }

    private Reply pathaoValidate(Customer customer, Request request) {
        PathaoAccount account = pathaoAccount(request.param("mobile"));
        Map<String, String> details = new HashMap<>();
        details.put("exists", String.valueOf(account != null));
        if (account == null) {
            return Reply.ok("No Pathao account for " + request.param("mobile"), details);
        }
        details.put("fullName", account.name);
        return Reply.ok("Pay Pathao account of " + account.name + "?", details);
    }

    private Reply pathaoPay(Bank bank, Customer customer, Request request) {
        PathaoAccount account = pathaoAccount(request.param("mobileNo"));
        if (account == null) {
            return Reply.fail("No Pathao account for " + request.param("mobileNo"));
        }
        bank.checkMpin(customer, request.param("mpin"));
        Transaction transaction = bank.pay(customer, request.param("accountNo"), request.param("amount"),
                "pathao_topup", request.param("mobileNo"), request.param("remarks"));
        account.received = account.received.add(transaction.amount);
        PaymentKitRoutes.keepRequest(transaction, request);
        Map<String, String> details = new HashMap<>();
        details.put("transactionIdentifier", transaction.id);
        return Reply.ok("Rs. " + transaction.amount.toPlainString() + " paid to Pathao for " + account.name, details);
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
