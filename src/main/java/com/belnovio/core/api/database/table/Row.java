/*
 * Declares a row type for tables that holds no fields and defines no methods.
 */
package com.belnovio.core.api.database.table;

public class Row
{

}
