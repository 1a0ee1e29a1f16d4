/*
 * Pairs a total row count with one batch of DetailClassEntity items. Nothing ties totalRows to the
 * size of the list.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class DetailClassListEntity extends BaseEntity{
   private int totalRows;//"totalRows": 17,

public int getTotalRows() {
	return totalRows;
}

public void setTotalRows(int totalRows) {
	this.totalRows = totalRows;
}

/**
 * Package-private, so classes in this package can read or replace it without going through the
 * accessors.
 */
List<DetailClassEntity> list;

public List<DetailClassEntity> getList() {
	return list;
}

public void setList(List<DetailClassEntity> list) {
	this.list = list;
}
   
   
}
