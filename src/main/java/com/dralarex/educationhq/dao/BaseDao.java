package com.dralarex.educationhq.dao;

/**
 * parent class for dao
 */
public class BaseDao {
	
	/**
	 * Holds no state; it only serves as a common parent for DAOs.
	 */
	public BaseDao(){
	}
}
