package com.rensarix.street_home;

/**
 * The same variable ids as BR, under the names some binding classes use ("all" for "_all").
 */
public class BindingVariables {
  public static final int all = BR._all;

  public static final int viewModel = BR.viewModel;

  public static final int coupon = BR.coupon;

  public static final int scanCodeInfo = BR.scanCodeInfo;

  public static final int streetBean = BR.streetBean;
}
