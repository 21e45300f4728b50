package com.taldatia.nms.security;

import com.taldatia.nms.valueobject.domain.PmThresholdRule;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * 性能阈值设置规则服务
 */
public interface PmThresholdRuleIFC extends Remote {
    /**
     * 获得规则表里的所有性能阈值设置规则
     * @return  List<PmThresholdRule> 返回性能阈值设置规则的list
     * @throws RemoteException
     * @throws Exception
     */
    public List<PmThresholdRule> getAllPmThresholdRule() throws RemoteException,Exception;

    /***
     * 插入新的性能阈值设置规则
     * @param ptr
     * @throws Exception
     */
    public int insertPmThresholdRule(PmThresholdRule ptr) throws Exception ;

    /**
     * 删除一个性能阈值设置规则
     * @param id 根据ID来删除
     * @return int 成功删除一个则返回1，失败删除返回-1
     * @throws Exception
     */
    public int deletePmThresholdRule(long id) throws Exception;

    /***
     * 修更一个性能阈值设置规则
     * @param ptr
     * @throws Exception
     */
    public int updatePmThresholdRule(PmThresholdRule ptr) throws Exception;


}
