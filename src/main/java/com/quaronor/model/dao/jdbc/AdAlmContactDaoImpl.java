/*
 * Maps contact rows onto AdAlmContact objects through the inherited row helpers. The key column
 * ADA_CONTACT_ID is also registered as database-generated.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AdAlmContactDao;
import com.quaronor.model.dao.dto.AdAlmContact;
import com.quaronor.model.dao.dto.AdAlmContactPk;
import com.quaronor.model.dao.exceptions.AdAlmContactDaoException;

import java.sql.Connection;

public class AdAlmContactDaoImpl extends AbstractDaoImpl<AdAlmContact, AdAlmContactDaoException> implements AdAlmContactDao {

    public AdAlmContactDaoImpl() {
        this(null);
    }

    public AdAlmContactDaoImpl(Connection conn) {
        super(conn, AdAlmContact.class, AdAlmContactDaoException.class, "ADA_CONTACT_ID");
        generatedKey("ADA_CONTACT_ID");
    }

    public AdAlmContactPk insert(AdAlmContact dto) throws AdAlmContactDaoException {
        // The key is built from the dto only after insertRow returns, so it holds whatever contact
        // id the dto carries at that point.
        insertRow(dto); return dto.createPk();
    }

    public void update(AdAlmContactPk pk, AdAlmContact dto) throws AdAlmContactDaoException {
        updateRow(pk, dto);
    }

    public AdAlmContact[] findAll() throws AdAlmContactDaoException {
        return select(null);
    }

    public AdAlmContact findAlmContactById(int adaContactId) throws AdAlmContactDaoException {
        return selectByKey(adaContactId);
    }

    public AdAlmContact findAlmContact(String businessId, String pillarId, String stateId, String name) throws AdAlmContactDaoException {
        // All four values must match exactly. A null argument makes its comparison unknown in SQL,
        // so no row matches.
        return selectOne("ADA_BUSINESS_ID = ? AND ADA_PILLAR_ID = ? AND ADA_STATE_ID = ? AND ADA_NAME = ?", businessId, pillarId, stateId, name);
    }
}
