package com.zendelio.module.data.sqlite_deprecated;

/**
 * Has no members; the read clause types are the separate CcReadClause$ classes.
 */
public class CcReadClause {

}
