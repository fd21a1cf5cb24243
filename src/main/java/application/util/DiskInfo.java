/*
 * Serializable holder of four UsageInfo readings, one for the whole disk and one each for backup,
 * www and log; each stays null until its setter is called and nothing links them.
 */
package application.util;

import java.io.Serializable;

public class DiskInfo implements Serializable {


  private static final long serialVersionUID = -7602131377936993740L;


  private UsageInfo disk = null;
  private UsageInfo backup = null;
  private UsageInfo www = null;
  private UsageInfo log = null;


  public UsageInfo getDisk() {
    return disk;
  }


  public void setDisk(UsageInfo disk) {
    this.disk = disk;
  }


  public UsageInfo getBackup() {
    return backup;
  }


  public void setBackup(UsageInfo backup) {
    this.backup = backup;
  }


  public UsageInfo getWww() {
    return www;
  }


  public void setWww(UsageInfo www) {
    this.www = www;
  }


  public UsageInfo getLog() {
    return log;
  }


  public void setLog(UsageInfo log) {
    this.log = log;
  }


}
