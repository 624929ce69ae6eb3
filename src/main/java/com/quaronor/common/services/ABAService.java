/*
 * Looks up branch and major group reference data through Firestorm DAOs and returns it as lists or
 * a count. The constructor gets the DAO factory and both DAOs once, and each query method makes
 * one DAO call and wraps any failure via processException.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.service.BusinessService;

import java.util.Arrays;
import java.util.List;

public class ABAService extends BusinessService
{
    private FirestormDAOFactory daoFactory;
    private TOAFactory toaFactory = new TOAFactory();
    private com.quaronor.model.dao.dao.BranchDao branchDao;
    private com.quaronor.model.dao.dao.MajorGroupDao majorGroupDao;

    public ABAService() throws MetException
    {
        try
        {
            daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            branchDao = (com.quaronor.model.dao.dao.BranchDao) daoFactory.getFirestormDAO(com.quaronor.model.dao.dao.BranchDao.class);
            majorGroupDao = (com.quaronor.model.dao.dao.MajorGroupDao) daoFactory.getFirestormDAO(com.quaronor.model.dao.dao.MajorGroupDao.class);
        }
        catch (Exception e)
        {
            // Any failure while getting the factory or the DAOs surfaces as a MetException, so a
            // caller that cannot build the service sees the same checked type as the query
            // methods.
            throw new MetException(e);
        }
    }

    public List getBranchRange(String businessId) throws MetException
    {
        if (businessId == null)
        {
            // This check sits outside the try block, so the IllegalArgumentException reaches the
            // caller as is and is not turned into a MetException.
            throw new IllegalArgumentException("BusinessId cannot be null " + "businessId:[" + businessId + "]");
        }
        try
        {
            com.quaronor.model.dao.dto.Branch[] branchDtos = null;
            branchDtos = branchDao.findByBrBusinessId(businessId);
            // Arrays.asList returns a fixed-size list backed by the DTO array, so callers can read
            // it but adding or removing elements throws UnsupportedOperationException.
            return Arrays.asList(branchDtos);
        }
        catch (Exception e)
        {
            // The class name is passed as the service label to processException.
            throw processException(this.getClass().getName(), e);
        }
    }

    public List getMajorGroupRange(boolean isAussie) throws MetException
    {
        try
        {
            com.quaronor.model.dao.dto.MajorGroup[] majorGroupDtos = null;
            majorGroupDtos = majorGroupDao.findByNation(isAussie);
            return Arrays.asList(majorGroupDtos);
        }
        catch (Exception e)
        {
            throw processException(this.getClass().getName(), e);
        }
    }

    public int getTotalMjrGrpCount(String pillarId, String stateId) throws MetException
    {
        try
        {
            int totalMjrGrpCount = majorGroupDao.getTotalCountForState(pillarId, stateId);
            return totalMjrGrpCount;
        }
        catch (Exception e)
        {
            throw processException(this.getClass().getName(), e);
        }
    }
}
