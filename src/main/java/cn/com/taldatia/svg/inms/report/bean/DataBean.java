package cn.com.taldatia.svg.inms.report.bean;

/**
 * Marker of the beans whose annotated fields make the rows of a report table.
 */
public interface DataBean {
}
