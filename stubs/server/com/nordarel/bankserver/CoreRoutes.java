/*
 * Registers the sign-in, device-registration, setup and accounts routes on the server, all
 * answered from the Bank the server holds. Every route except the token one goes through signedIn,
 * which resolves the Authorization header to a customer and turns a Bank.Refusal into a failed
 * reply. The token route checks the Basic credentials built from Bank's client id and secret and a
 * password grant. It then returns the bank's sign-in token, a fixed expiry and a refresh token
 * derived from that token.
 */
package com.nordarel.bankserver;

import com.nordarel.bankserver.Bank.Account;
import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Sign-in, device registration and the customer's accounts.
 */
class CoreRoutes {

    static void register(BankServer server) {
        Bank bank = server.bank();
        server.on("POST", "oauth/token", request -> token(bank, request));
        server.on("POST", "mbank/device/register", request -> signedIn(bank, request, (customer, r) -> {
            customer.deviceToken = r.param("deviceToken");
            return Reply.ok("Device registered", null);
        }));
        server.on("GET", "mbank/customer/setup", request -> signedIn(bank, request, (customer, r) ->
                Reply.ok("Setup", setup(customer))));
        server.on("GET", "mbank/accounts", request -> signedIn(bank, request, (customer, r) ->
                Reply.ok("Accounts", accounts(customer))));
    }

    /** Runs the call for the customer whose token it carries, or answers that the session ended. */
    static Reply signedIn(Bank bank, Request request, BiFunction<Customer, Request, Reply> call) {
        Customer customer = bank.byAuthorization(request.header("Authorization"));
        if (customer == null) {
            return Reply.unauthorized("invalid_token", "Access token expired");
        }
        try {
            return call.apply(customer, request);
        } catch (Bank.Refusal refusal) {
            return Reply.fail(refusal.getMessage());
        }
    }

    private static Reply token(Bank bank, Request request) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (Bank.CLIENT_ID + ":" + Bank.CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(request.header("Authorization"))) {
            return Reply.unauthorized("invalid_client", "Bad client credentials");
        }
        if (!"password".equals(request.param("grant_type"))) {
            return Reply.status(400, error("unsupported_grant_type", "Unsupported grant type"));
        }
        String token = bank.signIn(request.param("username"), request.param("password"));
        if (token == null) {
            return Reply.status(400, error("invalid_grant", "Invalid mobile number or mPIN"));
        }
        Map<String, Object> body = new HashMap<>();
        body.put("access_token", token);
        body.put("token_type", "bearer");
        body.put("refresh_token", token + "-refresh");
        body.put("expires_in", 3600);
        body.put("scope", "read write");
        return Reply.json(body);
    }

    private static Map<String, Object> error(String error, String description) {
        Map<String, Object> body = new HashMap<>();
        body.put("error", error);
        body.put("error_description", description);
        return body;
    }

    /** The bank's branches and the customer's SMS-banking registration. */
    private static Map<String, Object> setup(Customer customer) {
        List<Map<String, Object>> branches = new ArrayList<>();
        for (SettingsRoutes.Branch branch : SettingsRoutes.BRANCHES.values()) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", branch.id());
            row.put("branchCode", branch.code());
            row.put("name", branch.name());
            branches.add(row);
        }
        Map<String, Object> sms = new HashMap<>();
        sms.put("client", "CFSMS");
        sms.put("token", customer.smsToken);
        Map<String, Object> setup = new HashMap<>();
        setup.put("branches", branches);
        setup.put("smsTokenDetails", sms);
        return setup;
    }

    static List<Map<String, Object>> accounts(Customer customer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account account : customer.accounts) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", account.id);
            row.put("accountNumber", account.number);
            row.put("accountHolderName", customer.name);
            row.put("branchCode", account.branchCode);
            row.put("branchName", "Head Office");
            row.put("accountMode", account.mode);
            row.put("balance", account.balance);
            row.put("primary", String.valueOf(account.primary));
            list.add(row);
        }
        return list;
    }
}
