package com.nordarel.bankserver;

import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.Bank.Transaction;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pieces every payment screen shares: cashback, saved payments and recent transactions. Saved
 * payments and recent transactions come from the transactions the bank recorded; a transaction
 * belongs to a service when its service is the service's unique identifier or its id, and to a
 * category when its service is one of the category's. The cashback is the amount times the rate
 * the server holds for the service.
 */
class PaymentKitRoutes {

    /** The cashback rate of a service that has none of its own. */
    static final BigDecimal DEFAULT_RATE = new BigDecimal("0.01");
    static final int PAGE_SIZE = 10;

    /** The request each payment was made with (without the mPIN), for the recent-transaction list. */
    private static final Map<Transaction, Map<String, String>> REQUESTS = new WeakHashMap<>();

    private final Map<Long, BigDecimal> rates = new HashMap<>();

    static void register(BankServer server) {
        PaymentKitRoutes routes = new PaymentKitRoutes();
        Bank bank = server.bank();
        server.on("GET", "mbank/cashback", request -> CoreRoutes.signedIn(bank, request, routes::cashback));
        server.on("GET", "mbank/savedPayments", request -> CoreRoutes.signedIn(bank, request, (customer, r) -> {
            synchronized (bank) {
                return Reply.ok("Saved payments", savedPayments(customer, r));
            }
        }));
        server.on("GET", "mbank/recentTransactions", request -> CoreRoutes.signedIn(bank, request, (customer, r) -> {
            synchronized (bank) {
                return Reply.ok("Recent transactions", recentTransactions(customer, r));
            }
        }));
    }

    /**
     * Keeps the parameters a payment was requested with, so that the customer's recent
     * transactions can offer them again (area routes call this after Bank.pay).
     */
    static synchronized void keepRequest(Transaction transaction, Request request) {
        Map<String, String> params = new LinkedHashMap<>();
        request.params.forEach((key, value) -> {
            String name = key.toLowerCase();
            if (!name.contains("pin") && !name.contains("password")) {
                params.put(key, value);
            }
        });
        REQUESTS.put(transaction, params);
    }

    private Reply cashback(Customer customer, Request request) {
        BigDecimal amount;
        long serviceId;
        try {
            amount = new BigDecimal(request.param("amount"));
            serviceId = Long.parseLong(request.param("serviceId"));
        } catch (RuntimeException e) {
            return Reply.fail("Invalid amount");
        }
        if (amount.signum() <= 0) {
            return Reply.fail("Invalid amount");
        }
        BigDecimal rate;
        synchronized (rates) {
            rate = rates.computeIfAbsent(serviceId, id -> DEFAULT_RATE);
        }
        return Reply.ok("Cashback", amount.multiply(rate).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    /** One entry a payee of the service, the most often paid first, with the latest amount. */
    private static List<Map<String, Object>> savedPayments(Customer customer, Request request) {
        Map<String, List<Transaction>> byPayee = new LinkedHashMap<>();
        for (Transaction transaction : transactions(customer, request, false)) {
            byPayee.computeIfAbsent(transaction.serviceTo, to -> new ArrayList<>()).add(transaction);
        }
        List<List<Transaction>> payees = new ArrayList<>(byPayee.values());
        payees.sort((a, b) -> b.size() - a.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Transaction> payments : payees) {
            Transaction latest = payments.get(0);
            Map<String, String> asked = requestOf(latest);
            Map<String, Object> data = new HashMap<>();
            data.put("serviceTo", latest.serviceTo);
            data.put("amount", latest.amount.toPlainString());
            data.put("customerId", asked.get("customerId"));
            Map<String, Object> row = new HashMap<>();
            row.put("id", latest.id);
            row.put("serviceName", latest.service);
            row.put("date", latest.date);
            row.put("data", data);
            list.add(row);
        }
        return list;
    }

    /** The service's transactions, latest first; one a destination when "unique"; one page. */
    private static List<Map<String, Object>> recentTransactions(Customer customer, Request request) {
        List<Transaction> transactions = transactions(customer, request, Boolean.parseBoolean(request.param("allServices")));
        if (Boolean.parseBoolean(request.param("unique"))) {
            Map<String, Transaction> latest = new LinkedHashMap<>();
            for (Transaction transaction : transactions) {
                latest.putIfAbsent(transaction.serviceTo, transaction);
            }
            transactions = new ArrayList<>(latest.values());
        }
        int page = request.param("page") == null ? 0 : Integer.parseInt(request.param("page"));
        int from = Math.min(page * PAGE_SIZE, transactions.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Transaction transaction : transactions.subList(from, Math.min(from + PAGE_SIZE, transactions.size()))) {
            Map<String, Object> detail = new LinkedHashMap<>(requestOf(transaction));
            detail.put("serviceTo", transaction.serviceTo);
            detail.put("amount", transaction.amount.toPlainString());
            detail.put("accountNumber", transaction.accountNumber);
            Map<String, Object> row = new HashMap<>();
            row.put("transactionIdentifier", transaction.id);
            row.put("serviceName", transaction.service);
            row.put("destination", transaction.serviceTo);
            row.put("amount", transaction.amount.doubleValue());
            row.put("date", transaction.date);
            row.put("requestDetail", detail);
            list.add(row);
        }
        return list;
    }

    /** The customer's transactions of the asked service or category (or all), latest first. */
    private static List<Transaction> transactions(Customer customer, Request request, boolean allServices) {
        String identifier = request.param("serviceIdentifier");
        String id = request.param("serviceId") != null ? request.param("serviceId") : request.param("associatedId");
        List<String> ofCategory = new ArrayList<>();
        for (HomeRoutes.Service service : HomeRoutes.services) {
            if (String.valueOf(service.categoryId).equals(request.param("categoryId"))) {
                ofCategory.add(service.uniqueIdentifier);
            }
        }
        List<Transaction> list = new ArrayList<>();
        for (Transaction transaction : customer.transactions) {
            if (allServices || transaction.service != null && (transaction.service.equals(identifier)
                    || transaction.service.equals(id) || ofCategory.contains(transaction.service))) {
                list.add(transaction);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static synchronized Map<String, String> requestOf(Transaction transaction) {
        Map<String, String> params = REQUESTS.get(transaction);
        return params == null ? new HashMap<>() : params;
    }
}
