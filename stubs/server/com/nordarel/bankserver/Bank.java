/*
 * Holds the server's state: one seeded customer with a saving, a current and a loan account, the
 * access tokens and each customer's recorded payments. signIn checks the mPIN and maps a fresh
 * random token to the customer, byAuthorization turns a "Bearer " header back into that customer,
 * and expireTokens drops every token, so later calls find no customer. pay refuses a missing or
 * loan account and an amount that is not a positive number or exceeds the balance, then lowers the
 * balance and records a transaction numbered from TXN1000 up. The instance methods are
 * synchronized, as calls are served on many threads.
 */
package com.nordarel.bankserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The state of the server replacement: the app's client, the customers with their accounts and
 * mPINs, the access tokens it issued and the transactions it recorded.
 */
public class Bank {

    /** The client credentials that the app is configured with. */
    public static final String CLIENT_ID = "YOUR_LIVE_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_LIVE_CLIENT_SECRET";

    /** The seeded customer. */
    public static final String MOBILE = "9841000001";
    public static final String MPIN = "1234";
    public static final String NAME = "Ram Bahadur Thapa";
    public static final String SAVING_ACCOUNT = "00101000123456";
    public static final String CURRENT_ACCOUNT = "00102000654321";
    public static final String LOAN_ACCOUNT = "00105000111111";

    public static class Account {
        public final long id;
        public final String number;
        public final String mode;
        public final String branchCode;
        public final boolean primary;
        public BigDecimal balance;

        Account(long id, String number, String mode, String branchCode, boolean primary, String balance) {
            this.id = id;
            this.number = number;
            this.mode = mode;
            this.branchCode = branchCode;
            this.primary = primary;
            this.balance = new BigDecimal(balance);
        }
    }

    public static class Transaction {
        public final String id;
        public final String date;
        public final String accountNumber;
        public final String service;
        public final String serviceTo;
        public final BigDecimal amount;
        public final String remarks;

        Transaction(String id, String accountNumber, String service, String serviceTo, BigDecimal amount, String remarks) {
            this.id = id;
            this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            this.accountNumber = accountNumber;
            this.service = service;
            this.serviceTo = serviceTo;
            this.amount = amount;
            this.remarks = remarks;
        }
    }

    public static class Customer {
        public final String mobile;
        public final String name;
        public String mpin;
        public final List<Account> accounts = new ArrayList<>();
        public final List<Transaction> transactions = new ArrayList<>();
        public String deviceToken;
        /** The customer's SMS-banking registration. */
        public final String smsToken;

        Customer(String mobile, String name, String mpin) {
            this.mobile = mobile;
            this.name = name;
            this.mpin = mpin;
            this.smsToken = "S" + mobile.substring(mobile.length() - 6);
        }

        public Account account(String number) {
            for (Account account : accounts) {
                if (account.number.equals(number)) {
                    return account;
                }
            }
            return null;
        }
    }

    /** A call the bank refuses, with the message the customer sees. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, Customer> tokens = new HashMap<>();
    private long nextTransaction = 1000;

    Bank() {
        Customer customer = new Customer(MOBILE, NAME, MPIN);
        customer.accounts.add(new Account(1, SAVING_ACCOUNT, "SAVING", "001", true, "50000.00"));
        customer.accounts.add(new Account(2, CURRENT_ACCOUNT, "CURRENT", "001", false, "12500.00"));
        customer.accounts.add(new Account(3, LOAN_ACCOUNT, "LOAN", "001", false, "0.00"));
        customers.put(MOBILE, customer);
    }

    public synchronized Customer customer(String mobile) {
        return customers.get(mobile);
    }

    /** Signs the customer in; the new access token, or null for a wrong mobile number or mPIN. */
    public synchronized String signIn(String mobile, String mpin) {
        Customer customer = customers.get(mobile);
        if (customer == null || !customer.mpin.equals(mpin)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, customer);
        return token;
    }

    /** The customer that the Authorization header ("Bearer token") stands for, or null. */
    public synchronized Customer byAuthorization(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return tokens.get(authorization.substring("Bearer ".length()));
    }

    /** Ends every session, as the bank's token expiry does. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized void checkMpin(Customer customer, String mpin) {
        if (mpin == null || !customer.mpin.equals(mpin)) {
            throw new Refusal("Invalid mPIN");
        }
    }

    /** Takes the amount from the customer's account and records the payment. */
    public synchronized Transaction pay(Customer customer, String accountNumber, String amount,
                                        String service, String serviceTo, String remarks) {
        Account account = customer.account(accountNumber);
        if (account == null || account.mode.equalsIgnoreCase("LOAN")) {
            throw new Refusal("Invalid account");
        }
        BigDecimal value = amount(amount);
        if (value.signum() <= 0) {
            throw new Refusal("Invalid amount");
        }
        if (account.balance.compareTo(value) < 0) {
            throw new Refusal("Insufficient balance");
        }
        account.balance = account.balance.subtract(value);
        Transaction transaction = new Transaction("TXN" + (nextTransaction++), accountNumber, service, serviceTo, value, remarks);
        customer.transactions.add(transaction);
        return transaction;
    }

    /** The amount that a call sends; anything else is refused. */
    public static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            throw new Refusal("Invalid amount");
        }
    }
}
