/*
 * Per-customer holder of alarm figures at four severity levels: critical, major, minor and
 * warning. Each level has an Integer count beside a long value, and every figure starts at zero.
 * Setters simply overwrite, so any accumulation happens in the caller.
 */
package com.taldatia.nms.report.api.data.alarm;

public class AlarmImportanceCus {
    /**
     * customerName has no default and is null until set.
     */
    private String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Counts are boxed Integer, so passing null to a setter makes the getter return null, and
     * unboxing that in arithmetic throws NullPointerException.
     */
    private Integer criticalCount = 0;
    /**
     * The long fields are primitives, so they can exceed the int range and can never be null.
     */
    private long criticalLong = 0;
    private Integer majorCount = 0;
    private long majorLong = 0;
    private Integer minorCount = 0;
    private long minorLong = 0;
    private Integer warningCount = 0;
    private long warningLong = 0;

    public Integer getCriticalCount() {
        return criticalCount;
    }

    public void setCriticalCount(Integer criticalCount) {
        this.criticalCount = criticalCount;
    }

    public long getCriticalLong() {
        return criticalLong;
    }

    public void setCriticalLong(long criticalLong) {
        this.criticalLong = criticalLong;
    }

    public Integer getMajorCount() {
        return majorCount;
    }

    public void setMajorCount(Integer majorCount) {
        this.majorCount = majorCount;
    }

    public long getMajorLong() {
        return majorLong;
    }

    public void setMajorLong(long majorLong) {
        this.majorLong = majorLong;
    }

    public Integer getMinorCount() {
        return minorCount;
    }

    public void setMinorCount(Integer minorCount) {
        this.minorCount = minorCount;
    }

    public long getMinorLong() {
        return minorLong;
    }

    public void setMinorLong(long minorLong) {
        this.minorLong = minorLong;
    }

    public Integer getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(Integer warningCount) {
        this.warningCount = warningCount;
    }

    public long getWarningLong() {
        return warningLong;
    }

    public void setWarningLong(long warningLong) {
        this.warningLong = warningLong;
    }
}
