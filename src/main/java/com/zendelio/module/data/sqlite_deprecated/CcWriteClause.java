package com.zendelio.module.data.sqlite_deprecated;

/**
 * Has no members; the write clause types are the separate CcWriteClause$ classes.
 */
public class CcWriteClause {

}
