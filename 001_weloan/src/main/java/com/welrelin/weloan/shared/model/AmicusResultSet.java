/*
 * Class with no fields or methods; AmicusResultQueryResponse keeps a transient reference to it.
 */
package com.welrelin.weloan.shared.model;

public class AmicusResultSet {
}
