package com.taldatia.nms.security;

import com.taldatia.nms.valueobject.domain.PmThresholdValue;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * 性能阈值服务
 */
public interface PmThresholdValueIFC extends Remote {
    /**
     * 取得性能阈值表里的所有值
     * @return List<PmThresholdValue> 返回所有的性能阈值表的数据
     * @throws RemoteException
     * @throws Exception
     */
    public List<PmThresholdValue> getAllPmThresholdValue() throws RemoteException, Exception;

    /**
     * 插入新的性能阈值
     * @param pmList
     * @return int 插入成功返回1 ， 否则返回-1;
     * @throws Exception
     */
    public int insertPmThresholdValue(List pmList) throws Exception;

    /**
     * 删除一个性能阈值
     * @param id 通过id删除
     * @return int 成功删除返回1，否则返回-1
     * @throws Exception
     */
    public int deletePmThresholdValue(long id) throws Exception;

    /**
     * 更新一个性能阈值
     * @param ptr 性能阈值对象
     * @throws Exception
     */
    public int updatePmThresholdValue(PmThresholdValue ptr) throws Exception;

    /**
     * 根据规则ID取得该规则下的所有性能阈值
     * @param id 规则ID
     * @throws Exception
     */
    public List<PmThresholdValue> getAllPmThresholdValueById(int id) throws Exception;
}
