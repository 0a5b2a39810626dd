/*
 * Fixed integer ids for the binding variables; the library mapper's convertBrIdToString turns an
 * id back into its field name by reflection.
 */
package com.nornerix.nordarel;

/**
 * Binding variable ids; values must match the keys in DataBinderMapperImpl's InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int receivemodel = 1;

  public static final int bankingeservice = 2;

  public static final int paymentdetailModel = 3;

  public static final int topupmodel = 4;

  public static final int receivemoneydetails = 5;
}
