package com.normevio.models;

import java.util.Date;

/**
 *
 * This interface is used to identify an object that gives us the information of the creation (chronological date) of an object
 *
 */
public interface ChronologicalDate {

	/**
	 * @return the date when this object was created
	 */
	Date getChronologicalDate();
}
