package com.nornerix.nordarel.utility;

/**
 * Regular expressions of Nepali phone numbers, by operator.
 */
public class Patterns {

    /** Any 10-digit mobile number (96x, 97x, 98x). */
    public static final String MOBILE = "^[9][6|7|8][0-9]{8}$";
    /** Ncell: 980, 981, 982. */
    public static final String NCELL = "^[9][8][0|1|2][0-9]{7}$";
    /** Smart Cell: 961, 962, 988. */
    public static final String SMARTCELL = "^([9][6][1|2]|[9][8][8])[0-9]{7}$";
    /** Nepal Telecom postpaid: 985. */
    public static final String ntcpostpaid = "^[9][8][5][0-9]{7}$";
    /** Nepal Telecom prepaid: 984, 986. */
    public static final String ntcprepaid = "^[9][8][4|6][0-9]{7}$";
    /** Nepal Telecom landline: area code and number, 0 first. */
    public static final String NTLANDLINE = "^[0][1-9][0-9]{6,7}$";
    /** UTL: 972. */
    public static final String UTL = "^[9][7][2][0-9]{7}$";
}
