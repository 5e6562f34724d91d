package com.zendelio.module.data.sqlite_deprecated;

/**
 * The deprecated package's name for the database scheme; one scheme serves both packages.
 */
public abstract class CcScheme extends com.zendelio.module.data.sqlite.CcScheme {
}
