package com.taldatia.nms.datasync.pbosstemp;

import com.taldatia.nms.datasync.DataSyncException;
import com.taldatia.nms.datasync.DataSyncService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ProcessFile {
	public void extractFile(String filename){
		
	}
	
	/**
	 * 读取CSV文件
	 * @param filename
	 * @return
	 */
	@SuppressWarnings({ "rawtypes" })
	public List<Map<String, String>> readCSV(String filename){
		
		// Reads a '|'-separated GB2312 file under testdata/. The first line gives the keys, and
		// each later line is mapped to them by position.
		BufferedReader br = null;
		try {
			String ftpdir = "testdata/";
			//构建实际文件的路径
			File csv = new File(ftpdir+filename);
			br = new
			BufferedReader(new InputStreamReader(new FileInputStream(csv),"gb2312"));
			List<Map<String, String>> alm = new ArrayList<Map<String,String>>();
			String line = "";
			// On an empty file readLine returns null, and an empty list is returned.
			line = br.readLine();
			if(line == null){
				return alm;
			}
			StringTokenizer st = new StringTokenizer(line, "|");
			String[] key = new String[st.countTokens()];
			
			int i = 0;
			while(st.hasMoreTokens()){
				key[i++] = st.nextToken();
			}
			
			while((line = br.readLine()) != null){
				// Empty fields are kept, so each value stays under the key at its position.
				// Example: "a||c" gives a, an empty value and c.
				String[] vals = line.split("\\|");
				int j = 0;
				Map<String, String> am = new HashMap<String, String>();
				String val = null;
				for(int v = 0; v < vals.length; v++){
					val = vals[v];
					// Values beyond the header are dropped, and short lines simply lack the
					// trailing keys.
					if(j<key.length){
						System.out.println(key[j]+"\t"+val);
						am.put(new String(key[j++]),new String(val));
					}else continue;
				}
				alm.add(am);	
			}
			br.close();
			return alm;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null when the file is missing or cannot be read.
		return null;
	}
	/**
	 * 读取目录下的CSV文件，转换成aledata<br>
	 * 调用同步程序，保存到数据库中
	 * @param args
	 * @throws DataSyncException 
	 */
	public static void main(String[] args) throws DataSyncException{
		ProcessFile pf = new ProcessFile();
		List<Map<String, String>> lm = pf.readCSV("ALLDIST-20110510210428");
		
		//调用资源同步程序
        DataSyncService ds = new DataSyncService();
        ds.syncData(lm,new PBossCustomerDataParser());
        if(null != lm)
        System.out.println("done!");
	}
	
}
