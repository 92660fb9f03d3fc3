package com.rensarix.street_home;

/**
 * Ids of the data-binding variables of this module's layouts, as the data-binding compiler
 * generates them. 0-4 agree with DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int likeBean = 2;

  public static final int recommendBean = 3;

  public static final int bean = 4;

  public static final int streetDetail = 5;

  public static final int streetInfo = 6;

  public static final int coupon = 7;

  public static final int scanCodeInfo = 8;

  public static final int streetBean = 9;
}
