/*
 * Persistent row of table F_STATUS holding a current alarm, with the BObject columns inherited.
 * Every property is a plain field read and written by a getter and setter pair with no checks,
 * conversion or copying, so the class enforces no relation between fields, such as severity
 * against prevseverity or first against last occurrence. Primitive fields hold 0 when never set
 * while the Integer ones hold null, and only the annotated fields differ from the default JPA
 * column name and length.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Current (active) alarm row; columns follow F_STATUS as exported by DataRemoteImpl.
 */
@Entity
@Table(name = "F_STATUS")
public class Curralarm extends BObject {
    /**
     * A short, so values outside -32768 to 32767 wrap when cast in; it starts at 0 on a new object
     * and cannot hold null.
     */
    private short acknowledged;

    /**
     * Declared 1024 characters long, half of what Alarminformation allows for its addintionalinfo,
     * so text copied from there that runs past 1024 characters exceeds this column's declared
     * length.
     */
    @Column(length = 1024)
    private String additionalinfo;

    /**
     * agent, alertgroup and alertkey carry no length annotation, so generated schema gives each
     * the JPA default of 255 characters.
     */
    private String agent;

    /**
     * alarmstatus and status are two independent int properties; neither setter touches the other,
     * so they can hold different values.
     */
    private int alarmstatus;

    private String alertgroup;

    private String alertkey;

    /**
     * circuitdn is independent of the inherited dn column; setting one leaves the other as it was.
     */
    private String circuitdn;

    /**
     * class is a Java keyword, so the field carries a trailing underscore, and the column name
     * CLASS_ is given explicitly to match it.
     */
    @Column(name = "CLASS_")
    private Integer class_;

    /**
     * customer allows 1024 characters, four times the default of 255 that the unannotated strings
     * here get.
     */
    @Column(length = 1024)
    private String customer;

    /**
     * deletedat is only a value in this class; setting it neither removes the row nor changes any
     * other field.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date deletedat;

    /**
     * Named emsdn in lower case while Alarminformation has emsDn; the property names differ in
     * case, so tools that pair properties by exact name don't pair these two.
     */
    private String emsdn;

    /**
     * Kept with the time of day, as are all the Date fields of this class.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date emseventtime;

    private String eventid;

    /**
     * expiretime is a short: for example setExpiretime((short) 40000) stores -25536, since the
     * cast keeps only the low 16 bits (40000 - 65536).
     */
    private short expiretime;

    private String extendedattr;

    /**
     * Spelled fieldtype here but fieldType in Alarminformation; the case difference gives two
     * different property names.
     */
    private int fieldtype;

    /**
     * No check keeps firstoccurrence before lastoccurrence or internallast; each setter assigns
     * its own field alone.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date firstoccurrence;

    private int flash;

    private int grade;

    private String identifier;

    @Temporal(TemporalType.TIMESTAMP)
    private Date internallast;

    /**
     * lastmodified is not updated when another setter runs; it changes only through
     * setLastmodified or when the row is loaded.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastmodified;

    @Temporal(TemporalType.TIMESTAMP)
    private Date lastoccurrence;

    /**
     * The local and remote groups of alias and object fields are independent; setting a local one
     * never updates its remote counterpart.
     */
    private String localnodealias;

    private String localpriobj;

    private String localrootobj;

    private String localsecobj;

    private String location;

    private String manager;

    private String medn;

    private String mename;

    private String name;

    /**
     * The Integer fields accept null, which a caller must allow for before unboxing: int n =
     * getNmoscausetype() throws NullPointerException when the value is absent.
     */
    private Integer nmoscausetype;

    private String nmosobjinst;

    private String nmosserial;

    private String node;

    private String nodealias;

    /**
     * objecttype is an Integer here but an int in Alarminformation: copying from that class
     * autoboxes, whereas passing a null from here into its setObjecttype(int) throws
     * NullPointerException.
     */
    private Integer objecttype;

    /**
     * originalseverity and prevseverity are stored as given; setSeverity does not move the old
     * value into prevseverity.
     */
    private Integer originalseverity;

    /**
     * ownergid and owneruid are nullable Integers, so 0 and null are different values for them,
     * unlike for the int fields.
     */
    private Integer ownergid;

    private Integer owneruid;

    /**
     * physicalcard, physicalport and physicalslot are Strings, so numeric-looking values compare
     * as text: "10" orders before "9".
     */
    private String physicalcard;

    private String physicalport;

    private String physicalslot;

    private Integer poll;

    private Integer prevseverity;

    private Integer processreq;

    private String ptpdn;

    private String remotenodealias;

    private String remotepriobj;

    private String remoterootobj;

    private String remotesecobj;

    /**
     * serial and serverserial are independent nullable Integers; nothing here derives one from the
     * other.
     */
    private Integer serial;

    private String servername;

    private Integer serverserial;

    /**
     * service and summary take 2048 characters, the same as Alarminformation's description and
     * addintionalinfo.
     */
    @Column(length = 2048)
    private String service;

    /**
     * A primitive int, unlike prevseverity and originalseverity, so an unset severity reads as 0,
     * not null.
     */
    private int severity;

    private String sourceobjectname;

    /**
     * statechange is not touched by setStatus or setAlarmstatus; a caller that changes a state and
     * wants its time recorded must set this as well.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date statechange;

    /**
     * status keeps whatever int it is given; this class defines no set of allowed values for it.
     */
    private int status;

    @Column(length = 2048)
    private String summary;

    private Integer suppressescl;

    /**
     * tally is a nullable Integer that nothing here increments, so code counting repeats must
     * handle a starting null, not 0.
     */
    private Integer tally;

    private Integer tasklist;

    /**
     * type is a byte holding -128 to 127; setType((byte) 200) stores -56, because 200 - 256 = -56.
     */
    private byte type;

    private String url;

    /**
     * x733corrnotif is a String while x733eventtype and x733probablecause are Integers, so only
     * the latter two can be compared as numbers without parsing.
     */
    private String x733corrnotif;

    private Integer x733eventtype;

    private Integer x733probablecause;

    private String bussImpact;

    private String resolveStatus;

    /**
     * resolveTime and resolveStatus are separate; setting one leaves the other unchanged.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date resolveTime;

    private String faultCause;

    @Column(length = 1024)
    private String memo;

    /**
     * ticketStatus is a primitive int, 0 on a new object until it is set.
     */
    private int ticketStatus;

    /**
     * regionDn is spelled with a capital D, so its property name differs in case from the
     * lower-case dn-style fields above.
     */
    private String regionDn;

    /**
     * maintainer and maintainercode are stored separately; nothing here keeps them in step.
     */
    private String maintainer;

    private String maintainercode;

    /**
     * maintainTime is a nullable Integer with no unit stated in this class; EomsSendStrategy keeps
     * its own Integer time in a column named MAINTAINTIME.
     */
    private Integer maintainTime;

    /**
     * The std_ properties keep the underscore, so their getters are getStd_province and so on, and
     * the bean property names match the field names exactly.
     */
    private String std_province;

    private String std_prefecture;

    private String std_county;

    private String std_deviceCounty;

    private String std_devicePrefecture;

    /**
     * std_address and std_postcode are free Strings; std_postcode is not checked for digits, and
     * its length is bounded only by the default column length.
     */
    private String std_address;

    private String std_postcode;

    private String std_accountmanager;

    private String std_accountmanagerPhone;

    private String std_contact;

    private String std_contactphone;

    /**
     * std_productname is spelled in lower case while EomsSendStrategy uses productName; no mapping
     * here links the two.
     */
    private String std_productname;

    private String std_productno;

    /**
     * std_productProperty is an Integer while EomsSendStrategy stores productProperty as a String,
     * so any comparison between them must convert, e.g. the Integer 3 against the text "3".
     */
    private Integer std_productProperty;

    /**
     * std_slalevel, std_groupseverity and std_maintenancelevel are nullable Integers, distinct
     * from the primitive severity and grade fields.
     */
    private Integer std_slalevel;

    private Integer std_groupseverity;

    private Integer std_maintenancelevel;

    /**
     * std_alarmFlag is an Integer and std_alarmType a String; this class ties neither to
     * Alarminformation's alarmtype.
     */
    private Integer std_alarmFlag;

    private String std_alarmType;

    private String std_billresult;

    /**
     * The last std_ strings take the default length, so a value longer than 255 characters exceeds
     * their generated column.
     */
    private String std_businessCategory;

    public short getAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(short acknowledged) {
        this.acknowledged = acknowledged;
    }

    public String getAdditionalinfo() {
        return additionalinfo;
    }

    public void setAdditionalinfo(String additionalinfo) {
        this.additionalinfo = additionalinfo;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public int getAlarmstatus() {
        return alarmstatus;
    }

    public void setAlarmstatus(int alarmstatus) {
        this.alarmstatus = alarmstatus;
    }

    public String getAlertgroup() {
        return alertgroup;
    }

    public void setAlertgroup(String alertgroup) {
        this.alertgroup = alertgroup;
    }

    public String getAlertkey() {
        return alertkey;
    }

    public void setAlertkey(String alertkey) {
        this.alertkey = alertkey;
    }

    public String getCircuitdn() {
        return circuitdn;
    }

    public void setCircuitdn(String circuitdn) {
        this.circuitdn = circuitdn;
    }

    /**
     * The getter cannot be named getClass, since Object.getClass() is final and takes no
     * arguments, so bean tools and JPQL see this property as class_.
     */
    public Integer getClass_() {
        return class_;
    }

    /**
     * Accepts null, which leaves the CLASS_ column NULL when the row is saved.
     */
    public void setClass_(Integer class_) {
        this.class_ = class_;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Date getDeletedat() {
        return deletedat;
    }

    public void setDeletedat(Date deletedat) {
        this.deletedat = deletedat;
    }

    public String getEmsdn() {
        return emsdn;
    }

    public void setEmsdn(String emsdn) {
        this.emsdn = emsdn;
    }

    /**
     * Returns the held Date instance, not a copy, so callers that modify it change this row's
     * value; the other Date getters behave the same.
     */
    public Date getEmseventtime() {
        return emseventtime;
    }

    public void setEmseventtime(Date emseventtime) {
        this.emseventtime = emseventtime;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public short getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(short expiretime) {
        this.expiretime = expiretime;
    }

    public String getExtendedattr() {
        return extendedattr;
    }

    public void setExtendedattr(String extendedattr) {
        this.extendedattr = extendedattr;
    }

    public int getFieldtype() {
        return fieldtype;
    }

    public void setFieldtype(int fieldtype) {
        this.fieldtype = fieldtype;
    }

    public Date getFirstoccurrence() {
        return firstoccurrence;
    }

    public void setFirstoccurrence(Date firstoccurrence) {
        this.firstoccurrence = firstoccurrence;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Date getInternallast() {
        return internallast;
    }

    public void setInternallast(Date internallast) {
        this.internallast = internallast;
    }

    public Date getLastmodified() {
        return lastmodified;
    }

    public void setLastmodified(Date lastmodified) {
        this.lastmodified = lastmodified;
    }

    public Date getLastoccurrence() {
        return lastoccurrence;
    }

    public void setLastoccurrence(Date lastoccurrence) {
        this.lastoccurrence = lastoccurrence;
    }

    public String getLocalnodealias() {
        return localnodealias;
    }

    public void setLocalnodealias(String localnodealias) {
        this.localnodealias = localnodealias;
    }

    public String getLocalpriobj() {
        return localpriobj;
    }

    public void setLocalpriobj(String localpriobj) {
        this.localpriobj = localpriobj;
    }

    public String getLocalrootobj() {
        return localrootobj;
    }

    public void setLocalrootobj(String localrootobj) {
        this.localrootobj = localrootobj;
    }

    public String getLocalsecobj() {
        return localsecobj;
    }

    public void setLocalsecobj(String localsecobj) {
        this.localsecobj = localsecobj;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getMedn() {
        return medn;
    }

    public void setMedn(String medn) {
        this.medn = medn;
    }

    public String getMename() {
        return mename;
    }

    public void setMename(String mename) {
        this.mename = mename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNmoscausetype() {
        return nmoscausetype;
    }

    public void setNmoscausetype(Integer nmoscausetype) {
        this.nmoscausetype = nmoscausetype;
    }

    public String getNmosobjinst() {
        return nmosobjinst;
    }

    public void setNmosobjinst(String nmosobjinst) {
        this.nmosobjinst = nmosobjinst;
    }

    public String getNmosserial() {
        return nmosserial;
    }

    public void setNmosserial(String nmosserial) {
        this.nmosserial = nmosserial;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getNodealias() {
        return nodealias;
    }

    public void setNodealias(String nodealias) {
        this.nodealias = nodealias;
    }

    public Integer getObjecttype() {
        return objecttype;
    }

    public void setObjecttype(Integer objecttype) {
        this.objecttype = objecttype;
    }

    public Integer getOriginalseverity() {
        return originalseverity;
    }

    public void setOriginalseverity(Integer originalseverity) {
        this.originalseverity = originalseverity;
    }

    public Integer getOwnergid() {
        return ownergid;
    }

    public void setOwnergid(Integer ownergid) {
        this.ownergid = ownergid;
    }

    public Integer getOwneruid() {
        return owneruid;
    }

    public void setOwneruid(Integer owneruid) {
        this.owneruid = owneruid;
    }

    public String getPhysicalcard() {
        return physicalcard;
    }

    public void setPhysicalcard(String physicalcard) {
        this.physicalcard = physicalcard;
    }

    public String getPhysicalport() {
        return physicalport;
    }

    public void setPhysicalport(String physicalport) {
        this.physicalport = physicalport;
    }

    public String getPhysicalslot() {
        return physicalslot;
    }

    public void setPhysicalslot(String physicalslot) {
        this.physicalslot = physicalslot;
    }

    public Integer getPoll() {
        return poll;
    }

    public void setPoll(Integer poll) {
        this.poll = poll;
    }

    public Integer getPrevseverity() {
        return prevseverity;
    }

    public void setPrevseverity(Integer prevseverity) {
        this.prevseverity = prevseverity;
    }

    public Integer getProcessreq() {
        return processreq;
    }

    public void setProcessreq(Integer processreq) {
        this.processreq = processreq;
    }

    public String getPtpdn() {
        return ptpdn;
    }

    public void setPtpdn(String ptpdn) {
        this.ptpdn = ptpdn;
    }

    public String getRemotenodealias() {
        return remotenodealias;
    }

    public void setRemotenodealias(String remotenodealias) {
        this.remotenodealias = remotenodealias;
    }

    public String getRemotepriobj() {
        return remotepriobj;
    }

    public void setRemotepriobj(String remotepriobj) {
        this.remotepriobj = remotepriobj;
    }

    public String getRemoterootobj() {
        return remoterootobj;
    }

    public void setRemoterootobj(String remoterootobj) {
        this.remoterootobj = remoterootobj;
    }

    public String getRemotesecobj() {
        return remotesecobj;
    }

    public void setRemotesecobj(String remotesecobj) {
        this.remotesecobj = remotesecobj;
    }

    public Integer getSerial() {
        return serial;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public Integer getServerserial() {
        return serverserial;
    }

    public void setServerserial(Integer serverserial) {
        this.serverserial = serverserial;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public String getSourceobjectname() {
        return sourceobjectname;
    }

    public void setSourceobjectname(String sourceobjectname) {
        this.sourceobjectname = sourceobjectname;
    }

    public Date getStatechange() {
        return statechange;
    }

    public void setStatechange(Date statechange) {
        this.statechange = statechange;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getSuppressescl() {
        return suppressescl;
    }

    public void setSuppressescl(Integer suppressescl) {
        this.suppressescl = suppressescl;
    }

    public Integer getTally() {
        return tally;
    }

    public void setTally(Integer tally) {
        this.tally = tally;
    }

    public Integer getTasklist() {
        return tasklist;
    }

    public void setTasklist(Integer tasklist) {
        this.tasklist = tasklist;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getX733corrnotif() {
        return x733corrnotif;
    }

    public void setX733corrnotif(String x733corrnotif) {
        this.x733corrnotif = x733corrnotif;
    }

    public Integer getX733eventtype() {
        return x733eventtype;
    }

    public void setX733eventtype(Integer x733eventtype) {
        this.x733eventtype = x733eventtype;
    }

    public Integer getX733probablecause() {
        return x733probablecause;
    }

    public void setX733probablecause(Integer x733probablecause) {
        this.x733probablecause = x733probablecause;
    }

    public String getBussImpact() {
        return bussImpact;
    }

    public void setBussImpact(String bussImpact) {
        this.bussImpact = bussImpact;
    }

    public String getResolveStatus() {
        return resolveStatus;
    }

    public void setResolveStatus(String resolveStatus) {
        this.resolveStatus = resolveStatus;
    }

    public Date getResolveTime() {
        return resolveTime;
    }

    public void setResolveTime(Date resolveTime) {
        this.resolveTime = resolveTime;
    }

    public String getFaultCause() {
        return faultCause;
    }

    public void setFaultCause(String faultCause) {
        this.faultCause = faultCause;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getRegionDn() {
        return regionDn;
    }

    public void setRegionDn(String regionDn) {
        this.regionDn = regionDn;
    }

    public String getMaintainer() {
        return maintainer;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
    }

    public String getMaintainercode() {
        return maintainercode;
    }

    public void setMaintainercode(String maintainercode) {
        this.maintainercode = maintainercode;
    }

    public Integer getMaintainTime() {
        return maintainTime;
    }

    public void setMaintainTime(Integer maintainTime) {
        this.maintainTime = maintainTime;
    }

    public String getStd_province() {
        return std_province;
    }

    public void setStd_province(String std_province) {
        this.std_province = std_province;
    }

    public String getStd_prefecture() {
        return std_prefecture;
    }

    public void setStd_prefecture(String std_prefecture) {
        this.std_prefecture = std_prefecture;
    }

    public String getStd_county() {
        return std_county;
    }

    public void setStd_county(String std_county) {
        this.std_county = std_county;
    }

    public String getStd_deviceCounty() {
        return std_deviceCounty;
    }

    public void setStd_deviceCounty(String std_deviceCounty) {
        this.std_deviceCounty = std_deviceCounty;
    }

    public String getStd_devicePrefecture() {
        return std_devicePrefecture;
    }

    public void setStd_devicePrefecture(String std_devicePrefecture) {
        this.std_devicePrefecture = std_devicePrefecture;
    }

    public String getStd_address() {
        return std_address;
    }

    public void setStd_address(String std_address) {
        this.std_address = std_address;
    }

    public String getStd_postcode() {
        return std_postcode;
    }

    public void setStd_postcode(String std_postcode) {
        this.std_postcode = std_postcode;
    }

    public String getStd_accountmanager() {
        return std_accountmanager;
    }

    public void setStd_accountmanager(String std_accountmanager) {
        this.std_accountmanager = std_accountmanager;
    }

    public String getStd_accountmanagerPhone() {
        return std_accountmanagerPhone;
    }

    public void setStd_accountmanagerPhone(String std_accountmanagerPhone) {
        this.std_accountmanagerPhone = std_accountmanagerPhone;
    }

    public String getStd_contact() {
        return std_contact;
    }

    public void setStd_contact(String std_contact) {
        this.std_contact = std_contact;
    }

    public String getStd_contactphone() {
        return std_contactphone;
    }

    public void setStd_contactphone(String std_contactphone) {
        this.std_contactphone = std_contactphone;
    }

    public String getStd_productname() {
        return std_productname;
    }

    public void setStd_productname(String std_productname) {
        this.std_productname = std_productname;
    }

    public String getStd_productno() {
        return std_productno;
    }

    public void setStd_productno(String std_productno) {
        this.std_productno = std_productno;
    }

    public Integer getStd_productProperty() {
        return std_productProperty;
    }

    public void setStd_productProperty(Integer std_productProperty) {
        this.std_productProperty = std_productProperty;
    }

    public Integer getStd_slalevel() {
        return std_slalevel;
    }

    public void setStd_slalevel(Integer std_slalevel) {
        this.std_slalevel = std_slalevel;
    }

    public Integer getStd_groupseverity() {
        return std_groupseverity;
    }

    public void setStd_groupseverity(Integer std_groupseverity) {
        this.std_groupseverity = std_groupseverity;
    }

    public Integer getStd_maintenancelevel() {
        return std_maintenancelevel;
    }

    public void setStd_maintenancelevel(Integer std_maintenancelevel) {
        this.std_maintenancelevel = std_maintenancelevel;
    }

    public Integer getStd_alarmFlag() {
        return std_alarmFlag;
    }

    /**
     * Takes an Integer, so null clears the flag rather than setting it to 0.
     */
    public void setStd_alarmFlag(Integer std_alarmFlag) {
        this.std_alarmFlag = std_alarmFlag;
    }

    public String getStd_alarmType() {
        return std_alarmType;
    }

    public void setStd_alarmType(String std_alarmType) {
        this.std_alarmType = std_alarmType;
    }

    public String getStd_billresult() {
        return std_billresult;
    }

    public void setStd_billresult(String std_billresult) {
        this.std_billresult = std_billresult;
    }

    public String getStd_businessCategory() {
        return std_businessCategory;
    }

    public void setStd_businessCategory(String std_businessCategory) {
        this.std_businessCategory = std_businessCategory;
    }
}
