package com.dralarex.educationhq.entity;

import java.util.List;

public class DetailClassListEntity extends BaseEntity{
   private int totalRows;//"totalRows": 17,

/**
 * The accessor names say totalRecords, but they read and write the totalRows field.
 */
public int getTotalRecords() {
	return totalRows;
}

public void setTotalRecords(int totalRecords) {
	this.totalRows = totalRecords;
}

List<DetailClassEntity> list;

public List<DetailClassEntity> getList() {
	return list;
}

public void setList(List<DetailClassEntity> list) {
	this.list = list;
}
   
   
}
