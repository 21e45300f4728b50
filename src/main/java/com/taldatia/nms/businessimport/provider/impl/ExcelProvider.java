/*
 * Reads the rows of an Excel sheet through jxl and turns each row into an instance of
 * beanClassName, filling properties from the columns named in propertyMap. Each getAllData or
 * collect call runs init to load the class, open the workbook and index the header row, then runs
 * loadBean, then closeFile. getAllData returns the beans as a new list. collect pushes them into
 * the same queue that getQueue hands out, so a dispatcher draining that queue sees collect's
 * output.
 */
package com.taldatia.nms.businessimport.provider.impl;

import com.taldatia.nms.businessimport.provider.Provider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class ExcelProvider implements Provider {
	private static final Logger logger = Logger.getLogger(ExcelProvider.class);

	private String filePath;
	/**
	 * Source stream, opened by init from filePath when that is non-blank, and otherwise whatever
	 * setIs supplied.
	 */
	private InputStream is;
    /**
     * Zero-based positions: labelIndex is the header row, shellIndex the sheet and dataIndex the
     * first data row, so by default row 0 holds labels and rows 1 onward become beans.
     */
    private Integer labelIndex = 0;
    private Integer shellIndex = 0;
    private Integer dataIndex = 1;
	private String beanClassName;
	private Class beanClass;
	private Workbook workbook;
	/**
	 * Maps each trimmed header label to its column index; built by initLabelMap.
	 */
	private Map<String, Integer> labelMap = new HashMap<String, Integer>();
	/**
	 * Maps a bean property name to a header label; an empty map makes getAllData return null and
	 * makes collect add nothing.
	 */
	private Map<String, String> propertyMap = new HashMap<String, String>();
	private Integer queueCapacity = 10000;
	private BlockingQueue<Object> queue = null;

	private void init() {
		try {
			// The class is loaded first, so an unknown class name is caught before any file is
			// opened.
			beanClass = Class.forName(beanClassName);
            if (null != filePath && filePath.trim().length() > 0){
                is =new FileInputStream(filePath);
            }
			if (null != is) {
				workbook = Workbook.getWorkbook(is);
			}
			if (null != workbook && labelIndex >= 0 && shellIndex >= 0) {
				initLabelMap();
			}
		} catch (ClassNotFoundException e) {
			logger.warn("have an ClassNotFoundException when load bean class ["
					+ beanClassName + "]", e);
		} catch (FileNotFoundException e) {
			logger.warn("have an FileNotFoundException when read file ["
					+ filePath + "]", e);
		} catch (BiffException e) {
			logger.warn("have an BiffException when read file [" + filePath
					+ "]", e);
		} catch (IOException e) {
			logger.warn("have an IOException when read file [" + filePath + "]",
					e);
		}
	}
	
	/**
	 * Releases the workbook and stream opened from filePath; a stream given to setIs is left open.
	 */
	private void closeFile() {
		if (null != filePath && filePath.trim().length() > 0) {
			if (null != workbook) {
				workbook.close();
				workbook = null;
			}
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					logger.warn("have an IOException when close file [" + filePath + "]", e);
				}
				is = null;
			}
		}
	}

	private void initLabelMap(){
		Sheet sheet = workbook.getSheet(shellIndex);
		int columNum = sheet.getColumns();
		Cell cell = null;
		// Blank header cells are keyed by their column number as text, so an unlabeled column 3
		// can be referenced in propertyMap as "3".
		for(Integer i = 0 ; i < columNum ; i ++){
			cell = sheet.getCell(i, labelIndex);
			if(null != cell){
				String label = cell.getContents();
				if(null != label && label.trim().length() >0){
					labelMap.put(label.trim(), i);
				}else{
					labelMap.put(i + "", i);
				}
			}
		}
	}


	@Override
	public List<Object> getAllData() {
		init();
		List<Object> list = null;
		if (null != workbook && null != propertyMap && propertyMap.size() > 0) {
			list = new ArrayList<Object>();
			loadBean(list);
		}
		closeFile();

		return list;
	}

	public void loadBean(Collection<Object> list) {
        Sheet sheet = workbook.getSheet(shellIndex);
		int columNum = sheet.getColumns();
        int rowNum = sheet.getRows();
        logger.info("get all row [" + rowNum + "]");
		for (int i = dataIndex; i < rowNum; i++) {
			try {
				Object bean = beanClass.newInstance();
				for (Map.Entry<String, String> entry : propertyMap.entrySet()) {
					String property = entry.getKey();
					String label = entry.getValue();
					// A label missing from the header, or one pointing past the last column,
					// leaves that property unset instead of failing the row.
					Integer index = labelMap.get(label);
					if (null != index && index >= 0 && index < columNum) {
						Cell cell = sheet.getCell(index, i);
						String value = cell.getContents();
						// BeanUtils converts the trimmed text to the property's type; a conversion
						// or instantiation error skips only this row, through the catch below.
						BeanUtils.setProperty(bean, property, value.trim());
					}
				}
				// When collect passes the queue here, add throws IllegalStateException once
				// queueCapacity beans are waiting, and the catch logs that row as failed.
				list.add(bean);
			} catch (Exception e) {
				logger.warn("have an exception when load row [" + i + "]", e);
			}

		}
	}

	@Override
	public BlockingQueue<Object> getQueue() {
		if (null == queue) {
			// Created lazily with queueCapacity, so setQueueCapacity only matters before the first
			// getQueue or collect call.
			queue = new ArrayBlockingQueue<Object>(queueCapacity);
		}
		return queue;
	}

	@Override
	public void collect() {
		init();
		if (null != workbook && null != propertyMap && propertyMap.size() > 0) {
			if (null == queue) {
				queue = new ArrayBlockingQueue<Object>(queueCapacity);
			}
			loadBean(queue);
		}
		closeFile();
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setIs(InputStream is) {
		this.is = is;
	}

	public void setBeanClassName(String beanClassName) {
		this.beanClassName = beanClassName;
	}

	public void setPropertyMap(Map<String, String> propertyMap) {
		this.propertyMap = propertyMap;
	}

	public void setLabelIndex(Integer labelIndex) {
		this.labelIndex = labelIndex;
	}

	public void setQueueCapacity(Integer queueCapacity) {
		this.queueCapacity = queueCapacity;
	}

    public void setShellIndex(Integer shellIndex) {
        this.shellIndex = shellIndex;
    }

    public void setDataIndex(Integer dataIndex) {
        this.dataIndex = dataIndex;
    }
}
