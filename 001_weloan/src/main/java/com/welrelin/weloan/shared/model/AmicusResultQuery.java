package com.welrelin.weloan.shared.model;

/**
 * Query sent to the search engine for a page of results.
 */
public class AmicusResultQuery extends AmicusQuery {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3521289658049934810L;
}
