/*
 * Serves the home-screen catalogue and per-customer views from static tables that the static
 * initialisers fill once: categories, payable services, banking shortcuts, banners, earlier
 * account entries and emails. register binds each route, most behind CoreRoutes.signedIn and two
 * behind a clientId check. It also binds a Reply.png picture to every image path those tables
 * name. recentServices and statement read the customer's recorded transactions. statement works
 * backward from today's balance through the earlier entries and payments to an opening balance,
 * then replays them day by day. The profile's accrued interest depends on the current day of the
 * month.
 */
package com.nordarel.bankserver;

import com.nordarel.bankserver.Bank.Account;
import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.Bank.Transaction;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home: services, categories, banners, banking services, statements and profile.
 * The services' uniqueIdentifiers are the app's Constant.Service names, so the app routes each to
 * its payment screen; the statement is worked out from the accounts' balances, the entries this
 * class holds from before and the payments the bank recorded.
 */
class HomeRoutes {

    /** A payable service, in the shape of the app's ServiceDetail. */
    static class Service {
        final long id;
        final String service;
        final String uniqueIdentifier;
        final String icon;
        final long categoryId;
        final String serviceCategoryName;
        final String labelName;
        final String labelSample;
        final String labelPrefix;
        final String labelMinLength;
        final String labelMaxLength;
        final String minValue;
        final String maxValue;
        final Boolean priceInput;
        final String priceRange;
        final String instructions;
        final boolean favourite = false;

        Service(long id, String name, String uniqueIdentifier, Category category, String labelName, String labelSample,
                String labelPrefix, String minLength, String maxLength, String minValue, String maxValue, String priceRange) {
            this.id = id;
            this.service = name;
            this.uniqueIdentifier = uniqueIdentifier;
            this.icon = uniqueIdentifier + ".png";
            this.categoryId = category.id;
            this.serviceCategoryName = category.name;
            this.labelName = labelName;
            this.labelSample = labelSample;
            this.labelPrefix = labelPrefix;
            this.labelMinLength = minLength;
            this.labelMaxLength = maxLength;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.priceInput = priceRange != null;
            this.priceRange = priceRange;
            this.instructions = "Enter the " + labelName.toLowerCase(Locale.ENGLISH) + " and the amount, then confirm with your mPIN.";
        }
    }

    /** A category of the home grid, in the shape of the app's Category. */
    static class Category {
        final long id;
        final long mId;
        final String name;
        final String imageUrl;
        final boolean isNew;
        List<Service> serviceDetailArrayList;

        Category(long id, String name, boolean isNew) {
            this.id = id;
            this.mId = id;
            this.name = name;
            this.imageUrl = "mbank/category/" + id + ".png";
            this.isNew = isNew;
        }
    }

    /** A banking feature or dashboard shortcut, in the shape of the app's BankingService. */
    static class BankingService {
        final long id;
        final String uniqueIdentifier;
        final String name;
        final String type;
        final String status;
        final String imageUrl;
        final boolean isNewService;
        final int appOrder;

        BankingService(long id, String uniqueIdentifier, String name, String type, String status, boolean isNew) {
            this.id = id;
            this.uniqueIdentifier = uniqueIdentifier;
            this.name = name;
            this.type = type;
            this.status = status;
            this.imageUrl = "mbank/bankingService/" + uniqueIdentifier + ".png";
            this.isNewService = isNew;
            this.appOrder = (int) id;
        }
    }

    /** An account entry from before the server started, dated some days before today. */
    static class PastEntry {
        final String accountNumber;
        final int daysAgo;
        final String remarks;
        final BigDecimal amount;

        PastEntry(String accountNumber, int daysAgo, String remarks, String amount) {
            this.accountNumber = accountNumber;
            this.daysAgo = daysAgo;
            this.remarks = remarks;
            this.amount = new BigDecimal(amount);
        }
    }

    /** The days a statement for the graph covers, today included. */
    static final int STATEMENT_DAYS = 30;

    static final Map<String, BigDecimal> INTEREST_RATES = new HashMap<>();
    static final Map<String, String> ACCOUNT_TYPES = new HashMap<>();

    static {
        INTEREST_RATES.put("SAVING", new BigDecimal("6.50"));
        INTEREST_RATES.put("CURRENT", new BigDecimal("0.00"));
        INTEREST_RATES.put("LOAN", new BigDecimal("12.00"));
        ACCOUNT_TYPES.put("SAVING", "Saving Account");
        ACCOUNT_TYPES.put("CURRENT", "Current Account");
        ACCOUNT_TYPES.put("LOAN", "Loan Account");
    }

    static final List<Category> categories = new ArrayList<>();
    static final List<Service> services = new ArrayList<>();
    static final List<BankingService> bankingServices = new ArrayList<>();
    static final List<String> banners = new ArrayList<>();
    static final List<String> footerBanners = new ArrayList<>();
    static final List<PastEntry> pastEntries = new ArrayList<>();
    static final Map<String, String> emails = new HashMap<>();

    static {
        Category mobile = category(1, "Mobile Top-up", false);
        service(101, "NTC Prepaid", "ntc_prepaid_topup", mobile, "Mobile Number", "98XXXXXXXX", "984,985,986", "10", "10", "10", "5000", null);
        service(102, "Ncell Prepaid", "ncell_prepaid_topup", mobile, "Mobile Number", "98XXXXXXXX", "980,981,982", "10", "10", "10", "5000", null);
        service(103, "NTC Postpaid", "ntc_postpaid_topup", mobile, "Mobile Number", "98XXXXXXXX", "985", "10", "10", "10", "25000", null);
        service(104, "Smart Cell", "smartcell_topup", mobile, "Mobile Number", "96XXXXXXXX", "961,962,988", "10", "10", "10", "5000", null);
        Category bills = category(2, "Utility Bills", false);
        service(201, "NEA Electricity", "nea_online_topup", bills, "SC Number", "012.34.567", null, "5", "20", "10", "100000", null);
        service(202, "KUKL Khanepani", "khanepani_online_topup", bills, "Customer Code", "1234", null, "3", "15", "10", "100000", null);
        service(203, "Hetauda Khanepani", "hetauda_kanipani", bills, "Customer Code", "1234", null, "3", "15", "10", "100000", null);
        Category internet = category(3, "Internet", false);
        service(301, "WorldLink", "worldlink_online_topup", internet, "Username", "username", null, "3", "30", "100", "50000", null);
        service(302, "Vianet", "vianet_online_topup", internet, "Customer ID", "123456", null, "3", "30", "100", "50000", null);
        service(303, "Subisu", "subisu_online_topup", internet, "Username", "username", null, "3", "30", "100", "50000", null);
        service(304, "Arrownet", "arrownet_topup", internet, "Username", "username", null, "3", "30", "100", "50000", null);
        service(305, "Websurfer", "websurfer_topup", internet, "Customer ID", "123456", null, "3", "30", "100", "50000", null);
        service(306, "ADSL Unlimited", "adslu_online_topup", internet, "Landline Number", "01XXXXXXX", "01", "9", "9", "100", "50000", null);
        Category tv = category(4, "TV", false);
        service(401, "DishHome", "dishhome_online_topup", tv, "Customer ID", "1234567890", null, "5", "15", "100", "50000", null);
        service(402, "Sky TV", "Sky_topup", tv, "Customer ID", "123456", null, "3", "15", "100", "50000", null);
        service(403, "Max TV", "max_topup", tv, "Customer ID", "123456", null, "3", "15", "100", "50000", null);
        service(404, "Mero TV", "mero_tv", tv, "Customer ID", "123456", null, "3", "15", "100", "50000", null);
        service(405, "NetTV", "nettv_online_payment", tv, "Username", "username", null, "3", "30", "100", "50000", null);
        Category data = category(5, "Data Pack", true);
        service(501, "Ncell Data Pack", "ncell_data_pack", data, "Mobile Number", "98XXXXXXXX", "980,981,982", "10", "10", "10", "5000", null);
        service(502, "NTC Data Pack", "ntc_data_pack", data, "Mobile Number", "98XXXXXXXX", "984,985,986", "10", "10", "10", "5000", null);
        Category insurance = category(6, "Insurance", false);
        service(601, "Nepal Life Insurance", "nepal_life_insurance", insurance, "Policy Number", "123456", null, "3", "20", "100", "500000", null);
        service(602, "Sagarmatha Insurance", "sagarmatha_insurance", insurance, "Policy Number", "123456", null, "3", "20", "100", "500000", null);
        service(603, "Prabhu Insurance", "prabhu_insurance_non_life", insurance, "Policy Number", "123456", null, "3", "20", "100", "500000", null);
        service(604, "Prabhu Life Insurance", "prabhu_life_insurance", insurance, "Policy Number", "123456", null, "3", "20", "100", "500000", null);
        Category travel = category(7, "Travel", true);
        service(701, "Bus Sewa", "bus_sewa", travel, "Mobile Number", "98XXXXXXXX", null, "10", "10", "100", "100000", null);
        service(702, "Hotel Booking", "hotel_booking", travel, "Mobile Number", "98XXXXXXXX", null, "10", "10", "100", "500000", null);
        service(703, "Airlines", "ARS", travel, "Mobile Number", "98XXXXXXXX", null, "10", "10", "100", "500000", null);
        Category ride = category(8, "Ride", false);
        service(801, "Tootle", "tootle_topup", ride, "Mobile Number", "98XXXXXXXX", null, "10", "10", "100", "10000", null);
        service(802, "Pathao", "pathao_topup", ride, "Mobile Number", "98XXXXXXXX", null, "10", "10", "100", "10000", null);
        Category investment = category(9, "Investment", false);
        service(901, "Broker Payment", "broker_payment", investment, "Client Code", "1234", null, "3", "20", "100", "1000000", null);
        service(902, "Prabhu Capital Demat", "prabhu_capital_demat", investment, "BOID", "1301XXXXXXXXXXXX", "1301", "16", "16", "100", "100000", null);
        service(903, "Nabil Capital Demat", "nabil_capital_demat", investment, "BOID", "1301XXXXXXXXXXXX", "1301", "16", "16", "100", "100000", null);
        Category payments = category(10, "Payments", false);
        service(1001, "Credit Card Payment", "credit_card_payment", payments, "Card Number", "XXXXXXXXXXXXXXXX", null, "16", "16", "100", "500000", null);
        service(1002, "Traffic Fine", "traffic_fine_payment", payments, "Chit Number", "123456", null, "3", "20", "100", "100000", null);
        service(1003, "Government Revenue", "government_revenue_payment", payments, "Voucher Number", "123456", null, "3", "20", "100", "1000000", null);
        Category movies = category(11, "Movies", false);
        service(1101, "Movie Tickets", "movie_ticket_booking", movies, "Mobile Number", "98XXXXXXXX", null, "10", "10", "200", "5000", "200,400,600,800");

        // The last shortcut is one the app has no screen for: home answers it with "coming soon".
        String[][] shortcuts = {
                {"fund_transfer_dashboard", "Fund Transfer"}, {"bank_transfer", "Bank Transfer"},
                {"qr_payment", "Scan & Pay"}, {"cardless_transfer", "Cardless Withdrawal"},
                {"load_wallet", "Load Wallet"}, {"load_fund", "Load Fund"}, {"credit_card", "Credit Card"},
                {"remittance", "Remittance"}, {"change_mpin", "Change mPIN"}, {"downloaded_pdf", "Downloads"},
                {"suggestion_box", "Suggestion Box"}, {"loan_request", "Loan Request"}};
        for (String[] shortcut : shortcuts) {
            bankingServices.add(new BankingService(bankingServices.size() + 1, shortcut[0], shortcut[1],
                    "dashboard", "Active", shortcut[0].equals("qr_payment")));
        }
        bankingServices.add(new BankingService(bankingServices.size() + 1, "market", "Market", "dashboard", "Inactive", false));
        bankingServices.add(new BankingService(bankingServices.size() + 1, "transaction_otp", "Transaction OTP", "feature", "Inactive", false));

        banners.add("mbank/banner/home_1.png");
        banners.add("mbank/banner/home_2.png");
        footerBanners.add("mbank/banner/footer_1.png");
        footerBanners.add("mbank/banner/footer_2.png");

        pastEntries.add(new PastEntry(Bank.SAVING_ACCOUNT, 26, "Salary for last month", "45000.00"));
        pastEntries.add(new PastEntry(Bank.SAVING_ACCOUNT, 21, "ATM withdrawal", "-5000.00"));
        pastEntries.add(new PastEntry(Bank.SAVING_ACCOUNT, 14, "NEA electricity bill", "-1850.00"));
        pastEntries.add(new PastEntry(Bank.SAVING_ACCOUNT, 8, "Transfer from " + Bank.CURRENT_ACCOUNT, "2000.00"));
        pastEntries.add(new PastEntry(Bank.SAVING_ACCOUNT, 3, "Mobile top-up 9841000001", "-500.00"));
        pastEntries.add(new PastEntry(Bank.CURRENT_ACCOUNT, 18, "Cheque deposit", "10000.00"));
        pastEntries.add(new PastEntry(Bank.CURRENT_ACCOUNT, 8, "Transfer to " + Bank.SAVING_ACCOUNT, "-2000.00"));

        emails.put(Bank.MOBILE, "ram.thapa@example.com");
    }

    private static Category category(long id, String name, boolean isNew) {
        Category category = new Category(id, name, isNew);
        categories.add(category);
        return category;
    }

    private static void service(long id, String name, String uniqueIdentifier, Category category, String labelName,
                                String labelSample, String labelPrefix, String minLength, String maxLength,
                                String minValue, String maxValue, String priceRange) {
        services.add(new Service(id, name, uniqueIdentifier, category, labelName, labelSample, labelPrefix,
                minLength, maxLength, minValue, maxValue, priceRange));
    }

    static void register(BankServer server) {
        Bank bank = server.bank();
        server.on("GET", "mbank/services", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                Reply.ok("Services", services)));
        server.on("GET", "mbank/services/recent", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                Reply.ok("Recent services", recentServices(customer))));
        server.on("GET", "mbank/categories", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                Reply.ok("Categories", categories(Boolean.parseBoolean(r.param("withServices"))))));
        server.on("GET", "mbank/profile", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                Reply.ok("Profile", profile(customer))));
        server.on("GET", "mbank/banners", request -> forClient(request, () -> Reply.ok("Banners", banners)));
        server.on("GET", "mbank/banners/footer", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                Reply.ok("Banners", footerBanners)));
        server.on("GET", "mbank/accounts/graph", request -> CoreRoutes.signedIn(bank, request, (customer, r) ->
                statement(customer, r.param("accountNumber"))));
        server.on("GET", "mbank/bankingServices", request -> forClient(request, () ->
                Reply.ok("Banking services", bankingServices)));

        List<String> images = new ArrayList<>(banners);
        images.addAll(footerBanners);
        for (Service service : services) {
            images.add("mbank/serviceIcon/" + service.icon);
        }
        for (Category category : categories) {
            images.add(category.imageUrl);
        }
        for (BankingService bankingService : bankingServices) {
            images.add(bankingService.imageUrl);
        }
        images.add(photoPath(Bank.MOBILE));
        for (String path : images) {
            Reply picture = Reply.png(colour(path), path.contains("banner") ? 144 : 48, 48);
            server.on("GET", path, request -> picture);
        }
    }

    private static Reply forClient(Request request, java.util.function.Supplier<Reply> answer) {
        if (!Bank.CLIENT_ID.equals(request.param("clientId"))) {
            return Reply.fail("Unknown client");
        }
        return answer.get();
    }

    /** The services of the customer's payments, latest first, each once. */
    static List<Service> recentServices(Customer customer) {
        List<Service> recent = new ArrayList<>();
        List<Transaction> transactions = customer.transactions;
        for (int i = transactions.size() - 1; i >= 0; i--) {
            String paid = transactions.get(i).service;
            for (Service service : services) {
                if (!recent.contains(service) && (service.uniqueIdentifier.equalsIgnoreCase(paid)
                        || service.service.equalsIgnoreCase(paid))) {
                    recent.add(service);
                }
            }
        }
        return recent;
    }

    /** The categories, each with its services when asked. */
    static List<Category> categories(boolean withServices) {
        List<Category> answer = new ArrayList<>();
        for (Category category : categories) {
            Category copy = new Category(category.id, category.name, category.isNew);
            if (withServices) {
                copy.serviceDetailArrayList = new ArrayList<>();
                for (Service service : services) {
                    if (service.categoryId == category.id) {
                        copy.serviceDetailArrayList.add(service);
                    }
                }
            }
            answer.add(copy);
        }
        return answer;
    }

    static String photoPath(String mobile) {
        return "mbank/profile/" + mobile + ".png";
    }

    static Map<String, Object> profile(Customer customer) {
        List<Map<String, Object>> accounts = new ArrayList<>();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (Account account : customer.accounts) {
            BigDecimal rate = INTEREST_RATES.get(account.mode);
            // Interest earned since the month began, at the yearly rate, on today's balance.
            BigDecimal accrued = account.balance.multiply(rate).multiply(BigDecimal.valueOf(day))
                    .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("primary", String.valueOf(account.primary));
            row.put("accountNumber", account.number);
            row.put("accountHolderName", customer.name);
            row.put("availableBalance", amount(account.balance));
            row.put("actualBalance", amount(account.balance));
            row.put("accruedInterest", amount(accrued));
            row.put("branchCode", account.branchCode);
            row.put("accountType", ACCOUNT_TYPES.get(account.mode));
            row.put("clientCode", "C" + customer.mobile);
            row.put("interestRate", rate.toPlainString());
            accounts.add(row);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("fullName", customer.name);
        details.put("mobileNumber", customer.mobile);
        details.put("email", emails.get(customer.mobile));
        details.put("imageUrl", photoPath(customer.mobile));
        details.put("bankTransferOtp", false);
        details.put("accountDetail", accounts);
        return details;
    }

    /** One entry of an account, dated. */
    private static class Entry {
        final String date;
        final String remarks;
        final BigDecimal amount;

        Entry(String date, String remarks, BigDecimal amount) {
            this.date = date;
            this.remarks = remarks;
            this.amount = amount;
        }
    }

    /**
     * The account's statement of the last STATEMENT_DAYS days: its entries with the balance after
     * each, the balance at the end of each day (day 1 is the first day) and the opening, closing
     * and highest balances.
     */
    static Reply statement(Customer customer, String accountNumber) {
        Account account = customer.account(accountNumber);
        if (account == null) {
            return Reply.fail("Account not found");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        List<String> days = new ArrayList<>();
        for (int back = STATEMENT_DAYS - 1; back >= 0; back--) {
            days.add(format.format(daysAgo(back)));
        }
        List<Entry> entries = new ArrayList<>();
        for (PastEntry past : pastEntries) {
            if (past.accountNumber.equals(accountNumber) && past.daysAgo < STATEMENT_DAYS) {
                entries.add(new Entry(format.format(daysAgo(past.daysAgo)), past.remarks, past.amount));
            }
        }
        for (Transaction transaction : customer.transactions) {
            if (transaction.accountNumber.equals(accountNumber) && transaction.date.compareTo(days.get(0)) >= 0) {
                String remarks = transaction.remarks != null && !transaction.remarks.isEmpty() ? transaction.remarks
                        : transaction.service + " " + transaction.serviceTo;
                entries.add(new Entry(transaction.date, remarks, transaction.amount.negate()));
            }
        }
        entries.sort((a, b) -> a.date.compareTo(b.date));

        BigDecimal opening = account.balance;
        for (Entry entry : entries) {
            opening = opening.subtract(entry.amount);
        }
        List<Map<String, Object>> statement = new ArrayList<>();
        List<Map<String, Object>> balances = new ArrayList<>();
        BigDecimal balance = opening;
        BigDecimal highest = opening;
        int next = 0;
        for (int i = 0; i < days.size(); i++) {
            while (next < entries.size() && entries.get(next).date.equals(days.get(i))) {
                Entry entry = entries.get(next++);
                balance = balance.add(entry.amount);
                highest = highest.max(balance);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("transactionDate", entry.date);
                row.put("remarks", entry.remarks);
                row.put(entry.amount.signum() < 0 ? "debit" : "credit", amount(entry.amount.abs()));
                row.put("balance", amount(balance));
                statement.add(row);
            }
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("day", i + 1);
            point.put("balance", balance.doubleValue());
            balances.add(point);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("maximumBalance", highest.doubleValue());
        detail.put("openingBalance", amount(opening));
        detail.put("closingBalance", amount(balance));
        detail.put("accountStatementList", statement);
        detail.put("balanceList", balances);
        Map<String, Object> body = new HashMap<>();
        body.put("code", "0");
        body.put("status", "success");
        body.put("message", "Statement of the last " + STATEMENT_DAYS + " days");
        body.put("detail", detail);
        return Reply.json(body);
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A colour of its own for each image path. */
    private static int colour(String path) {
        int hash = path.hashCode();
        return 0x404040 | (hash & 0xBFBFBF);
    }
}
