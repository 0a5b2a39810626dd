package com.nordarel.bankserver;

import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.Bank.Transaction;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Internet, TV and data-pack packages and payments (WorldLink/Vianet are served by TopUpRoutes,
 * with the rest of TopUpModel's calls). The server holds, per ISP or TV provider, its packages and
 * its subscribers (by user name, and customer id where the provider asks for one), and per mobile
 * operator its data packs. A lookup answers from them; a payment checks the mPIN and the amount
 * against what is held, debits the account, records the transaction and updates the subscriber.
 */
class InternetTvRoutes {

    /** A package a provider sells, in rupees. */
    static final class Pack {
        final String id;
        final String text;
        final BigDecimal amount;

        Pack(String id, String text, String amount) {
            this.id = id;
            this.text = text;
            this.amount = new BigDecimal(amount);
        }
    }

    /** A provider's customer. */
    static final class Subscriber {
        final String username;
        final String customerId;
        final String name;
        String plan;
        String expiry;
        /** A fixed bill to pay, or null: then the provider's packages are offered, or none. */
        BigDecimal due;
        final boolean renews;

        Subscriber(String username, String customerId, String name, String plan, String expiry, String due, boolean renews) {
            this.username = username;
            this.customerId = customerId;
            this.name = name;
            this.plan = plan;
            this.expiry = expiry;
            this.due = due == null ? null : new BigDecimal(due);
            this.renews = renews;
        }
    }

    static final class Provider {
        final String uid;
        final String name;
        final boolean needsCustomerId;
        final List<Pack> packs = new ArrayList<>();
        final Map<String, Subscriber> subscribers = new LinkedHashMap<>();

        Provider(String uid, String name, boolean needsCustomerId) {
            this.uid = uid;
            this.name = name;
            this.needsCustomerId = needsCustomerId;
        }

        Pack pack(String id) {
            for (Pack pack : packs) {
                if (pack.id.equals(id)) {
                    return pack;
                }
            }
            return null;
        }
    }

    /** A data pack an operator sells. */
    static final class DataPack {
        final String code;
        final String name;
        final String description;
        final String amount;
        final String validity;
        final String category;

        DataPack(String code, String name, String description, String amount, String validity, String category) {
            this.code = code;
            this.name = name;
            this.description = description;
            this.amount = amount;
            this.validity = validity;
            this.category = category;
        }
    }

    static final class Operator {
        final String name;
        final String[] prefixes;
        final List<DataPack> packs = new ArrayList<>();

        Operator(String name, String... prefixes) {
            this.name = name;
            this.prefixes = prefixes;
        }
    }

    final Map<String, Provider> internet = new LinkedHashMap<>();
    final Map<String, Provider> tv = new LinkedHashMap<>();
    final Map<String, Operator> operators = new LinkedHashMap<>();

    static void register(BankServer server) {
        InternetTvRoutes routes = new InternetTvRoutes();
        Bank bank = server.bank();
        server.on("GET", "mbank/internet/packages", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                routes.lookup(routes.internet, r, "currentPackage")));
        server.on("POST", "mbank/internet/pay", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                routes.pay(bank, customer, routes.internet, r)));
        server.on("GET", "mbank/tv/packages", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                routes.lookup(routes.tv, r, "currentPackages")));
        server.on("POST", "mbank/tv/pay", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                routes.pay(bank, customer, routes.tv, r)));
        server.on("GET", "mbank/datapack/packages", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                routes.dataPacks(r)));
        server.on("POST", "mbank/datapack/pay", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                routes.payDataPack(bank, customer, r)));
    }

    InternetTvRoutes() {
        String[][] isps = {
                {"arrownet_topup", "Arrownet"}, {"broadlink_topup", "Broadlink"}, {"techmind_topup", "Techminds"},
                {"barahi_topup", "Barahi Internet"}, {"classictech_topup", "Classic Tech"}, {"reliant_topup", "Reliant"},
                {"sunfarmer_topup", "Sunfarmer"}, {"loop_topup", "Loop"}, {"ultranet_topup", "Ultranet"},
                {"firstlink_topup", "Firstlink"}};
        for (String[] isp : isps) {
            Provider provider = provider(internet, isp[0], isp[1], false);
            ispPacks(provider);
            subscriber(provider, "ram.thapa", null, Bank.NAME, "25 Mbps", "2027-01-15", null, true);
            subscriber(provider, "sita.kc", null, "Sita KC", "40 Mbps", "2026-12-31", "1130", false);
            subscriber(provider, "hari.bk", null, "Hari BK", "25 Mbps", "2027-03-01", null, false);
        }
        for (String[] isp : new String[][]{{"websurfer_topup", "Websurfer", "WS"}, {"skyinternet_topup", "Sky Internet", "SI"}}) {
            Provider provider = provider(internet, isp[0], isp[1], true);
            ispPacks(provider);
            subscriber(provider, "ram.thapa", isp[2] + "1001", Bank.NAME, "25 Mbps", "2027-01-15", null, true);
            subscriber(provider, "sita.kc", isp[2] + "1002", "Sita KC", "40 Mbps", "2026-12-31", "1130", false);
        }

        for (String[] service : new String[][]{{"max_topup", "Max TV"}, {"mero_tv", "Mero TV"}, {"prabhutv_ott_topup", "Prabhu TV OTT"}}) {
            Provider provider = provider(tv, service[0], service[1], false);
            tvPacks(provider);
            subscriber(provider, "ram.thapa", null, Bank.NAME, "Basic HD", "2027-01-10", null, true);
            subscriber(provider, "sita.kc", null, "Sita KC", "Basic", "2026-12-20", "550", false);
            subscriber(provider, "hari.bk", null, "Hari BK", "Basic", "2027-02-01", null, false);
        }
        Provider sky = provider(tv, "Sky_topup", "Sky TV", true);
        tvPacks(sky);
        subscriber(sky, "ram.thapa", "SKY1001", Bank.NAME, "Basic HD", "2027-01-10", null, true);

        Operator ntc = new Operator("NTC", "984", "985", "986", "974", "975", "976");
        ntc.packs.add(new DataPack("NTC-D-1GB", "Daily 1 GB", "1 GB of 4G data for a day", "100", "1 Day", "Daily"));
        ntc.packs.add(new DataPack("NTC-D-3GB", "Daily 3 GB", "3 GB of 4G data for a day", "200", "1 Day", "Daily"));
        ntc.packs.add(new DataPack("NTC-W-7GB", "Weekly 7 GB", "7 GB of 4G data for 7 days", "500", "7 Days", "Weekly"));
        ntc.packs.add(new DataPack("NTC-M-30GB", "Monthly 30 GB", "30 GB of 4G data for 30 days", "1500", "30 Days", "Monthly"));
        operators.put("ntc_data_pack", ntc);
        Operator ncell = new Operator("Ncell", "980", "981", "982", "970");
        ncell.packs.add(new DataPack("NCELL-D-1GB", "Daily 1 GB", "1 GB data for a day", "99", "1 Day", "Daily"));
        ncell.packs.add(new DataPack("NCELL-W-5GB", "Weekly 5 GB", "5 GB data for 7 days", "449", "7 Days", "Weekly"));
        ncell.packs.add(new DataPack("NCELL-M-25GB", "Monthly 25 GB", "25 GB data for 28 days", "1299", "28 Days", "Monthly"));
        operators.put("ncell_data_pack", ncell);
    }

    private static Provider provider(Map<String, Provider> into, String uid, String name, boolean needsCustomerId) {
        Provider provider = new Provider(uid, name, needsCustomerId);
        into.put(uid, provider);
        return provider;
    }

    private static void subscriber(Provider provider, String username, String customerId, String name, String plan,
                                   String expiry, String due, boolean renews) {
        provider.subscribers.put(username, new Subscriber(username, customerId, name, plan, expiry, due, renews));
    }

    private static void ispPacks(Provider provider) {
        provider.packs.add(new Pack("25M-1", "25 Mbps - 1 Month", "1200"));
        provider.packs.add(new Pack("25M-3", "25 Mbps - 3 Months", "3400"));
        provider.packs.add(new Pack("40M-1", "40 Mbps - 1 Month", "1500"));
        provider.packs.add(new Pack("40M-12", "40 Mbps - 12 Months", "15000"));
    }

    private static void tvPacks(Provider provider) {
        provider.packs.add(new Pack("BASIC-1", "Basic - 1 Month", "350"));
        provider.packs.add(new Pack("BASICHD-1", "Basic HD - 1 Month", "550"));
        provider.packs.add(new Pack("PREMIUM-3", "Premium HD - 3 Months", "2100"));
    }

    private Subscriber subscriber(Provider provider, String username, String customerId) {
        Subscriber subscriber = username == null ? null : provider.subscribers.get(username);
        if (subscriber == null) {
            throw new Bank.Refusal("No " + provider.name + " customer found for " + username);
        }
        if (provider.needsCustomerId && (customerId == null || customerId.isEmpty())) {
            throw new Bank.Refusal("Customer id is required for " + provider.name);
        }
        if (provider.needsCustomerId && !customerId.equalsIgnoreCase(subscriber.customerId)) {
            throw new Bank.Refusal("Customer id does not match the " + provider.name + " user " + username);
        }
        return subscriber;
    }

    private static Provider provider(Map<String, Provider> providers, String uid) {
        Provider provider = uid == null ? null : providers.get(uid);
        if (provider == null) {
            throw new Bank.Refusal("Service not available");
        }
        return provider;
    }

    /** The subscriber's details, the packages on offer (if the plan renews) and the current plan. */
    private Map<String, Object> details(Provider provider, Subscriber subscriber, String currentKey) {
        Map<String, String> hash = new LinkedHashMap<>();
        hash.put("status", "success");
        hash.put("code", "0");
        hash.put("customerName", subscriber.name);
        if (subscriber.customerId != null) {
            hash.put("customerId", subscriber.customerId);
        }
        hash.put("accountStatus", "Active");
        hash.put("expiryDate", subscriber.expiry);
        if (subscriber.due != null) {
            hash.put("amount", subscriber.due.toPlainString());
            hash.put("Reserve Info", "Bill due for the " + subscriber.plan + " plan");
        } else if (subscriber.renews) {
            hash.put("Reserve Info", "Choose a package to renew");
        } else {
            hash.put("Reserve Info", "No dues; any amount is kept as advance");
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("hashResponse", hash);
        if (subscriber.due == null && subscriber.renews) {
            List<Map<String, String>> packs = new ArrayList<>();
            for (Pack pack : provider.packs) {
                packs.add(pack(pack.id, pack.text, pack.amount.toPlainString()));
            }
            details.put("packages", packs);
        }
        if (currentKey != null) {
            List<Map<String, String>> current = new ArrayList<>();
            current.add(pack(null, subscriber.plan + " (till " + subscriber.expiry + ")", null));
            details.put(currentKey, current);
        }
        return details;
    }

    private static Map<String, String> pack(String id, String text, String amount) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("text", text);
        map.put("amount", amount);
        return map;
    }

    Reply lookup(Map<String, Provider> providers, Request request, String currentKey) {
        Provider provider = provider(providers, request.param("serviceIdentifier"));
        Subscriber subscriber = subscriber(provider, request.param("username"), request.param("customerId"));
        return Reply.ok("Customer details", details(provider, subscriber, currentKey));
    }

    /**
     * Pays an internet or TV bill: a chosen package (the lookup's base amount plus its price), the
     * fixed bill, or any amount for a subscriber with neither.
     */
    Reply pay(Bank bank, Customer customer, Map<String, Provider> providers, Request request) {
        Provider provider = provider(providers, request.param("serviceIdentifier"));
        Subscriber subscriber = subscriber(provider, request.param("username"), request.param("customerId"));
        bank.checkMpin(customer, request.param("mpin"));
        BigDecimal sent = Bank.amount(request.param("transactionAmount"));
        String packageId = request.param("packageId");
        Pack pack = null;
        if (packageId != null) {
            pack = provider.pack(packageId);
            if (pack == null || !subscriber.renews) {
                throw new Bank.Refusal("Invalid package");
            }
            BigDecimal expected = pack.amount.add(subscriber.due == null ? BigDecimal.ZERO : subscriber.due);
            if (sent.compareTo(expected) != 0) {
                throw new Bank.Refusal("The amount does not match the package " + pack.text);
            }
        } else if (subscriber.due != null && sent.compareTo(subscriber.due) != 0) {
            throw new Bank.Refusal("The bill amount is Rs. " + subscriber.due.toPlainString());
        } else if (subscriber.due == null && subscriber.renews) {
            throw new Bank.Refusal("Please select a package");
        }
        Transaction transaction = bank.pay(customer, request.param("accountNumber"), sent.toPlainString(),
                provider.uid, subscriber.username, pack == null ? provider.name + " bill" : pack.text);
        PaymentKitRoutes.keepRequest(transaction, request);
        subscriber.due = null;
        if (pack != null) {
            subscriber.plan = pack.text;
        }
        return paid(transaction, provider.name + " payment of Rs. " + transaction.amount.toPlainString() + " for "
                + subscriber.username + " is successful");
    }

    private static Reply paid(Transaction transaction, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "0");
        body.put("status", "success");
        body.put("message", message);
        body.put("transactionIdentifier", transaction.id);
        body.put("date", transaction.date);
        return Reply.json(body);
    }

    private Operator operator(String uid) {
        Operator operator = uid == null ? null : operators.get(uid);
        if (operator == null) {
            throw new Bank.Refusal("Service not available");
        }
        return operator;
    }

    Reply dataPacks(Request request) {
        Operator operator = operator(request.param("serviceIdentifier"));
        List<Map<String, String>> packs = new ArrayList<>();
        for (DataPack pack : operator.packs) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("code", pack.code);
            row.put("name", pack.name);
            row.put("description", pack.description);
            row.put("amount", pack.amount);
            row.put("validity", pack.validity);
            row.put("category", pack.category);
            packs.add(row);
        }
        Map<String, String> hash = new LinkedHashMap<>();
        hash.put("operator", operator.name);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("packages", packs);
        details.put("hashResponse", hash);
        return Reply.ok(operator.name + " data packs", details);
    }

    Reply payDataPack(Bank bank, Customer customer, Request request) {
        Operator operator = operator(request.param("serviceIdentifier"));
        String mobile = request.param("mobileNumber");
        boolean ofOperator = false;
        for (String prefix : operator.prefixes) {
            ofOperator |= mobile != null && mobile.length() == 10 && mobile.startsWith(prefix);
        }
        if (!ofOperator) {
            throw new Bank.Refusal(mobile + " is not an " + operator.name + " number");
        }
        DataPack pack = null;
        for (DataPack candidate : operator.packs) {
            if (candidate.code.equals(request.param("code"))) {
                pack = candidate;
            }
        }
        if (pack == null) {
            throw new Bank.Refusal("Invalid data pack");
        }
        bank.checkMpin(customer, request.param("mpin"));
        if (Bank.amount(request.param("transactionAmount")).compareTo(new BigDecimal(pack.amount)) != 0) {
            throw new Bank.Refusal("The amount does not match the data pack " + pack.name);
        }
        Transaction transaction = bank.pay(customer, request.param("accountNumber"), pack.amount,
                request.param("serviceIdentifier"), mobile, pack.name);
        PaymentKitRoutes.keepRequest(transaction, request);
        return paid(transaction, pack.name + " data pack for " + mobile + " is successful");
    }
}
