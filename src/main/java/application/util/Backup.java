/*
 * Serializable record of one backup: its date, dominio, covered databases, accumulated byte size
 * and flags for completion, automatic start and incremental mode. Flags are nullable Boolean
 * fields, read through is* methods that wrap Util.isTrue, each paired with an opposite (running,
 * manual, indipendent). Size grows via addSize and is shown via getSizeLabel in the caller's
 * locale.
 */
package application.util;

import it.jallara.i18n.Translator;
import it.jallara.util.MathUtil;
import it.jallara.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Backup implements Serializable {


  private static final long serialVersionUID = -7321850661365510900L;


  private Date date = null;
  private String dominio = null;
  private Boolean virtualHost = null;
  private List<String> databases = null;
  private long size = 0;
  private Boolean complete = null;
  private Boolean automatic = null;
  private Boolean incremental = null;
  private Boolean incrementalStart = null;
  private String name = null;
  private int set = 0;
  private int shift = 0;
  private int shiftStart = 0;


  /**
   * Starts with an empty list so getDatabasesNames works before setDatabases is called.
   */
  public Backup() {
    setDatabases(new ArrayList<>());
  }


  public boolean isComplete() {
    return Util.isTrue(getComplete());
  }


  /**
   * Pure negation of isComplete, so running and complete are never both true.
   */
  public boolean isRunning() {
    return !isComplete();
  }


  public boolean isVirtualHost() {
    return Util.isTrue(getVirtualHost());
  }


  public boolean isAutomatic() {
    return Util.isTrue(getAutomatic());
  }


  public boolean isManual() {
    return !isAutomatic();
  }


  public boolean isIncremental() {
    return Util.isTrue(getIncremental());
  }


  public boolean isIndipendent() {
    return !isIncremental();
  }


  public boolean isIncrementalStart() {
    return Util.isTrue(getIncrementalStart());
  }


  /**
   * Joins in list order with comma and space, e.g. [a, b] gives "a, b" and an empty list gives an
   * empty string; String.join throws if the list was set to null.
   */
  public String getDatabasesNames() {
    return String.join(", ", getDatabases());
  }


  /**
   * Adds to the current total instead of replacing it, so repeated calls accumulate bytes.
   */
  public void addSize(long size) {
    setSize(size + getSize());
  }


  /**
   * Picks the largest unit the size strictly exceeds, so exactly 1024 stays in B while 1536 is
   * divided to 1.5 and labelled KB. The scaled value is then formatted by the locale's Translator,
   * and the unit is appended after a space.
   */
  public String getSizeLabel(Locale locale) {
    double size = getSize();
    String unit = "B";
    if (getSize() > 1024 * 1024 * 1024) {
      size = MathUtil.divide(size, 1024.0 * 1024 * 1024);
      unit = "GB";
    } else if (getSize() > 1024 * 1024) {
      size = MathUtil.divide(size, 1024.0 * 1024);
      unit = "MB";
    } else if (getSize() > 1024) {
      size = MathUtil.divide(size, 1024.0);
      unit = "KB";
    }
    return Translator.getInstance(locale).formatNumber(size, 2, true).concat(" ").concat(unit);

  }


  public Date getDate() {
    return date;
  }


  public void setDate(Date date) {
    this.date = date;
  }


  public Boolean getAutomatic() {
    return automatic;
  }


  public void setAutomatic(Boolean automatic) {
    this.automatic = automatic;
  }


  public Boolean getVirtualHost() {
    return virtualHost;
  }


  public void setVirtualHost(Boolean virtualHost) {
    this.virtualHost = virtualHost;
  }


  public List<String> getDatabases() {
    return databases;
  }


  public void setDatabases(List<String> databases) {
    this.databases = databases;
  }


  public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  public int getSet() {
    return set;
  }


  public void setSet(int set) {
    this.set = set;
  }


  public int getShift() {
    return shift;
  }


  public void setShift(int shift) {
    this.shift = shift;
    // Only a zero shift sets incrementalStart; a nonzero shift leaves any earlier value, so
    // setting 0 then 3 keeps it TRUE.
    if (shift == 0) {
      setIncrementalStart(Boolean.TRUE);
    }
  }


  public String getDominio() {
    return dominio;
  }


  public void setDominio(String dominio) {
    this.dominio = dominio;
  }


  public Boolean getComplete() {
    return complete;
  }


  public void setComplete(Boolean complete) {
    this.complete = complete;
  }


  public long getSize() {
    return size;
  }


  public void setSize(long size) {
    this.size = size;
  }


  public Boolean getIncremental() {
    return incremental;
  }


  public void setIncremental(Boolean incremental) {
    this.incremental = incremental;
  }


  public Boolean getIncrementalStart() {
    return incrementalStart;
  }


  public void setIncrementalStart(Boolean incrementalStart) {
    this.incrementalStart = incrementalStart;
  }


  public int getShiftStart() {
    return shiftStart;
  }


  public void setShiftStart(int shiftStart) {
    this.shiftStart = shiftStart;
  }


}
