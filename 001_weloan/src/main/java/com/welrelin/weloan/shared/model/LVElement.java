/*
 * Serializable pair of a name and a number, each readable and replaceable.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public interface LVElement extends Serializable {
  
  String getName();
  void setName(String newName);
  
  int getNumber();
  void setNumber(int newNumber);
  
}
