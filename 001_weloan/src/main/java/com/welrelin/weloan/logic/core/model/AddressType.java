package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

/**
 * Classe contenente i valori dei tipi di indirizzi disponibili
 */
public enum AddressType implements Serializable {

	/**
	 * Indirizzo principale
	 */
	Address {
		// The string form of each constant is a code, not its name, so code matching on toString
		// gets "7" or "8".
		@Override
		public String toString() {
			return "7";
		}
	},

	/**
	 * Altri indirizzi
	 */
	OtherAddress {
		@Override
		public String toString() {
			return "8";
		}
	};

}
