/*
 * Serializable holder pairing a RAM UsageInfo with a swap UsageInfo, both null until set.
 */
package application.util;

import java.io.Serializable;

public class MemoryInfo implements Serializable {


  private static final long serialVersionUID = -1375890963993795261L;


  private UsageInfo ram = null;
  private UsageInfo swap = null;


  public UsageInfo getRam() {
    return ram;
  }


  public void setRam(UsageInfo ram) {
    this.ram = ram;
  }


  public UsageInfo getSwap() {
    return swap;
  }


  public void setSwap(UsageInfo swap) {
    this.swap = swap;
  }


}
