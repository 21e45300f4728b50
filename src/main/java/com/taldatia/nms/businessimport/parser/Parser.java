package com.taldatia.nms.businessimport.parser;

/**
 * 解析器 
 *
 */
public interface Parser<beanClass> {
	/**
     * 解析<code>bean</code>
     * @param bean 待解析的对象
     * @return >=0 解析成功
     *         <0    解析失败
     */
    public int parse(beanClass bean);
}
