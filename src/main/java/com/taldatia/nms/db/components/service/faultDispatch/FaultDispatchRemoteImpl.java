/*
 * Builds an HQL query over Ticket from a map of filter conditions and runs it through JPAUtil with
 * paging. The two public query methods differ only in the opening clause: one selects tickets
 * whose closed flag is non-zero, the other those where it is zero. Both pass a shared builder to
 * query, which appends one condition per map entry, then the sort order, then fetches one page and
 * releases the JPASupport. A map key may carry a ";from" or ";end" suffix to mark a date bound.
 */
package com.taldatia.nms.db.components.service.faultDispatch;

import com.taldatia.nms.db.api.FaultDispatchRemoteIFC;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.JVMRegistry;
import com.taldatia.nms.util.date.DateUtil;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FaultDispatchRemoteImpl extends DefaultServiceImpl implements FaultDispatchRemoteIFC {

    public FaultDispatchRemoteImpl() throws RemoteException {
        super();
        // Registers this instance in JVMRegistry, keyed by its fully qualified class name.
        JVMRegistry.getInstance().registerObject(this.getClass().getName(), this);
    }

    public String getJndiNamePrefix() {
        return "nms.faultbill";
    }
    /**
     * Only reads and logs the "spring" property; any exception, including a null properties
     * object, is printed and swallowed, so start never fails.
     */
    public void start()
    {
        try {
            Properties pros = this.getProperties();
            String springxml = pros.getProperty("spring");
            logger.debug("spring = " + springxml);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    public List queryFaultDispatch(Map<String,Object> conditionmap,int from,int end)  throws RemoteException, Exception{
        // The "1=1" lets every condition appended later begin with " and" without checking whether
        // it is the first.
        StringBuilder hql = new StringBuilder("select t from Ticket t where 1=1 and t.closed <> 0 ");
        return query(conditionmap,from,end,hql);
    }
    /**
     * The builder must already hold a select with a where clause, since every condition is
     * appended with " and"; the builder is modified in place.
     */
    public List query(Map<String,Object> conditionmap,int from,int end,StringBuilder hql)  throws RemoteException, Exception
    {
        for(Map.Entry entry : conditionmap.entrySet())
        {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            String arrayKey[] = key.split(";");
            // A Date with a ";from" or ";end" suffix becomes a whole-day bound. A Date whose
            // suffix is neither adds nothing. A suffixed key whose value is not a Date falls
            // through to the branches below using only the part before the semicolon.
            if(arrayKey.length >=2 && value instanceof Date )		{
                Date time = (Date)value;
                if(arrayKey[1].equals("from"))		{
                    // The lower bound starts at 00:00:00 and the upper bound below ends at
                    // 23:59:59, so both bound days are fully included; TO_DATE is the database's
                    // own function passed through in the query text.
                    hql.append(" and t."+propertyName(arrayKey[0])+" >= TO_DATE('");
                    hql.append(DateUtil.getYearFromDate(time)+"-")
                            .append(DateUtil.getMonthFromDate(time)+ "-")
                            .append(DateUtil.getDateFromDate(time)+" ")
                            .append("00:00:00', 'YYYY-MM-DD HH24:MI:SS')");
                }		else if(arrayKey[1].equals("end"))		{
                    hql.append(" and t."+propertyName(arrayKey[0])+" <= TO_DATE('");
                    hql.append(DateUtil.getYearFromDate(time)+"-")
                            .append(DateUtil.getMonthFromDate(time)+ "-")
                            .append(DateUtil.getDateFromDate(time)+" ")
                            .append("23:59:59', 'YYYY-MM-DD HH24:MI:SS')");
                }

            }		else if (arrayKey[0].equals("customerLevel"))		{
                // The value is trimmed and parsed as a BigDecimal, so a non-numeric level throws
                // NumberFormatException; toPlainString keeps the text out of exponent form, so
                // "1E+2" is written as 100.
                hql.append(" and t.customerLevel = "+new java.math.BigDecimal(value.toString().trim()).toPlainString());
            }else if (arrayKey[0].equals("customerinfo"))		{
                // Substring match; each single quote is doubled so a quote in the value does not
                // end the string literal.
                hql.append(" and t.customerinfo like '%"+value.toString().replace("'", "''")+"%'");
            }else if (arrayKey[0].equals("regioninfo"))		{
                hql.append(" and t.regioninfo like '%"+value.toString().replace("'", "''")+"%'");
            }		else		{
                // Any other key must pass propertyName before it is placed in the query, and its
                // value is matched as a substring of its toString text.
                hql.append(" and t."+propertyName(arrayKey[0])+" like '%"+value.toString().replace("'", "''")+"%'");
            }

        }
        hql.append(" order by t.sendTime desc");
        JPASupport jpaSupport = null;
        jpaSupport = JPASupportFactory.createJPASupport();
        try {
            List list = null;
            // If either bound is -1, only the first 200 rows are fetched. Otherwise from and end
            // are 1-based and inclusive: from 11, end 20 gives offset 10 and 10 rows.
            if(from == -1 ||  end == -1)		 {
                list = JPAUtil.getInstance().findObjects(jpaSupport,hql.toString(),null,null,0,200);
            }else		{
                list = JPAUtil.getInstance().findObjects(jpaSupport,hql.toString(),null,null,from-1,end-from+1);
            }
            return list;
        }catch(Exception ex){
            ex.printStackTrace();
            throw ex;
        }finally {
            // Runs whether or not the query failed, so the JPASupport is always released.
            jpaSupport.release();
        }

    }

    /**
     * Accepts Java identifiers joined by single dots and returns the name unchanged. For example,
     * "a.b" passes, while "a..b", "a." and ".a" throw IllegalArgumentException, because a dot must
     * follow a non-dot and must not be the last character.
     */
    private static String propertyName(String name) {
        if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) {
            throw new IllegalArgumentException("Invalid property name: " + name);
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isJavaIdentifierPart(c) && !(c == '.' && name.charAt(i - 1) != '.' && i < name.length() - 1)) {
                throw new IllegalArgumentException("Invalid property name: " + name);
            }
        }
        return name;
    }

    public List queryFaultDispatchNew(Map<String,Object> conditionmap,int from,int end)  throws RemoteException, Exception{
        // Open tickets: those with closed equal to zero.
        StringBuilder hql = new StringBuilder("select t from Ticket t where 1=1 and t.closed = 0 ");
        return query(conditionmap,from,end,hql);
    }
}
