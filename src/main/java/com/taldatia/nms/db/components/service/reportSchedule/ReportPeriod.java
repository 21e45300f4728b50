/*
 * Holds the start and end dates of one report period and renders them as two yyyy-MM-dd strings.
 * main builds a one-entry list as an example and prints it.
 */
package com.taldatia.nms.db.components.service.reportSchedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class ReportPeriod {
  private Date startDate ;
  private Date endDate;

  public ReportPeriod(Date startDate,Date endDate) {
      this.startDate = startDate;
      this.endDate = endDate;
  }

  public Date getStartDate() {
      return startDate;
  }
  public Date getEndDate() {
      return endDate;
  }  

  /**
   * A fresh SimpleDateFormat is made on each call because that class is not thread-safe. Any
   * failure, such as a null date, prints the trace and gives an empty string.
   */
  public String toShortString(Date dt) {
    try {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      return df.format(dt);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  @Override
  public String toString() {
      return toShortString(startDate) + "\ufffd\ufffd" + toShortString(endDate); 
  }


  public static void main(String[] args) {
    Vector result = new Vector();
    Date tillDate = new Date();
    Date toDate = DateUtil.plusDate(tillDate,-1);
    final int range = 1;
    // With range at 1 the loop runs once, so result holds a single period whose start and end are
    // the same date.
    for(int i=0;i<range;i++) {
      Date fromDate = toDate;
      result.add(new ReportPeriod(fromDate,toDate));
      toDate = DateUtil.plusDate(toDate,-1);
    }

    ReportPeriod rp = (ReportPeriod)result.get(0);
    System.out.println(rp.toString());
  }
}
