/*
 * Turns the output of configured status commands into a StatusEnum and launches start, stop,
 * restart and reload commands for httpd, mysql and iptables. Every command string comes from
 * AppSettings and runs through SystemUtil. The class keeps no state, so its static methods need no
 * particular call order.
 */
package application.util;

import it.jallara.util.Util;

import java.io.Serializable;

public class ServiceUtil implements Serializable {


  private static final long serialVersionUID = 5897795300926984754L;


  /**
   * UNKNOWN is what each status check returns when output matches no recognised pattern.
   */
  public static enum StatusEnum {
    UNKNOWN,
    WAITING,
    INACTIVE,
    ACTIVE
  }


  /**
   * Exact output "waiting", ignoring case and surrounding spaces, wins outright. Otherwise only
   * the first line starting "active:" decides, by whether the state after it starts with
   * "inactive" or "active". No such line, or any other state, leaves UNKNOWN.
   */
  public static StatusEnum getHttpdStatus() {
    String out = SystemUtil.exec(AppSettings.getCommandServiceHttpdStatus());
    StatusEnum status = StatusEnum.UNKNOWN;
    if (!Util.isEmpty(out)) {
      if (Util.trim(out).equalsIgnoreCase("waiting")) {
        status = StatusEnum.WAITING;
      } else {
        // Splits on the platform line separator, so output without that separator is examined as a
        // single line.
        for (String s : out.split(System.lineSeparator())) {
          s = s.trim();
          if (s.toLowerCase().startsWith("active:")) {
            // Lower-cases and strips the prefix so the remaining state, e.g. "active (running)",
            // is compared without regard to case.
            s = s.toLowerCase().replace("active:", "");
            s = s.trim();
            if (s.startsWith("inactive")) {
              status = StatusEnum.INACTIVE;
            } else if (s.startsWith("active")) {
              status = StatusEnum.ACTIVE;
            }
            break;
          }
        }
      }
    }
    return status;
  }


  public static StatusEnum getMysqlStatus() {
    String out = SystemUtil.exec(AppSettings.getCommandServiceMysqlStatus());
    StatusEnum status = StatusEnum.UNKNOWN;
    // Unlike httpd, only null is guarded; empty or unmatched output still falls through to
    // UNKNOWN. E.g. "  SUCCESS! running" lowercases and trims to "success! running", giving
    // ACTIVE.
    if (out != null) {
      out = out.toLowerCase().trim();
      if (out.startsWith("error!")) {
        status = StatusEnum.INACTIVE;
      } else if (out.startsWith("success!")) {
        status = StatusEnum.ACTIVE;
      }
    }
    return status;
  }


  /**
   * Control methods return nothing, so callers learn the effect only by calling the status methods
   * afterwards.
   */
  public static void startHttpd() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceHttpdStart());
  }


  public static void stopHttpd() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceHttpdStop());
  }


  public static void restartHttpd() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceHttpdRestart());
  }


  public static void reloadHttpd() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceHttpdReload());
  }


  public static void startMysql() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceMysqlStart());
  }


  public static void stopMysql() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceMysqlStop());
  }


  public static void restartMysql() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceMysqlRestart());
  }


  public static void startIptables() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceIptablesStart());
  }


  public static void stopIptables() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceIptablesStop());
  }


  public static void restartIptables() {
    SystemUtil.asyncExec(AppSettings.getCommandServiceIptablesRestart());
  }


}
