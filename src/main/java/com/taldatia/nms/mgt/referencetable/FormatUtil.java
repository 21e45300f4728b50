/*
 * Builds lookup maps for reference-table work from two sources, the database through JPAUtil and a
 * local cityRegion.xml file. getDataMap returns three name lists keyed by the LIST_TYPE constants;
 * getCityAndRegionMap maps city and region ids to names from the XML; getLocalCityAndRegionMap
 * maps region names to DNs from RRegion rows. The methods share no state and can be called in any
 * order; each catches its own exceptions, prints the stack trace and returns whatever map it has
 * built.
 */
package com.taldatia.nms.mgt.referencetable;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 
 *将对应的设备、电路、端口、城市数据通过读取配置文件或者数据库获取
 * 
 */

public class FormatUtil {

	private static final int BUFFER_SIZE = 4096;
	/**
	 * Keys of the map returned by getDataMap; callers must use these constants to find each list.
	 */
	public static final String LIST_TYPE_DEVICE = "device";
	public static final String LIST_TYPE_CIRCUIT = "circuit";
	public static final String LIST_TYPE_PORT = "port";

	/**
	 * 从数据库加载电路编号、设备名称和端口名称
	 */
	public Map getDataMap() {
		Map map = new HashMap();
		JPASupport jpaSupport = JPASupportFactory.createJPASupport();
		 List<String> circuitNoList = new ArrayList<String>();
		 List<String> msapList = new ArrayList<String>();
		 List<String> msapPortList = new ArrayList<String>();
		
			
		  // All three queries share one try block and the map is filled only after the last one,
		  // so a failure in any query leaves the returned map empty with none of the three keys.
		  try { 
			  System.out.println("load circuit --------------------------"); 
			  circuitNoList =
			  JPAUtil.getInstance().findObjects( jpaSupport,
			  "SELECT c.circuitno FROM Circuit c");
			  System.out.println("load circuit -----------1---------------size:" +
			  circuitNoList.size()); 
			  
			  System.out.println("load msap device --------------------------"); 
			  // Only elements tagged with these four values are listed; elements with tag1
			  // "KUANDA" from the Kuanda element task are not included.
			  msapList = JPAUtil.getInstance().findObjects( jpaSupport,
			  "SELECT c.name FROM Managedelement c where  tag1 = 'ZHENGYOU' or tag1 = 'HUAHUAN' or tag1 = 'RAISECOM' or tag1 = 'GAOKE'");
			  System.out.println("load  msap device  -----------1---------------size:" + msapList.size());
			  
			  System.out.println("load msap port --------------------------"); 
			  msapPortList = JPAUtil.getInstance().findObjects(jpaSupport,
			  "SELECT c.name FROM Equipment c where c.equipmenttype = 'PORT'");
			  System.out.println("load  msap port  -----------1---------------size:" +
			  msapPortList.size());


			  map.put(LIST_TYPE_CIRCUIT,circuitNoList); map.put(LIST_TYPE_DEVICE,msapList);
			  map.put(LIST_TYPE_PORT,msapPortList);
		  } catch (Exception e) {
			  e.printStackTrace(); }
		 
		  
		  
		return map;
	}

	/**
	 * 从 cityRegion.xml 读取城市、区县的编号与名称
	 */
	public Map getCityAndRegionMap() {
		// Cities and regions share one map keyed by id, so a region whose id equals a city id
		// replaces that city's name.
		Map cityRegionMap = new HashMap();
		Document doc = null;
		BufferedInputStream in = null;
	 try {    
		 		SAXReader saxReader = new SAXReader(); 
		 		// 不解析外部实体
		 		saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		 		saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		 		
				System.out.println(SAXReader.class.getProtectionDomain().getCodeSource().getLocation());
				in = new BufferedInputStream(new FileInputStream("cityRegion.xml"));
				doc = saxReader.read(in);
	            // 获取根节点元素对象   
	        	Element rootElt = doc.getRootElement(); 
	        	Iterator iter = rootElt.elementIterator("city");
	        	while (iter.hasNext()) {    
		                Element cityElem = (Element) iter.next();   
	        	
		                String cityId = cityElem.attributeValue("id");  
		                String cityName = cityElem.attributeValue("name"); 
		                // attributeValue gives null for a missing attribute, and HashMap accepts a
		                // null key or value, so such a city is stored rather than skipped.
		                cityRegionMap.put(cityId, cityName);
		                
		                Iterator iters = cityElem.elementIterator("region");
		                while(iters.hasNext()){
			                Element regionElem = (Element) iters.next();  
			                
			                String regionId = regionElem.attributeValue("id");  
			                String regionName = regionElem.attributeValue("name"); 
			                cityRegionMap.put(regionId, regionName);
			            }
	        	 }
	 		} catch (Exception e) {    
	            e.printStackTrace();    
	        } finally {
	            // Closing in finally releases the file even when parsing fails.
	            if (in != null) {
	                try {
	                    in.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }

		return cityRegionMap;
	}
	
	/**
	 * 从数据库读取本地城市、区县的名称与 DN
	 */
	public Map getLocalCityAndRegionMap() {
		// Maps region name to DN, so names must be unique across both region types for a lookup to
		// be exact.
		Map cityRegionMap = new HashMap();
		
		JPASupport jpaSupport = JPASupportFactory.createJPASupport();
		List<RRegion> parentRegionList = new ArrayList<RRegion>();
		List<RRegion> childrenRegionList = new ArrayList<RRegion>();
		try {
			parentRegionList = JPAUtil.getInstance().findObjects(jpaSupport, "select r from RRegion r where r.type=2");
			childrenRegionList = JPAUtil.getInstance().findObjects(jpaSupport, "select r from RRegion r where r.type=3");
		} catch (Exception e) {
			e.printStackTrace();
			// If the second query fails after the first succeeded, both lists are cleared and the
			// map comes back empty.
			parentRegionList = new ArrayList<RRegion>();
			childrenRegionList = new ArrayList<RRegion>();
		}
		
		// Children are put first and parents after, so a type-2 region sharing a name with a
		// type-3 region overwrites it; for example a city and a county both named "X" leave the
		// city's DN under "X".
		for(RRegion childReg : childrenRegionList){
			cityRegionMap.put(childReg.getName(), childReg.getDn());
		}
		for(RRegion reg : parentRegionList){
			cityRegionMap.put(reg.getName(), reg.getDn());
		}

		return cityRegionMap;
	}

	public static void main(String[] args) {
	}

}
