/*
 * Process-wide settings held in static fields that any class reads directly. Until something
 * writes them they keep Java's defaults: strings and HTBANNER_LIST are null, and flags are false.
 * The enums list services and features under the exact identifiers the server uses.
 */
package com.nornerix.nordarel.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the bank library. MBankCoreLibrary.Builder fills them once at start; the feature
 * flags that the home screen reads from the server are written by HomeModel.
 */
public class Constant {

    /**
     * Sent as the client with account requests when IS_GOODWILL is false, and hashed into
     * AESHelper's key. Changing it therefore makes values already encrypted on the device
     * unreadable.
     */
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static String FCM_PROJECT;
    public static String BANK_NAME;
    public static String APP_VERSION;
    /** The server's base URL, the same value as NetworkUtil.BASE_URL. */
    public static String BaseURL;
    /**
     * Starts as an empty list, so it can be iterated before any banner arrives, unlike
     * HTBANNER_LIST.
     */
    public static List<String> BANNER_LIST = new ArrayList<>();
    public static List<String> HTBANNER_LIST;

    /**
     * When true, account requests send the client from the stored SMS token details instead of
     * CLIENT_ID.
     */
    public static boolean IS_GOODWILL;
    public static boolean IS_MITERI_NCHL;
    public static boolean IS_MITERI_FUND_TRANSFER;
    public static boolean IS_BANKTRANSFER;
    public static boolean IS_ICFC_FINGERPRINT;
    public static boolean HAS_PROD_N_SERV;
    public static boolean IS_FULL_STATEMENT;
    public static boolean HAS_INTRO;
    public static boolean HAS_PRODUCTS;
    public static boolean HAS_SERVICES;
    public static boolean HAS_LOANS;

    public static boolean HAS_OTP_VERIFICATION;
    public static boolean HAS_OTP_VERIFICATION_ON_BANK_TRANSFER;
    public static boolean HAS_MARKET;
    public static boolean HAS_LOAN_PAYMENT;

    /**
     * Payable services; each name is the server's uniqueIdentifier of the service.
     */
    public enum Service {
        /**
         * Constant names are matched exactly, case included. Service.valueOf on an identifier with
         * no constant here throws IllegalArgumentException, so a new server service needs a
         * constant first, and names such as ARS and Sky_topup must keep their casing.
         */
        arrownet_topup, broadlink_topup, techmind_topup, barahi_topup, classictech_topup, reliant_topup,
        sunfarmer_topup, loop_topup, ultranet_topup, firstlink_topup, websurfer_topup, skyinternet_topup,
        worldlink_online_topup, vianet_online_topup, nea_online_topup, ARS, khanepani_online_topup,
        movie_ticket_booking, nepal_life_insurance, prabhu_life_insurance, sura_life_insurance,
        jyoti_life_insurance, reliance_life_insurance, union_life_insurance, sagarmatha_insurance,
        nlg_insurance, premier_insurance, siddhartha_insurance_non_life, himalayan_general_insurance_non_life,
        general_insurance, ajod_insurance, tootle_topup, prabhu_insurance_non_life, hotel_booking,
        hetauda_kanipani, Sky_topup, max_topup, mero_tv, prabhutv_ott_topup, ncell_data_pack,
        credit_card_payment, broker_payment, bus_sewa, prabhu_capital_demat, sunrise_capital_demat,
        laxmi_capital_demat, sanima_capital_demat, nicasia_capital_demat, siddhartha_capital_demat,
        premier_securities_capital_demat, primo_securities_capital_demat, imperial_securities_capital_demat,
        dipshikha_capital_demat, civil_capital_demat, online_securities_capital_demat, crystal_kanchanjunga_capital_demat,
        muktinath_capital_demat, secured_securities_capital_demat, national_merchant_capital_demat,
        abc_securities_capital_demat, naasa_securities_capital_demat, south_asian_securities_capital_demat,
        himalayan_capital_demat, kcl_astute_capital_demat, bhrikuti_capital_demat, nabil_capital_demat,
        nibl_capital_demat, agrawal_securities_demat, trishul_securities_demat, bok_capital_demat,
        deevyaa_securities_demat, kumari_capital_demat, traffic_fine_payment, government_revenue_payment,
        ntc_data_pack, pathao_topup, subisu_online_topup, ntc_postpaid_topup, ncell_prepaid_topup,
        ntc_prepaid_topup, smartcell_online_payment, utl_online_topup, adslu_online_topup,
        adslv_online_topup, nettv_online_payment, dishhome_online_payment, dishhome_online_topup,
        prabhutv_topup, simtv_online_topup, royalnetwork_topup, virtualnetwork_topup, webnetwork_topup,
        pokharainternet_topup, eastlink_topup, alisha_topup, infonet_topup, metrolink_topup,
        /**
         * The trailing comma before the closing brace is legal Java and adds no constant.
         */
        nt_wimax_internet_topup, nt_ftth_internet_topup, smartcell_topup, cdma_online_topup,
    }

    /**
     * Banking features shown as shortcuts on the home screen.
     */
    public enum BankingService {
        /**
         * Also matched by exact name, so valueOf throws for any feature key not listed.
         */
        cardless_transfer, bank_transfer, load_fund, load_wallet, credit_card, qr_payment,
        remittance, fund_transfer_dashboard, change_mpin, downloaded_pdf, suggestion_box
    }

    /**
     * A one-constant enum, so valueOf accepts only "QRProfile".
     */
    public enum profileType {
        QRProfile
    }
}
