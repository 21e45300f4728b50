/*
 * Resolves named service objects either from an in-process registry or through JNDI. When the
 * system property service.local is "true" in any case, services are instantiated from
 * service.local.N entries and from a fixed built-in set, and kept in the static services map keyed
 * by JNDI name prefix; getAnyOneService then reads that map. Otherwise getAnyOneService asks an
 * InitialContext for the first non-context binding under the requested name.
 * initLocalServiceEnvironment and getAnyOneService both lock on the class while filling the map,
 * and each checks what is already there before loading.
 */
package com.taldatia.nms.util;

import com.taldatia.hippo.framework.logging.Logger;
import com.taldatia.hippo.framework.service.DefaultServiceImpl;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.db.components.service.JpaRemoteImpl4Hippo;
import com.taldatia.nms.security.service.SecurityRemoteImpl4Hippo;
import com.taldatia.nms.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 *  提供远程对象查找的工具类
 */
public class NamingUtil {


    /**
     * Raw map from JNDI name prefix to service instance; putting a second service with the same
     * prefix replaces the first.
     */
    private static HashMap services = new HashMap();

    /** Set once the built-in services have been registered in local mode. */
    private static volatile boolean builtInServicesLoaded = false;




    private static void debugTiming(String s, boolean isBegin){

    }

    /**
     * load local services from properties
     *
     *
     * when parameter "service.local" not defined in properties, this will do nothing
     * the configure of a service must like followed:
     * service.local.X=<service implementation class>
     */
    private static void loadLocalServices() {
        // Entries are taken in Properties key order, which is unspecified. Objects that are not
        // DefaultServiceImpl are created but not registered, and a service whose start throws is
        // still registered.
        Properties properties = SysProperty.getProperties("service.local");
        if (properties != null && properties.size() > 0) {
            Enumeration<Object> keys = properties.keys();
            while (keys.hasMoreElements()) {
                try {
                    String key = (String) keys.nextElement();
                    String impl = properties.getProperty(key);
                    Object o = Class.forName(impl).newInstance();
                    if (o instanceof DefaultServiceImpl) {
                        try {
                            ((DefaultServiceImpl) o).start();
                        } catch (Throwable e) {
                            LogUtil.error(NamingUtil.class, e, e);
                        }
                        services.put(((DefaultServiceImpl) o).getJndiNamePrefix(), o);
                    }
                } catch (Exception e) {
                    LogUtil.error(NamingUtil.class, e, e);
                }
            }
        }
    }

    
    public static void initLocalServiceEnvironment(){
    	String localMode = SysProperty.getString("service.local");
    	if (localMode !=null && localMode.equalsIgnoreCase("true")) {
    		synchronized (NamingUtil.class) {
    			// The emptiness check inside the lock makes a later call a no-op once any service
    			// is registered.
    			if (services.isEmpty()) {
    				loadLocalServicesNew();
    			}
    		}
        }
    }

    /**
     * load local services in order of the numeric suffix of their keys
     * e.g: service.local.1=<service implementation class>?par1=a;par2=b
     */
    private static void loadLocalServicesNew() {
        System.out.println("########         LOADING LOCAL SERVICES......        ##################");
        Properties properties = SysProperty.getProperties("service.local");
        //sort properties by the numeric suffix of the key
        Set<Map.Entry<Object, Object>> entries = properties.entrySet();
        List<Map.Entry<Object,Object>> list = new ArrayList<Map.Entry<Object, Object>>(entries);
        SortUtil.sort(list,new SortUtil.CompareAdapter(){

            @Override
            public int compare(Object o1, Object o2) {
                Map.Entry e1 = (Map.Entry)o1;
                Map.Entry e2 = (Map.Entry)o2;
                String key1 = e1.getKey().toString();
                String key2 = e2.getKey().toString();
                // Every key must end in an integer after its last dot, otherwise parseInt throws
                // and the sort fails. Numeric comparison puts service.local.2 before
                // service.local.10, which a string sort would reverse.
                int n1 = Integer.parseInt(key1.substring(key1.lastIndexOf(".")+1));
                int n2 = Integer.parseInt(key2.substring(key2.lastIndexOf(".")+1));


                return n1 - n2;
            }
        });


        for (Map.Entry<Object,Object> entry : list) {
                try {
                    String key = (String) entry.getKey();
                    
                    String impl = properties.getProperty(key);
                    String attributes = null;
                    // Splits at the last '?': "a.Svc?par1=a;par2=b" gives class a.Svc and
                    // attributes "par1=a;par2=b".
                    if (impl.contains("?")) {
                    	attributes = impl.substring(impl.lastIndexOf("?")+1);
                    	impl = impl.substring(0, impl.lastIndexOf("?"));
                    }
                    
        

                    
                    System.out.print("[Start]" + impl);
                    Object o = Class.forName(impl).newInstance();
                    if (o instanceof DefaultServiceImpl) {
                    	// Properties and the default logger are set only when the entry carried
                    	// attributes, and both are set before start.
                    	if (attributes != null) {
							((DefaultServiceImpl) o).setProperties(getProperties(attributes));
							((DefaultServiceImpl) o).setLogger(Logger.getDefaultLogger());
						}
                    	try {
                            ((DefaultServiceImpl) o).start();
                            System.out.println(" [SUCCESS!]");
                        } catch (Throwable e) {
                            LogUtil.error(NamingUtil.class, e, e);
                            System.out.println(" [Failed!]");
                        }
                        // Registered even when start failed, under whatever prefix the instance
                        // reports.
                        services.put(((DefaultServiceImpl) o).getJndiNamePrefix(), o);
                    }
                } catch (Exception e) {
                    LogUtil.error(NamingUtil.class, e, e);
                }
            }
        }
    
    
    /**
     * Parses key=value pairs separated by semicolon, comma, tab or line breaks, and returns null
     * for null or blank input. Tokens come back with their delimiters. Each nextToken call names
     * its delimiter set because StringTokenizer keeps the last set used.
     */
    private static Properties getProperties(String attributes) {
		if (attributes == null || attributes.trim().compareTo("") == 0)
			return null;
		
		Properties properties = new Properties();
		
		//the delims are semicolon, comma, tab and line breaks
		
		String blanks = ";,\t\n\r";
		String blankseq = blanks +"=";
		
		StringTokenizer st = new StringTokenizer(attributes,blankseq,true);
		
		String key = null, value = null;
		
		while(st.hasMoreTokens()) {
			key = st.nextToken(blankseq);
			
			// Skips stray separators, such as the ";" between two pairs, and blank keys.
			if(key.trim().equals("") || blanks.indexOf(key) >= 0) continue;
			
			// A key not followed by '=' ends parsing with a message; pairs read so far are still
			// returned.
			if(!st.hasMoreTokens() || !st.nextToken(blankseq).trim().equals("=")) {
				
				System.err.println("Could not parse properties string: " + attributes);
				break;
			}
			
			value = "";
			
			// The value is read with '=' no longer a delimiter, so it runs to the next separator
			// and may itself contain '='. "par1=a;par2=b" yields par1=a, then par2=b.
			if(st.hasMoreTokens())
				value = st.nextToken(blanks);
			// If the value token is a separator or nothing follows '=', as in "k=;", the value is
			// empty.
			if(blanks.indexOf(value) >= 0) value = "";

			properties.setProperty(key.trim(), value.trim());

			System.out.println("the generalservice property = " + key + " = " + value);
			
		}

		return properties;
	}


	/**
     * 查找任意一个会话，并返回
     *
     * @return 会话对象
     */
    public static Object getAnyOneService(String contextName) {
        // In local mode the registry is filled once, guarded by double-checked locking on the
        // volatile flag.
        if (SysProperty.getString("service.local") !=null && SysProperty.getString("service.local").equalsIgnoreCase("true")) {
            if (!builtInServicesLoaded) {
                synchronized (NamingUtil.class) {
                    if (!builtInServicesLoaded) {
                        // Services already loaded by initLocalServiceEnvironment are kept over the
                        // built-in ones.
                        HashMap loaded = new HashMap(services);
                        // When the Spring holder has no application context, one is built from
                        // appserver-spring.xml before the built-in services are constructed; the
                        // new instance is not kept here.
                        Object context = SpringContext.getInstance().getApplicationContext();
                        if (context == null) {
                            new ClassPathXmlApplicationContext("appserver-spring.xml");
                        }

                        // If one of these constructors throws, the ones after it are not
                        // registered. loadLocalServicesNew runs afterwards and can replace them by
                        // prefix.
                        try {
                            services.put("nms.security", new SecurityRemoteImpl4Hippo());
                            services.put("nms.db", new JpaRemoteImpl4Hippo());
                            services.put("cdcp.datajpa",Class.forName("com.taldatia.cdcp.server.services.CdcpDataJPARemoteImpl").newInstance());
                        } catch (Exception e) {
                            LogUtil.error(NamingUtil.class,e,e);
                        }

                        services.putAll(loaded);
                        if (loaded.isEmpty()) {
                            loadLocalServicesNew();
                        }
                        // Set even when some built-in services failed to construct, so their
                        // registration is never retried.
                        builtInServicesLoaded = true;
                    }
                }
            }
            // Returns null when no service is registered under exactly this name.
            return services.get(contextName);
        }

        try {
            debugTiming("newInitialContext", true);
            Context init = new InitialContext();
            debugTiming("newInitialContext", false);

            debugTiming("lookup_" + contextName, true);
            // Dots map to JNDI path separators, e.g. nms.db is looked up as nms/db.
            Context context = (Context) init.lookup(contextName.replace('.', '/'));
            debugTiming("lookup_" + contextName, false);

            NamingEnumeration nmenum = null;
            Object result = null;
            debugTiming("context.list", true);
            nmenum = context.list("");
            debugTiming("context.list", false);
            while (nmenum.hasMoreElements()) {
                NameClassPair ncp = (NameClassPair) nmenum.next();
                // Returns the first binding whose class name does not contain "Context", which
                // skips sub-contexts. A failed lookup is reported and the next binding is tried.
                if (ncp.getClassName().indexOf("Context") == -1) {
                    try {
                        debugTiming("lookup_" + ncp.getName(), true);
                        result = context.lookup(ncp.getName());
                        debugTiming("lookup_" + ncp.getName(), false);
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("Exception raised when looking up: " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when no binding could be returned or the JNDI setup failed.
        return null;
    }

    public static void main(String[] args) {
        loadLocalServices();
    }

 }
