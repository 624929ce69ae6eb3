/*
 * Reads and updates major group records through a Firestorm DAO, keyed by pillar, state and either
 * the major group id or its name. The constructor obtains the DAO factory, the major group DAO and
 * a TOA factory once, and every method then uses them. Each method unwraps its typed field
 * arguments with internalValue before calling the DAO, and the read methods convert the returned
 * DTOs into segment objects. Any exception is passed to processException with the method's service
 * name constant, and the result is thrown.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.MajorGroupDao;
import com.quaronor.model.dao.dto.MajorGroupPk;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BlockTurninFlag;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.MajorGroupName;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.MajorGroup;
import com.quaronor.service.BusinessService;

import java.util.List;

public class MajorGroupService extends BusinessService
{
  /**
   * Service names passed to processException, so that a failure is tagged with the method that
   * raised it.
   */
  private static final String SERVICE_FIND_MAJORGROUP_BYNAME = "findMajorGroupByName";
  private static final String SERVICE_FIND_MAJORGROUP_BYID = "findMajorGroupById";
  private static final String SERVICE_UPDATE_TURNINFLAG = "updateTurninFlag";
  
  private FirestormDAOFactory factory;
  private TOAFactory toaFactory;
  private MajorGroupDao majorGrpDao;
  
    public MajorGroupService()
  {
   try 
   {
      // If any of these lookups throws, the exception is only printed and construction still
      // completes.
      factory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory( FirestormDAOFactory.class );
      majorGrpDao = (MajorGroupDao)factory.getFirestormDAO(MajorGroupDao.class );
      toaFactory = new TOAFactory();
   }
  catch(Exception e)
  {
     e.printStackTrace();
  }
  }  
 
   /**
   * Find MajorGroup data based on majorGroupName field. (Pillar + State + MajorGroupName)
   * @return list which holds MajorGroup data
   */
  public List<MajorGroup> findMajorGroupByName(PillarId pillarId, StateId stateId, MajorGroupName majorGroupName)
    throws MetException {

    List<MajorGroup> list = null;

    try 
    {	  
      com.quaronor.model.dao.dto.MajorGroup[] majorGrp = majorGrpDao.findAllByPillarStateAndName(pillarId.internalValue(), stateId.internalValue(), majorGroupName.internalValue());  
      // The DTO array from the pillar, state and name query is converted into a list of MajorGroup
      // segments.
      list = toaFactory.getDTOArrayAsSegmentList(majorGrp, com.quaronor.model.dao.dto.MajorGroup.class)   ;
    }
    catch (Exception e)
    {
      throw processException(SERVICE_FIND_MAJORGROUP_BYNAME, e);
    }

    return list;
  }
  
  public MajorGroup findMajorGroupById(PillarId pillarId, StateId stateId, MajorGroupId majorGroupId)
    throws MetException {

    MajorGroup majorGroup = null;

    try 
    {	  
      // The DAO key order is pillar, major group id, state, which differs from this method's
      // parameter order.
      com.quaronor.model.dao.dto.MajorGroup majorGrp = majorGrpDao.findByPrimaryKey(pillarId.internalValue(), majorGroupId.internalValue(), stateId.internalValue());
      majorGroup = toaFactory.getMajorGroupSegment(majorGrp)   ;
    }
    catch (Exception e)
    {
      throw processException(SERVICE_FIND_MAJORGROUP_BYID, e);
    }

    return majorGroup;
  }
  
  public void updateTurninFlag ( PillarId pillarId,
                                     StateId stateId,
                                     MajorGroupId majorGroupId,
                                     BlockTurninFlag blockTurninFlag) throws MetException 
    {	  
	  try
	  {
	    com.quaronor.model.dao.dto.MajorGroup majorGrp = majorGrpDao.findByPrimaryKey(pillarId.internalValue(), majorGroupId.internalValue(), stateId.internalValue());
	    if( majorGrp != null)
	    {	      
	        // The flag defaults to N and becomes Y only when a non-null flag holds true, so a null
	        // blockTurninFlag writes N just as false does.
	        String flag = "N";
	        if( blockTurninFlag != null )
	        {
	          if ( blockTurninFlag.internalValue() == true )
	          {
	             flag = "Y";
	          }
	        }
	        majorGrp.setMgBlockTurninFlag(flag);
	    }
	    // The key is built in the same pillar, group id, state order as the lookup above.
	    MajorGroupPk pk = new MajorGroupPk(pillarId.internalValue(), majorGroupId.internalValue(), stateId.internalValue());
	    majorGrpDao.updateTurninFlag(pk, majorGrp);
	   
	  }
	  catch (Exception e) 
	  {
	      throw processException(SERVICE_UPDATE_TURNINFLAG, e);
	  } 
}
}
