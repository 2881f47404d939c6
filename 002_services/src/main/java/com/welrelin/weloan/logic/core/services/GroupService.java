package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Group;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.person.PersonQuery;

import java.util.List;
import java.util.Set;

import javax.ejb.Remote;

/**
 * Remote-only group service; there is no local interface for it.
 */
@Remote
public interface GroupService {

	/**
	 * Adds a new group.
	 * 
	 * @param name Group's name
	 * @param branchNumber
	 * @throws SystemInternalFailureException
	 */
	void addNewGroup(String name, int branchNumber)
			throws SystemInternalFailureException;

	/**
	 * Inserts a list of persons in a group.
	 * 
	 * @param personNumbers The set of values to be inserted in a group.
	 * @param id   The id of the group.
	 */
	void addNewPersonIntoGroup(Set<Integer> personNumbers, Long id)
			throws SystemInternalFailureException ;

	/**
	 * Delete a list of persons from a group.
	 * 
	 * @param personNumbers The set of values to be removed from a group.
	 * @param id   The id of the group.
	 */
	void deletePersonIntoGroup(Set<Integer> personNumbers, Long id)
			throws SystemInternalFailureException ;

	/**
	 * Retrieve all groups of a branch
	 * @param branchNumber The branch number.
	 * @return
	 * @throws SystemInternalFailureException
	 */
	List<Group> getGroupList(int branchNumber) throws SystemInternalFailureException ;

	/**
	 * Retrieve all Persons in a Group.
	 * @param query
	 * @return returnAmicusQueryPeople
	 */
	AmicusQueryResponse<Person> getPersonIntoGroup(PersonQuery query, Long id) throws SystemInternalFailureException ;

	/**
	 * Removes the group with the given id.
	 */
	void deleteGroup(Long id) throws SystemInternalFailureException ;

}
