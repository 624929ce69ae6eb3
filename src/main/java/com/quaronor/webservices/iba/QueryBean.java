package com.quaronor.webservices.iba;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A query result of the IBA report service: the column names and the rows, one value per column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryBean", propOrder = {"columnList", "data"})
public class QueryBean {

    // Nothing checks that each row has one value per entry of columnList. Both arrays stay null
    // until set.
    protected String[] columnList;
    protected Object[][] data;

    public String[] getColumnList() { return columnList; }
    public void setColumnList(String[] value) { columnList = value; }
    public Object[][] getData() { return data; }
    public void setData(Object[][] value) { data = value; }
}
