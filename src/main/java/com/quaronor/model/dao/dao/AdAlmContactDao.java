package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.AdAlmContact;
import com.quaronor.model.dao.dto.AdAlmContactPk;
import com.quaronor.model.dao.exceptions.AdAlmContactDaoException;

/** Access to AD_ALM_CONTACT. */
public interface AdAlmContactDao {

    /**
     * Returns the key of the new contact row.
     */
    AdAlmContactPk insert(AdAlmContact dto) throws AdAlmContactDaoException;

    /**
     * The pk picks the row to change, and the DTO gives its new values.
     */
    void update(AdAlmContactPk pk, AdAlmContact dto) throws AdAlmContactDaoException;

    AdAlmContact[] findAll() throws AdAlmContactDaoException;

    /**
     * Looks up by the contact id alone, with no business, pillar or state.
     */
    AdAlmContact findAlmContactById(int adaContactId) throws AdAlmContactDaoException;

    /** the contact of this name of the business, pillar and state, or null */
    AdAlmContact findAlmContact(String businessId, String pillarId, String stateId, String name) throws AdAlmContactDaoException;
}
