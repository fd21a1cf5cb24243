/*
 * Groups CPU usage as one overall UsageInfo plus one UsageInfo per CPU in the cpus list; both
 * fields stay null until set.
 */
package application.util;

import java.io.Serializable;
import java.util.List;

public class CpuInfo implements Serializable {


  private static final long serialVersionUID = -6131500353705382547L;


  private UsageInfo all = null;
  private List<UsageInfo> cpus = null;


  public UsageInfo getAll() {
    return all;
  }


  public void setAll(UsageInfo all) {
    this.all = all;
  }


  public List<UsageInfo> getCpus() {
    return cpus;
  }


  public void setCpus(List<UsageInfo> cpus) {
    this.cpus = cpus;
  }


}
