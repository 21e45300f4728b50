/*
 * Enriches a current alarm with its affected customers and products before it is created, and
 * keeps product alarms in step with it. Before creation, processNewAlarm asks the subclass for
 * affected products and fills in the alarm's customer, grade, codes, region, maintenance time,
 * group severity and suppression flags. It then stores the product and customer lists on the
 * wrapper, and the alarm is let through only when its alarmstatus ends up as 1. After creation,
 * each assigned product gets a product alarm plus a status row linking it to this alarm. Before
 * deletion, those status rows are removed, and a product alarm left with none is deleted and
 * announced on a JMS topic. Each hook opens its own JPASupport and releases it in a finally block.
 */
package com.taldatia.nms.alarm.common;

import com.taldatia.nms.alarm.service.AlarmServerUtil;
import com.taldatia.nms.alarm.standardization.GroupSeverityMapMgmt;
import com.taldatia.nms.alarm.standardization.MaintenancePolicyMgmt;
import com.taldatia.nms.business.service.EngineerDateSegmentMgmt;
import com.taldatia.nms.business.service.RegularDateSegmentMgmt;
import com.taldatia.nms.common.RegionUtil;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysConst;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.interfaces.publics.EmsDataCache;
import com.taldatia.nms.interfaces.publics.RegionDataCache;
import com.taldatia.nms.util.ReportUtil;
import com.taldatia.nms.util.StringUtil;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.EomsSendStrategy;
import com.taldatia.nms.valueobject.alarm.FProductalarm;
import com.taldatia.nms.valueobject.alarm.FProductalarmStatus;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductInternet;
import com.taldatia.nms.valueobject.domain.RProductMSGLine;
import com.taldatia.nms.valueobject.domain.RProductPBXLine;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RProductSubDistrict;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.RproductGprsline;
import com.taldatia.nms.valueobject.sys.Ems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses supply only getAffectedProducts; the create, delete and enrichment logic all live
 * here and share that one product list.
 */
public abstract class VendorCurralarmInterceptorTemplate implements CurralarmInterceptor {

    /**
     * Built from getClass(), so log lines carry the concrete subclass name rather than this
     * abstract class.
     */
    protected Log logger = LogFactory.getLog(getClass());

    /**
     * Returning false vetoes creation, and any exception during enrichment also returns false.
     */
    @Override
    public boolean beforeAlarmCreate(AlarmWrapper alarmWrapper) {
        JPASupport support = JPASupportFactory.createJPASupport();
        try {
            // processNewAlarm mutates the same Curralarm object the caller holds, so field changes
            // are already visible there; only the product and customer assignment lists live on
            // the new wrapper and must be copied back.
            AlarmWrapper _wrapper = processNewAlarm(support, alarmWrapper.getCurralarm());
            alarmWrapper.setAlarmCustomerAssigns(_wrapper.getAlarmCustomerAssigns());
            alarmWrapper.setAlarmProductAssigns(_wrapper.getAlarmProductAssigns());
            // Status 1 is set for alarms with products, field type 100 or field type 99; every
            // other alarm is given 2 in processNewAlarm and so is refused here.
            if (_wrapper.getCurralarm().getAlarmstatus() != 1)
                return false;
            return true;
        } catch (Exception e) {
            logger.error(e, e);
            return false;
        } finally {
            support.release();
        }
    }

    /**
     * Updates are always allowed and the alarm is left untouched.
     */
    @Override
    public boolean beforeAlarmUpdate(AlarmWrapper alarm) {
        return true;
    }

    /**
     * Every path returns true, so a failure while clearing product links never blocks the delete;
     * it is rolled back and logged instead.
     */
    @Override
    public boolean beforeAlarmDelete(AlarmWrapper alarm) {
        JPASupport support = JPASupportFactory.createJPASupport();
        try {
            processClearAlarm(alarm.getCurralarm(), support);
        } catch (Exception e) {
            try {
                // A rollback failure is logged on its own so that the original exception is still
                // logged after it.
                support.rollback();
            } catch (Exception e1) {
                logger.error(e1, e1);
            }
            logger.error(e, e);
            return true;
        } finally {
            support.release();
        }
        return true;
    }

    @Override
    public void afterAlarmCreate(AlarmWrapper alarm) {
        JPASupport ctx = JPASupportFactory.createJPASupport();
        try {
            // Uses the product assignments set by beforeAlarmCreate. A product whose customer is not
            // found is skipped; any other exception stops the loop, so products after the failing one
            // get no product alarm.
            Vector<RProduct> affectedProducts = alarm.getAlarmProductAssigns();
            if (affectedProducts != null && affectedProducts.size() > 0) {
                for (RProduct product : affectedProducts) {
                    // queryCustomerByDn also turns a query error into null, so a failed lookup is
                    // skipped the same way as a missing customer.
                    RCustomer customer = queryCustomerByDn(ctx, product.getCustomerdn());
                    if (customer == null) {
                        logger.error("Failed to find customer,product=" + product.getId());
                        continue;
                    }
                    createProductAlarm(ctx, alarm.getCurralarm(), product, customer);
                }
            }
        } catch (Exception e) {
            logger.error(e, e);
        } finally {
            ctx.release();
        }
    }

    /**
     * No work is done after an update.
     */
    @Override
    public void afterAlarmUpdate(AlarmWrapper alarm) {

    }

    /**
     * No work is done after a delete; product links were already cleared in beforeAlarmDelete.
     */
    @Override
    public void afterAlarmDelete(AlarmWrapper alarm) {

    }

    /**
     * Only alarms with alarmstatus 1 can have product links, because beforeAlarmCreate refuses all
     * others. Each status row that points at this alarm id is removed in its own transaction. The
     * rows still left for its product alarm are then counted, and the product alarm is deleted
     * only when that count is 0.
     */
    @SuppressWarnings("unchecked")
    private void processClearAlarm(Curralarm curralarm, JPASupport ctx) throws Exception {

        if (curralarm.getAlarmstatus() == 1) {
            debug("delete alarm:" + curralarm.getId());
            // statusid holds the Curralarm id set in createProductAlarm, and the numeric id is
            // joined straight into the query text.
            List ps = JPAUtil.getInstance().findObjects(ctx, "select c from FProductalarmStatus c where c.statusid = " + curralarm.getId());
            if (ps != null) {
                for (Object p : ps) {
                    FProductalarmStatus ca = (FProductalarmStatus) p;
                    // Ending the transaction around each removal commits it before the count below
                    // runs, so the count no longer includes this row.
                    ctx.begin();
                    JPAUtil.getInstance().removeObject(ctx, -1, (BObject) p);
                    ctx.end();

                    long paid = ca.getProductalarmid();
                    // Example: product alarm 7 is linked to alarms 10 and 11. Clearing 10 leaves a
                    // count of 1 and keeps it, and clearing 11 later gives 0 and deletes it.
                    List l = JPAUtil.getInstance().findObjects(ctx, "select count(c.id) from FProductalarmStatus c where c.productalarmid = " + paid);
                    if (l != null && l.size() > 0) {
                        Number count = (Number) l.get(0);
                        if (count != null && count.intValue() == 0) {
                            FProductalarm fa = (FProductalarm) JPAUtil.getInstance().findObjectById(ctx, FProductalarm.class, paid);
                            if (fa != null) {
                                ctx.begin();
                                JPAUtil.getInstance().removeObject(ctx, -1, fa);
                                ctx.end();
                                // Sent only after the delete's transaction has ended, carrying the
                                // removed FProductalarm with code 2.
                                SpringContext.getInstance().getJMSSupport().sendTopicMessage("NmsProductAlarm_Topic", new GeneralMessage(fa, 2));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes only when debug logging is enabled; the message string is still built by the caller.
     */
    protected void debug(String info) {
        if (logger.isDebugEnabled()) {
            logger.debug(info);
        }
    }

    /**
     * Has four outcomes. Alarms with affected products get full enrichment and status 1. Field
     * type 100 gets EMS-based region data and status 1, and field type 99 gets only status 1.
     * Anything else is marked acknowledged with status 2. The Curralarm is changed in place and
     * the returned wrapper holds the assignment lists.
     */
    public AlarmWrapper processNewAlarm(JPASupport ctx, Curralarm curralarm) {
        AlarmWrapper wrapper = new AlarmWrapper(curralarm);
        // 标准化处理字段
        RCustomer affectedCustomer = null;
        RProduct affectedProduct = null;
        // A null or empty result both fall through to the field-type branches below.
        List<RProduct> products = getAffectedProducts(ctx, curralarm);
        logger.info("curralarm.dn:" + curralarm.getDn());
        logger.info("into VendorCurralarm processNewAlarm method !");
        if (products != null && products.size() > 0) {
            curralarm.setAlarmstatus(1);
            debug("Find " + products.size() + " products affected");
            wrapper.setAlarmProductAssigns(new Vector<RProduct>(products));
            List<Long> prodcutIds = new ArrayList<Long>();
            // Tracks distinct customer ids, both to keep names from repeating in the customer text
            // and to count customers for the expiretime field.
            HashSet<Long> customerIds = new HashSet<Long>();
            boolean flag = false;
            for (RProduct product : products) {
                // Both affectedProduct and affectedCustomer are overwritten on each pass. The std_
                // fields set after the loop therefore come from the last product and the last
                // customer that was found.
                affectedProduct = product;
                prodcutIds.add(product.getId());
                debug("Affected Product:" + product.getName());
                RCustomer customer = queryCustomerByDn(ctx, product.getCustomerdn());
                if (customer != null) {
                    affectedCustomer = customer;
                    // The customer is added on every pass, so a customer shared by two products
                    // appears twice in this list even though customerIds holds it once.
                    Vector<RCustomer> cs = wrapper.getAlarmCustomerAssigns();
                    cs.add(customer);
                    wrapper.setAlarmCustomerAssigns(cs);
                    // An exception from any step below is logged and only ends this product's
                    // enrichment; the loop goes on, and the customer is still counted at the
                    // customerIds line.
                    try {
                        // Names are appended only for customers not seen yet. Once the text is
                        // over 20 characters, " ..等" is added a single time and later names are
                        // dropped. The length is checked before appending, so the text can pass 20
                        // by one name. An empty field takes this customer's name; a customer already
                        // seen leaves the text as it is.
                        if (curralarm.getCustomer() != null && !customerIds.contains(customer.getId())) {
                            if (curralarm.getCustomer().length() > 20) {
                                if (!flag) {
                                    flag = true;
                                    curralarm.setCustomer(curralarm.getCustomer() + " ..等");
                                }
                            } else {
                                curralarm.setCustomer(curralarm.getCustomer() + "," + customer.getName());
                            }
                        } else if (!customerIds.contains(customer.getId())) {
                            curralarm.setCustomer(customer.getName());
                        }
                        //数据库中支持告警等级，判断告警等级

                        if (customer.getCustomerlevel() != null && (curralarm.getGrade() < 0 || curralarm.getGrade() < customer.getCustomerlevel())) {
                            curralarm.setGrade(customer.getCustomerlevel());
                        }
                        //是否基础性业务
                        curralarm.setFlash(customer.getCustomertype());

                        curralarm.setTag3(customer.getDn());
                        //获取客户分类、级别对应编码
                        String customerType = (String) ReportUtil.cusPropertiesMap.get(customer.getCustomertype() == null ? 0 : customer.getCustomertype());
                        String customerName = customer.getName();
                        String customerLevel = (String) ReportUtil.customerLevelMap.get(customer.getCustomerlevel() == null ? 0 : customer.getCustomerlevel());

                        //获取业务等级对应编码
                        String productType = (String) ReportUtil.businessTypeMap.get(Integer.parseInt(product.getProducttype() == null ? "0" : product.getProducttype()));
                        String productName = product.getName();
                        String productLevle = (String) ReportUtil.slaLevelMap.get(Integer.parseInt(product.getSlalevel() == null ? "0" : product.getSlalevel()));

                        //获取告警对应编码
                        String curralarmName = curralarm.getName();

                        if (product instanceof RProductRentline) {//专线业务判断本地or国际
                            RProductRentline rent = (RProductRentline) product;
                            String productProperty = (String) ReportUtil.businessPropertyMap.get(Integer.parseInt(rent.getKuaQuType() == null ? "0" : rent.getKuaQuType()));
                            // productCodeMap中，专线业务产品编码对应的key为， 区域属性$$业务等级$$业务类型，如：(国内$$VIP$$行业类电路)
                            String code = (String) ReportUtil.productCodeMap.get(productProperty + SysUtil.DN_SEPERATOR + productLevle + SysUtil.DN_SEPERATOR + productType);
                            if (code == null || code.equals("")) {
                                code = "150902"; //如果从productCodeMap里取不到数据，则默认专线普通串口告警[150902]
                            }
                            curralarm.setLocalnodealias(code);
                            // tag2 is eight comma-joined fields: customer name, customer level,
                            // product type, area property (local label when null), product level,
                            // product name, managed element name and alarm name.
                            curralarm.setTag2(customerName + "," + customerLevel + "," + productType + "," + (productProperty == null ? "本地" : productProperty) + "," + productLevle + "," + productName + "," + curralarm.getMename() + "," + curralarmName);
                        } else {//其他业务
                            //productCodeMap中，其他业务产品编码对应的key为， 区域属性$$业务等级$$业务类型，除了专线业务(国内$$VIP$$行业类电路)之外,其他的区域属性都是本地
                            if (productLevle == null || productLevle.equals("")) {
                                productLevle = "普通"; //如果从slaLevelMap里取不到数据，则默认业务等级[普通]
                            }
                            String code = (String) ReportUtil.productCodeMap.get("本地" + SysUtil.DN_SEPERATOR + productLevle + SysUtil.DN_SEPERATOR + productType);
                            curralarm.setLocalnodealias(code);
                            curralarm.setTag2(customerName + "," + customerLevel + "," + productType + "," + "本地," + productLevle + "," + productName + "," + curralarm.getMename() + "," + curralarmName);
                        }

                        //设置告警类型
                        int type = -1;
                        if (product instanceof RProductRentline) {
                            type = 1;
                        } else if (product instanceof RProductInternet) {
                            type = 5;
                        } else if (product instanceof RProductMSGLine) {
                            type = 4;
                        } else if (product instanceof RProductPBXLine) {
                            type = 6;
                        } else if (product instanceof RproductGprsline) {
                            type = 3;
                        } else if (product instanceof RProductSubDistrict) {
                            type = 2;
                        }
                        curralarm.setType((byte) type);

                        // When the region is not found it is only printed, and the region and
                        // location fields keep whatever they held before.
                        RRegion region = RegionUtil.getRegionByDn(customer.getRegiondn());
                        if (region == null) {
                            System.err.println("customer region dn :" + customer.getRegiondn());
                        }
                        if (region != null) {
                            setCurralarmRegion(region, curralarm);
                            curralarm.setRegionDn(region.getDn());
                            curralarm.setLocation(region.getName());
                        }


                        // The maintainer code and name are replaced only by non-empty values, so
                        // the last product that has one decides them.
                        if (product.getMaintainercode() != null && !product.getMaintainercode().isEmpty()) {
                            curralarm.setMaintainercode(product.getMaintainercode());
                        }

                        if (product.getMaintainer() != null && !product.getMaintainer().isEmpty()) {
                            curralarm.setMaintainer(product.getMaintainer());
                        }

                        // Once setTime has assigned a time for one product, later products skip
                        // the strategy search.
                        if (curralarm.getMaintainTime() == null) {
                            setTime(customer, product, curralarm);
                        }
                    } catch (Exception e) {
                        logger.error("Fail to create product alarm", e);
                    }
                    customerIds.add(customer.getId());
                } else {
                    logger.error("Failed to find customer,product=" + product.getId());
                }
            }
            // Every product id is included here, even for products whose customer was not found,
            // because ids are collected before the customer lookup.
            curralarm.setService(SysUtil.idsToString(prodcutIds));      //受影响的业务id串
            // The distinct customer count is stored in expiretime, narrowed to short.
            curralarm.setExpiretime((short) customerIds.size());        //受影响的客户的数量

            curralarm.setStd_businessCategory("1");       // 业务1
            if (affectedCustomer != null) {
                curralarm.setStd_address(affectedCustomer.getAddress());                    //客户地址
                curralarm.setStd_postcode(affectedCustomer.getPostcode());                  //邮编
                curralarm.setStd_accountmanager(affectedCustomer.getCustomermgr());         //政企客户经理
                curralarm.setStd_accountmanagerPhone(affectedCustomer.getCustomermgrphone());//政企客户经理联系电话
                curralarm.setStd_contact(affectedCustomer.getBusinesscontactor());           //业务联系人
                curralarm.setStd_contactphone(affectedCustomer.getBusinesscontactorphone());       //业务联系人电话
            }
            if (affectedProduct != null) {
                curralarm.setStd_productname(affectedProduct.getName());
                curralarm.setStd_productno(affectedProduct.getCode());
                curralarm.setStd_productProperty(affectedProduct.getAreatype());
                curralarm.setStd_slalevel(StringUtil.toInt(affectedProduct.getSlalevel(), null));

            }
            curralarm.setStd_alarmType("设备告警");

            // Starts as valid; the regular check below may replace it, and the engineering check
            // runs after that and wins when both match.
            curralarm.setStd_alarmFlag(SysConst.ALARM_VALID);

            try {
                logger.info("curralarm.dn:" + curralarm.getDn());
                logger.info("curralarm.std_slalevel:" + curralarm.getStd_slalevel());
                logger.info("curralarm.getseverity:" + curralarm.getSeverity());
                // Group severity depends on std_slalevel set above from the last product. An
                // exception anywhere in this try skips the later steps, including suppression, but
                // leaves alarmstatus at 1, so the alarm is still created.
                Integer groupSeverity = GroupSeverityMapMgmt.getInstance().getGroupSeverity(curralarm.getStd_slalevel(), curralarm.getSeverity());
                logger.info("std_groupseverity:" + groupSeverity);
                curralarm.setStd_groupseverity(groupSeverity);
                logger.info("curralarm.dn:" + curralarm.getDn());
                logger.info("std_groupseverity:" + groupSeverity);
                logger.info("severity:" + curralarm.getSeverity());
                Integer maintenanceLevel = MaintenancePolicyMgmt.getInstance().getMaintenanceLevel(products, groupSeverity, curralarm.getSeverity());
                logger.info("maintenanceLevel:" + maintenanceLevel);
                curralarm.setStd_maintenancelevel(maintenanceLevel);
                logger.info("product is or not curralarmdn:" + curralarm.getDn());

                if (products != null) {
                    for (RProduct rp : products) {
                        logger.info("product id:" + rp.getId());
                    }
                }


                // Kept in its own try so that a null first occurrence, which makes getTime throw,
                // does not abort group severity and suppression.
                try {
                    logger.info("curralarm Firstoccurrence:" + curralarm.getFirstoccurrence());
                    logger.info("long curralarm Firstoccurrence:" + curralarm.getFirstoccurrence().getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 抑制例行告警时间段及工程割接告警时间段
                if (products != null && products.size() != 0) {

                    logger.info("");
                    Boolean regularAlarm = RegularDateSegmentMgmt.getInstance().isRegularTime(products, curralarm.getFirstoccurrence());
                    System.err.println("regularDate result:" + regularAlarm);
                    if (regularAlarm) {
                        curralarm.setStd_alarmFlag(SysConst.ALARM_REGULAR);
                        curralarm.setStd_billresult("系统抑制，例行告警");
                        curralarm.setAdditionalinfo("系统抑制，例行告警");
                        // A ticket status of 99 or 9 is left as it is; any other value becomes 98.
                        if (curralarm.getTicketStatus() != 99 && curralarm.getTicketStatus() != 9) {
                            curralarm.setTicketStatus(98);
                        }
                    }
                    System.err.println("curralarm.dn:" + curralarm.getDn());
                    System.err.println("curralarm.Firstoccurrence:" + curralarm.getFirstoccurrence());
                    // Checked after the regular check, so an alarm in both periods ends with the
                    // engineering flag and text.
                    Boolean projectAlarm = EngineerDateSegmentMgmt.getInstance().isProject(products, curralarm.getFirstoccurrence());
                    logger.info("projectAlarm:" + projectAlarm);
                    System.err.println("curralarm.dn:" + curralarm.getDn() + "    Engineer regularDate result:" + projectAlarm);
                    if (projectAlarm) {
                        curralarm.setStd_alarmFlag(SysConst.ALARM_ENGINEER);
                        curralarm.setStd_billresult("系统抑制，工程告警");
                        curralarm.setAdditionalinfo("系统抑制，工程告警");
                        if (curralarm.getTicketStatus() != 99 && curralarm.getTicketStatus() != 9) {
                            curralarm.setTicketStatus(98);
                        }
                    }
                }
            } catch (Exception e) {
                logger.error(e, e);
            }

        } else if (curralarm.getFieldtype() == 100) {
            curralarm.setAlarmstatus(1);
            Ems ems = EmsDataCache.getInstance().getEMS(curralarm.getSourceobjectname());
            if (ems != null) {
                RRegion region = RegionDataCache.getInstance().getRRegion(ems.getRegionId());
                if (region != null)
                    curralarm.setLocation(region.getName());
                // Called even when the region is null, in which case only the device county and
                // prefecture are copied from the alarm's current values.
                setCurralarmRegion(region, curralarm);
            }

            logger.info("sourceobjectname:" + curralarm.getSourceobjectname());
            // This runs after setCurralarmRegion, so the device county and prefecture keep the
            // values copied there while the standard ones are overridden.
            if (curralarm.getSourceobjectname() != null && curralarm.getSourceobjectname().contains("ZHIZHEN-TM-TRANS")) {
                curralarm.setStd_prefecture("网管");
                curralarm.setStd_county("");
            }
            //设备类告警
            curralarm.setLocalnodealias("551301");
            // Fixed code and -2 markers are used because no product exists to supply an SLA level
            // or area property.
            curralarm.setStd_slalevel(-2);
            curralarm.setStd_productProperty(-2);
            // products is null or empty in this branch, so the wrapper always gets an empty list
            // here.
            wrapper.setAlarmProductAssigns(products == null ? new Vector<RProduct>() : new Vector<RProduct>(products));
        } else if (curralarm.getFieldtype() == 99) {
            curralarm.setAlarmstatus(1);
            wrapper.setAlarmProductAssigns(new Vector<RProduct>());
        } else {
            // Alarms with no products and no special field type are marked acknowledged with
            // status 1 and alarmstatus 2; beforeAlarmCreate then refuses them.
            logger.debug("Find no products affected");
            curralarm.setAcknowledged((short) 1);
            curralarm.setStatus(1);
            curralarm.setAlarmstatus(2);
        }
        return wrapper;
    }

    /**
     * May return null or an empty list; both mean no affected products.
     */
    public abstract List<RProduct> getAffectedProducts(JPASupport ctx, Curralarm curralarm);

    /**
     * Returns null when no customer matches and also when the query throws, after logging the
     * error.
     */
    public RCustomer queryCustomerByDn(JPASupport ctx, String dn) {
        RCustomer customer = null;
        try {
            customer = (RCustomer) JPAUtil.getInstance().findObjectByDn(ctx, -1, RCustomer.class, dn);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return customer;
    }

    /**
     * Builds a product alarm keyed by the customer's dn and passes it to
     * createOrUpdateProductAlarm. It then links the returned record to this alarm through a new
     * FProductalarmStatus row, which is what processClearAlarm later finds by statusid.
     */
    protected void createProductAlarm(JPASupport ctx, Curralarm alarm, RProduct product, RCustomer customer) throws Exception {
        FProductalarm pdalarm = new FProductalarm();
        pdalarm.setAlarmstarttime(alarm.getFirstoccurrence());
        pdalarm.setCity(alarm.getLocation());
        pdalarm.setComments("");
        if (customer.getCustomerlevel() != null) {
            pdalarm.setCustomerlevel(customer.getCustomerlevel().shortValue());
        }
        pdalarm.setCustomermanager(customer.getCustomermgr());
        pdalarm.setCustomername(customer.getName());
        pdalarm.setCustomerdn(customer.getDn());
        pdalarm.setDn(customer.getDn());
        pdalarm.setProductid(product.getId());
        pdalarm.setMaxseverity((short) alarm.getSeverity());
        // The returned object replaces the local one, and its id is the one written into the link
        // row below.
        pdalarm = AlarmServerUtil.getInstance().createOrUpdateProductAlarm(ctx, -1, pdalarm);

        FProductalarmStatus fds = new FProductalarmStatus();
        fds.setProductalarmid(pdalarm.getId());
        fds.setStatusid(alarm.getId());
        // The link dn is the product alarm dn, the alarm dn and a value from SysUtil.nextLongId,
        // joined by the DN separator.
        fds.setDn(pdalarm.getDn() + SysUtil.DN_SEPERATOR + alarm.getDn() + SysUtil.DN_SEPERATOR + SysUtil.nextLongId());
        fds.setSeverity((short) alarm.getSeverity());
        fds.setProductid(product.getId());
        fds.setCustomerid(customer.getId());
        logger.debug("Try to create FProductalarmStatus:dn=" + fds.getDn());
        // The link row is committed in its own transaction, separate from the product alarm call
        // above.
        ctx.begin();
        JPAUtil.getInstance().createObject(ctx, -1, fds);
        ctx.end();

    }

    /**
     * Returns the first row, or null when the result is null or empty or the query throws; the SQL
     * is logged with the error.
     */
    protected Object queryOneObject(JPASupport ctx, String sql) {
        try {
            List list = JPAUtil.getInstance().findObjects(ctx, sql);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        } catch (Exception e) {
            logger.error("sql=" + sql, e);
        }
        return null;
    }

    /**
     * Returns null when the query throws, so a caller cannot tell an error from a null result.
     */
    protected List queryObjects(JPASupport ctx, String sql) {
        try {
            List list = JPAUtil.getInstance().findObjects(ctx, sql);
            return list;
        } catch (Exception e) {
            logger.error("sql=" + sql, e);
        }
        return null;
    }

    /**
     * The region type sets which fields it fills. Type 3 fills county, its parent as prefecture
     * and its grandparent as province. Type 2 fills prefecture and its parent as province, and
     * type 1 fills only the province.
     */
    protected void setCurralarmRegion(RRegion region, Curralarm curralarm) {
        if (region != null && region.getType().intValue() == 3) {
            RRegion pregion = RegionUtil.getRegionByDn(region.getParentRegionDn());
            if (pregion != null) {
                RRegion ppregion = RegionUtil.getRegionByDn(pregion.getParentRegionDn());
                curralarm.setStd_province(ppregion.getName());
                curralarm.setStd_prefecture(pregion.getName());
                curralarm.setStd_county(region.getName());
            } else {
                curralarm.setStd_province("江西省");
            }

        } else if (region != null && region.getType().intValue() == 2) {
            RRegion ppregion = RegionUtil.getRegionByDn(region.getParentRegionDn());
            curralarm.setStd_province(ppregion.getName());
            curralarm.setStd_prefecture(region.getName());
        } else if (region != null && region.getType().intValue() == 1) {
            curralarm.setStd_province(region.getName());
        }
        // The device fields are copied for every field type other than 0, including 100, and they
        // take whatever county and prefecture the alarm already has.
        if (curralarm.getFieldtype() != 0) {
            curralarm.setStd_deviceCounty(curralarm.getStd_county()); //标准化对设备地址的处理
            curralarm.setStd_devicePrefecture(curralarm.getStd_prefecture());
        }
    }

    /**
     * Loads all send strategies and tests them in the order returned. Each criterion counts only
     * when the strategy fills it in, and every criterion present must pass. The first strategy
     * that matches sets the maintain time and ends the search, so a strategy with no criteria
     * matches any alarm. When none match, the maintain time is left unchanged.
     */
    @SuppressWarnings("unchecked")
    private void setTime(RCustomer customer, RProduct product, Curralarm alarm) {
        List<EomsSendStrategy> eomsStrategys = null;
        try {
            eomsStrategys = (List<EomsSendStrategy>) JpaClient.getInstance().findAllObjects(EomsSendStrategy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String alarmdn = alarm.getDn();
        logger.info("**************curralarm.dn:" + alarmdn);
        for (EomsSendStrategy eomsSendStrategy : eomsStrategys) {//循环维护策略
            logger.info("***" + alarmdn + "***********eomsStrategy.dn:" + eomsSendStrategy.getDn());
            boolean flag = true;

            // 1\判断是否有客户名
            if (eomsSendStrategy.getCustomerName() != null && !eomsSendStrategy.getCustomerName().isEmpty()) {//判断策略是否有客户
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getCustomerName:" + eomsSendStrategy.getCustomerName());
                logger.info("***" + alarmdn + "**************customer.getName:" + customer.getName());
                boolean customerFlag = false;
                if (customer != null && customer.getName() != null && !customer.getName().isEmpty()) {
                    // Customer and product names match by substring, so a strategy name "Bank"
                    // matches a customer called "City Bank Branch".
                    customerFlag = customer.getName().contains(eomsSendStrategy.getCustomerName());
                }
                // Later criteria are still evaluated after a failure, only for logging; once
                // false, flag cannot become true again for this strategy.
                flag = flag && customerFlag;
                logger.info("***" + alarmdn + "*************CustomerName validate :" + customerFlag + "");
            }
            //2\判断是否有业务名
            if (eomsSendStrategy.getProductName() != null && !eomsSendStrategy.getProductName().isEmpty()) {
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getProductName():" + eomsSendStrategy.getProductName());
                logger.info("***" + alarmdn + "**************product.getName():" + product.getName());
                boolean productFlag = false;
                if (product != null && product.getName() != null && !product.getName().isEmpty()) {
                    productFlag = product.getName().contains(eomsSendStrategy.getProductName());
                }

                flag = flag && productFlag;
                logger.info("***" + alarmdn + "*************ProductName validate :" + productFlag + "");
            }
            //3\判断是否有区域
            if (eomsSendStrategy.getRegion() != null && !eomsSendStrategy.getRegion().isEmpty()) {
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getRegion:" + eomsSendStrategy.getRegion());
                boolean regionBoolean = false;
                String regions = eomsSendStrategy.getRegion();
                // Region entries are ids, and the customer passes when its own region id or its
                // parent region's id is listed. Example: with "5,9", a customer in region 12 whose
                // parent is 9 passes.
                String[] regionArrays = regions.split(",");
                List regionList = Arrays.asList(regionArrays);
                logger.info("***" + alarmdn + "**************curralarm.regionDn:" + customer.getRegiondn());
                String regionDn = customer.getRegiondn();
                if (regionDn != null && !regionDn.trim().equals("")) {
                    try {
                        RRegion region = RegionDataCache.getInstance().getRRegion(regionDn);
                        RRegion pRegion = null;
                        if (region != null) {
                            logger.info("***" + alarmdn + "**************curralarm.regionId:" + region.getId());
                            if (region.getParentRegionDn() != null && !region.getParentRegionDn().isEmpty()) {
                                pRegion = RegionDataCache.getInstance().getRRegion(region.getParentRegionDn());
                                logger.info("***" + alarmdn + "**************curralarm.parentregionId:" + (pRegion == null ? null : pRegion.getId()));
                                logger.info("***" + alarmdn + "**************curralarm.parentregionDn:" + (pRegion == null ? null : pRegion.getDn()));
                            }
                            if ((region.getId() != null && regionList.contains(region.getId().toString())) || (pRegion != null && pRegion.getId() != null && regionList.contains(pRegion.getId().toString()))) {
                                regionBoolean = true;
                            }
                        } else {
                            logger.info("***" + alarmdn + "**************curralarm.regionId:null");
                        }
                    } catch (Exception e) {
                        logger.info("***" + alarmdn + "**************query regionId exception!");
                        e.printStackTrace();

                    }
                }

                logger.info("***" + alarmdn + "*************region validate :" + regionBoolean + "");
                flag = flag && regionBoolean;
            }
            //4\判断是否有客户级别
            if (eomsSendStrategy.getCustomerLevel() != null && !eomsSendStrategy.getCustomerLevel().isEmpty()) {
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getCustomerLevel:" + eomsSendStrategy.getCustomerLevel());
                logger.info("***" + alarmdn + "**************customer.getCustomerlevel:" + customer.getCustomerlevel());
                boolean cusLevel = false;
                String cusLevels = eomsSendStrategy.getCustomerLevel();
                // Split entries are not trimmed, so "1, 2" matches level 1 but not 2, because the
                // second entry is " 2".
                String[] cusLevelArrays = cusLevels.split(",");
                List cusLevelList = Arrays.asList(cusLevelArrays);
                if (customer.getCustomerlevel() != null && cusLevelList.contains(customer.getCustomerlevel().toString())) {
                    cusLevel = true;
                }

                flag = flag && cusLevel;
                logger.info("***" + alarmdn + "*************Customerlevel validate :" + cusLevel + "");
            }
            //5\判断是否客户类型
            if (eomsSendStrategy.getCustomerType() != null && !eomsSendStrategy.getCustomerType().isEmpty()) {
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getCustomerType:" + eomsSendStrategy.getCustomerType());
                logger.info("***" + alarmdn + "**************customer.getCustomertype:" + customer.getCustomertype());
                boolean cusType = false;
                String cusTypes = eomsSendStrategy.getCustomerType();
                String[] cusTypesArrays = cusTypes.split(",");
                List cusLevelList = Arrays.asList(cusTypesArrays);
                if (customer.getCustomertype() != null && cusLevelList.contains(customer.getCustomertype().toString())) {
                    cusType = true;
                }

                flag = flag && cusType;
                logger.info("***" + alarmdn + "*************CustomerProperty validate :" + cusType + "");
            }

            //6\判断维护策略是否有产品级别
            if (eomsSendStrategy.getProductLevel() != null && !eomsSendStrategy.getProductLevel().isEmpty()) {
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getProductLevel:" + eomsSendStrategy.getProductLevel());
                logger.info("***" + alarmdn + "**************product.getSlalevel:" + product.getSlalevel());
                boolean proLevel = false;
                String proLevels = eomsSendStrategy.getProductLevel();
                String[] proLevelsArrays = proLevels.split(",");
                List proLevelList = Arrays.asList(proLevelsArrays);
                // SLA level and product type are compared as the raw strings stored on the
                // product, while customer level, customer type and area type are converted with
                // toString first.
                if (product.getSlalevel() != null && proLevelList.contains(product.getSlalevel())) {
                    proLevel = true;
                }
                flag = flag && proLevel;
                logger.info("***" + alarmdn + "*************productlevel validate :" + proLevel + "");
            }

            //7\判断是否有产品属性
            if (eomsSendStrategy.getProductProperty() != null && !eomsSendStrategy.getProductProperty().isEmpty()) {
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getProductProperty:" + eomsSendStrategy.getProductProperty());
                logger.info("***" + alarmdn + "**************product.getAreatype:" + product.getAreatype());
                boolean proProperty = false;
                String proProducts = eomsSendStrategy.getProductProperty();
                String[] productArrays = proProducts.split(",");
                List proLevelList = Arrays.asList(productArrays);
                if (product.getAreatype() != null && proLevelList.contains(product.getAreatype().toString())) {
                    proProperty = true;
                }

                flag = flag && proProperty;
                logger.info("***" + alarmdn + "*************productProperty validate :" + proProperty + "");
            }

            //8\判断是否有业务类型
            if (eomsSendStrategy.getProductType() != null && !eomsSendStrategy.getProductType().isEmpty()) {
                logger.info("***" + alarmdn + "**************eomsSendStrategy.getProductType:" + eomsSendStrategy.getProductType());
                logger.info("***" + alarmdn + "**************product.getProducttype:" + product.getProducttype());
                boolean proType = false;
                String proTypes = eomsSendStrategy.getProductType();
                String[] productTypesArrays = proTypes.split(",");
                List proTypeList = Arrays.asList(productTypesArrays);
                if (product.getProducttype() != null && proTypeList.contains(product.getProducttype())) {
                    proType = true;
                }

                flag = flag && proType;
                logger.info("***" + alarmdn + "*************Producttype validate :" + proType + "");
            }

            logger.info("***alarmdn:" + alarmdn + "******eomsStrategyDn:" + eomsSendStrategy.getDn() + "*******result validate :" + flag);
            // Stopping here means the order of findAllObjects decides which matching strategy's
            // time is used.
            if (flag == true) {
                alarm.setMaintainTime(eomsSendStrategy.getTime()); //告警设置维护时长
                break;
            }

        }
    }


}
